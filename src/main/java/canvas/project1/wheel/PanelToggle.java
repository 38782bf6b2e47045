/*
 * Opens or closes the wheel's menu panel. The wheel moves it over `dur` with ease-in-out, and the
 * same direction is passed to `endMenuMove` when the timer ends. `dur` must be set before
 * `start()`.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import canvas.project1.view.Anim;

public class PanelToggle extends Anim {
    Wheel wheel;
    boolean show;
    public long dur = 200;
    Interpolator interp = new AccelerateDecelerateInterpolator();
    public PanelToggle(Wheel wheel, boolean show) {
        this.wheel = wheel;
        this.show = show;
    }

    @Override
    public void start() {
        wheel.startMenuMove(show, dur, interp);

        startAnim(dur);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wheel.endMenuMove(show);

        callEnd();
    }
}
