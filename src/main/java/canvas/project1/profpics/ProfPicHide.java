/*
 * Fades the whole edit overlay out over 300 ms, then restores its alpha and asks the wheel to hide
 * it before signalling its end.
 */
package canvas.project1.profpics;

import android.animation.Animator;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;

public class ProfPicHide extends Anim
{
    private final EditProfPicView edit;
    private final Wheel wheel;

    public ProfPicHide (EditProfPicView edit, Wheel wheel)
    {
        this.edit = edit;
        this.wheel = wheel;
    }

    @Override
    public void start()
    {
        edit.animate()
            .alpha(0f)
            .setDuration(300L)
            .setListener(this)
            .start();
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Alpha is reset first so the overlay is opaque if shown again.
        edit.setAlpha(1f);
        wheel.hideOverlay(edit);
        callEnd();
    }

}
