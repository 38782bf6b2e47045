package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds as a rounded rectangle. paint and rad are read at draw time, so callers may
 * change them after construction.
 */
public class RoundedDrawable extends Drawable {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rad;
    private final RectF rect = new RectF();

    public RoundedDrawable(int color, float rad) {
        paint.setColor(color);
        this.rad = rad;
    }

    @Override
    public void draw(Canvas c) {
        rect.set(getBounds());
        c.drawRoundRect(rect, rad, rad, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
