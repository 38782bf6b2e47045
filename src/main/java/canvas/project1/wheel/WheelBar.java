package canvas.project1.wheel;

import android.content.Context;

import canvas.project1.view.Dim;

/**
 * Bar with two colored layers; back2 slides across to split the two colors
 */
public class WheelBar extends HorzLineView {

    /**
     * Fraction of the bar's travel where back2 sits; setMid maps 0 and 1 to the two ends.
     */
    private float mid = 0;
    public final HorzLineView back2;

    public WheelBar(Context c, boolean top, boolean b) {
        super(c, false, top, b);
        back2 = new HorzLineView(c, true, top, b);
        addViews(back2);
    }

    public float mid() {
        return mid;
    }

    public void setColors(int one, int two) {
        setBackgroundColor(one);
        back2.setBackgroundColor(two);
    }

    public void setMid(float mid, int c1, int c2) {
        setColors(c1, c2);
        setMid(mid);
    }

    /** moves back2 horizontally; mid runs from 0 to 1 across the bar */
    public void setMid(float mid) {
        this.mid = mid;

        // Travel is the bar width plus SPOKE_LINE. mid 0 puts back2 at -SPOKE_LINE and mid 1 at x
        // = width, so 0.5 lands at (width - SPOKE_LINE) / 2.
        float dim = h2o.width() + Dim.SPOKE_LINE;
        float x = -Dim.SPOKE_LINE + dim * mid;

        back2.setTranslationX(x);
    }
}
