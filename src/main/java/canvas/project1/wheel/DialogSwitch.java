/*
 * Swaps the wheel's current dialog for another one. The wheel runs the visual change, while this
 * timer removes the old dialog when it ends. The old dialog is read from `wheel.dialog` at
 * construction, so the switch must be built before the wheel's dialog changes.
 */
package canvas.project1.wheel;

import android.animation.Animator;

import canvas.project1.setup.ResetView;
import canvas.project1.view.Anim;

public class DialogSwitch extends Anim {
    Wheel wheel;
    Dialog oldDialog, newDialog;
    boolean toTop;
    public long dur = 300;
    public boolean reup = false;

    public DialogSwitch(Wheel wheel, Dialog newDialog, boolean toTop) {
        this.wheel = wheel;
        this.oldDialog = wheel.dialog;
        this.newDialog = newDialog;
        this.toTop = toTop;
    }

    @Override
    public void start() {
        wheel.startDialogSwitch(newDialog, toTop, dur);
        startAnim(dur);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The old dialog's view leaves the overlay only after the transition ends, so it stays
        // visible while it animates out.
        wheel.overlay.removeView(oldDialog.view());

        if (reup && oldDialog instanceof ResetView) {
            ((ResetView) oldDialog).reup();
        }
        callEnd();
    }
}
