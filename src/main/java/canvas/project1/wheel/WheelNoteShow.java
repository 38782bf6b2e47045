/*
 * Slides a wheel's note into view with the given text, waits, then slides it back and hides it.
 * This one object is the listener for both slides and the delayed Runnable. pastHalf tells the end
 * callback which slide just finished.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.view.View;

import canvas.project1.view.Anim;
import canvas.project1.view.Dim;

/** show custom wheel note */

public class WheelNoteShow extends Anim implements Runnable {
    String text;
    Wheel wheel;
    /**
     * Set once the first slide ends, so the next end means the note has left.
     */
    boolean pastHalf = false;

    /** animate in, pause, then away */
    long animDuration = 300;
    long pause = 1000;

    WheelNoteShow(Wheel wheel, String text) {
        this.wheel = wheel;
        this.text = text;
    }

    /** show note */
    @Override
    public void start() {
        WheelNote note = wheel.note;
        note.text.setText(text);
        note.text.fit().alignCX(wheel.h2o.width()/2);
        note.setVisibility(View.VISIBLE);
        note.animate().translationY(Dim.NOTE_HGT - 1).setDuration(animDuration).
        setListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (pastHalf) {
            // note should be gone
            wheel.note.setVisibility(View.INVISIBLE);
            callEnd();
        } else {
            pastHalf = true;
            // After the pause, run starts the return slide.
            wheel.postDelayed(this, pause);
        }
    }

    @Override
    public void run() {
        // hide note
        wheel.note.animate().translationY(0).setDuration(animDuration).setListener(this);
    }
}
