/*
 * Darkens everything outside a centred circle of the given radius with translucent black, leaving
 * the circle clear.
 */
package canvas.project1.profpics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import canvas.project1.view.Leaf;

public class CircleMaskView extends Leaf
{
    public float radius = 0;

    public CircleMaskView (Context context)
    {
        super(context);

        paint.setAntiAlias(true);
        paint.setColor(Color.argb(96, 0,0,0));
    }

    /**
     * Field initialisers run before the constructor body, so the constructor can configure this
     * paint despite its place below.
     */
    public Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The path holds the full rectangle plus the circle. With EVEN_ODD fill the circle's area
        // is covered twice and stays unpainted. A radius of 0 leaves the whole rectangle painted.
        Path path = new Path();
        // square it out
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        // Add the circle
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        RectF rectF = new RectF(
                cx - radius,
                cy - radius,
                cx + radius,
                cy + radius
        );
        path.moveTo(cx + radius, cy);
        path.addArc(rectF, 0, 360);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);
    }

}
