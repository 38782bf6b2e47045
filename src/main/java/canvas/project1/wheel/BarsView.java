/*
 * Draws three white round-capped horizontal lines, one `barSpacing` apart and centred vertically.
 * Each line's length is the matching `lengths` fraction of the usable width, growing from the
 * left. `BarsAnim` drives those fractions.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import canvas.project1.view.Dim;
import canvas.project1.view.Leaf;

public class BarsView extends Leaf {
    public Paint paint = new Paint();
    public float[] lengths = new float[]{1, 1, 1};
    public float barSpacing;
    public BarsView(Context ctx) {
        super(ctx);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Dim.dpi(3));
        paint.setStrokeCap(Paint.Cap.ROUND);

        barSpacing = Dim.dp(8);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ends are inset by half the stroke plus 1px, so the round caps are not clipped at the
        // view edges.
        float x1 = paint.getStrokeWidth() / 2 + 1;
        float x2 = getWidth() - paint.getStrokeWidth() /2 - 1;
        float y = getHeight() / 2 - barSpacing;

        for(int i=0;i<3;i++){
            float len = lengths[i];
            // A length of zero or less draws nothing, and a length above 1 is capped at the full
            // width.
            if(len > 0f){
                if(len > 1f) len = 1f;

                len *= (x2 - x1);
                canvas.drawLine(x1, y, x1+len, y, paint);
            }
            y += barSpacing;
        }
    }
}
