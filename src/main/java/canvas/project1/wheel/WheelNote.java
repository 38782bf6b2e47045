/*
 * Water container for a wheel's note, holding the Label that WheelNoteShow fills and centers.
 */
package canvas.project1.wheel;

import android.content.Context;

import canvas.project1.view.Label;
import canvas.project1.water.Water;

/**
 * note shown on a Wheel
 */

public class WheelNote extends Water {
    Label text;

    public WheelNote(Context c) {
        super(c);
    }
}
