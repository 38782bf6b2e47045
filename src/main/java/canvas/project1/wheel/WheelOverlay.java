/*
 * Overlay that starts hidden and catches clicks, with a dark child layer that starts fully
 * transparent.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.view.View;

import canvas.project1.otra.Proj;
import canvas.project1.water.Water;

/**
 * overlay with a dark layer whose alpha starts at 0
 */

public class WheelOverlay extends Water implements View.OnClickListener {

    public final Water dark;

    public WheelOverlay(Context c) {
        super(c);
        dark = new Water(c);
        dark.setBackgroundColor(Proj.DARK_BG);
        dark.setAlpha(0);

        // A click listener makes the overlay consume taps, so they do not reach views beneath it.
        setOnClickListener(this);
        setVisibility(INVISIBLE);
        setBackgroundColor(0);
        addView(dark);
    }

    /**
     * Both layers get the same size so the dark layer covers the overlay.
     */
    public void layout(int w, int h) {
        this.h2o.size(w, h);
        dark.h2o.size(w, h);
    }

    @Override
    public void onClick(View v) {
        // swallows clicks
    }
}
