/*
 * Leaf view that hosts a CircleText, sizes itself to the badge through fit, and redraws it centred
 * in its own bounds.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;

import canvas.project1.water.H2o;

/**
 * A circular badge showing a notification count.
 * It takes no space when the count is zero.
 */
public class CircleTextView extends Leaf {

    public CircleText cir = new CircleText();
    public int padX = 0;
    public int padY = 0;

    public CircleTextView(Context c) {
        super(c);
    }

    /**
     * The text colour is also used for the border, so the ring always matches the digits.
     */
    public void setColors(int bg, int text) {
        cir.bgColor = bg;
        cir.borderColor = text;
        cir.text.setColor(text);
    }

    /**
     * Only invalidates; if the badge goes from empty to non-empty or back, fit must run again to
     * change the view's size.
     */
    public void setNoteCount(int val) {
        cir.setVal(val);
        invalidate();
    }

    public H2o fit() {
        int width = 0;
        int height = 0;
        if (cir.text.text().length() > 0) {
            // Outer diameter including the border, rounded up; at density 2, rad 14 and border 2
            // give 32 before padding.
            int w = (int) Math.ceil((cir.rad + cir.borderWidth) * 2);
            width = w + padX;
            height = w + padY;
        }
        return h2o.size(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on each draw, so the badge follows any change in the view's
        // size.
        cir.x = getWidth()/2;
        cir.y = getHeight()/2;
        cir.draw(canvas);
    }
}
