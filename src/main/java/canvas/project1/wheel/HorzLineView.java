/*
 * Draws solid white strips `Dim.SPOKE_LINE` thick along the left, top and/or bottom edges, each
 * chosen by a constructor flag. The strips are filled rectangles, so each edge is exactly that
 * thick and lies inside the view's bounds.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import canvas.project1.view.Dim;
import canvas.project1.water.Water;

public class HorzLineView extends Water {
    Paint paint = new Paint();
    boolean drawLeft = true, drawTop = false, drawBottom = false;

    public HorzLineView(Context c, boolean drawLeft, boolean drawTop, boolean drawBottom) {
        super(c);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.drawLeft = drawLeft;
        this.drawTop = drawTop;
        this.drawBottom = drawBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawBottom) {
            canvas.drawRect(0, getHeight() - Dim.SPOKE_LINE, getWidth(), getHeight(), paint);
        }
        if (drawTop) {
            canvas.drawRect(0, 0, getWidth(), Dim.SPOKE_LINE, paint);
        }
        if (drawLeft) {
            canvas.drawRect(0, 0, Dim.SPOKE_LINE, getHeight(), paint);
        }
    }
}
