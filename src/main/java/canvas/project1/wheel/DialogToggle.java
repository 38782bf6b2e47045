/*
 * Shows or hides a dialog over the wheel. If the menu panel is open, this runs in two phases:
 * first the panel closes while the dark overlay fades in over 200ms. Then the dialog animates for
 * 300ms. Otherwise only the 300ms dialog phase runs, and `end()` tells the wheel and runs any
 * `reup`.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import canvas.project1.setup.LoginView;
import canvas.project1.view.Anim;

public class DialogToggle extends Anim {

    private Wheel wheel;
    public Dialog dialog;
    public boolean show = false, reup = false;
    public DialogToggle(Wheel wheel, Dialog dialog, boolean show){
        this.wheel = wheel;
        this.dialog = dialog;
        this.show = show;

    }

    @Override
    public void start() {

        // The panel phase makes the overlay visible and fades its dark layer from 0 to 1 at the
        // same time as the menu closes.
        if(wheel.isPanelShown){
            wheel.startMenuMove(false, 200, new AccelerateDecelerateInterpolator());

            wheel.overlay.setVisibility(View.VISIBLE);
            wheel.overlay.dark.setAlpha(0);
            wheel.overlay.dark.animate()
                    .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator())
                            .alpha(1).start();

            startAnim(200);
        }else {
            wheel.startDialogAnim(dialog, show, false, 300);
            startAnim(300);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs after each phase. It reaches `end()` only once `isPanelShown` reads false, so
        // the panel phase is followed by the dialog phase.
        if(wheel.isPanelShown){
            wheel.endMenuMove(false);

            wheel.startDialogAnim(dialog, show, true, 300);
            startAnim(300);
        }else end();
    }

    void end(){
        if(reup && dialog instanceof LoginView){
            ((LoginView)dialog).reup();
        }
        wheel.onDialogAnimEnd(show);

        callEnd();
    }
}
