/*
 * Circle shape drawn straight onto a Canvas with an anti-aliased fill Paint. The caller sets the
 * centre, radius and colour through chained setters and then calls draw.
 */
package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class CirclePaper {

    public float x,y,rad;
    public Paint paint = new Paint();

    public CirclePaper() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public CirclePaper(float rad, int color) {
        this();
        this.rad = rad;
        setColor(color);
    }

    public CirclePaper setCenter(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public CirclePaper setCenter(PointF c) {
        return setCenter(c.x, c.y);
    }

    public CirclePaper setColor(int c) {
        paint.setColor(c);
        return this;
    }

    public void draw(Canvas c) {
        c.drawCircle(x, y, rad, paint);
    }

    /**
     * Diameter plus the paint's stroke width, so it differs from 2*rad only if a stroke width has
     * been set on paint.
     */
    public float fullWidth() {
        return (2*rad) + paint.getStrokeWidth();
    }
}
