/*
 * Animates a WheelBar's split point so one color sweeps across the other, then settles the bar on
 * one color. start picks the range and launches the animator, each update frame moves the split,
 * and the end callback resets the bar and reports completion.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

/** animate colors in a WheelBar */
class WheelBarColorAnim extends Anim {
    /**
     * Held weakly, so this animation does not keep the bar alive; start and both callbacks read it
     * through get().
     */
    WeakReference<WheelBar> view;
    ValueAnimator anim;

    public int left = 0xff000000;
    public int right = 0xff000000;

    /** true to animate mid from 1 down to 0, else from 0 up to 1 */
    public boolean fromRight = true;
    public long duration = 300;
    public Interpolator interp = new LinearInterpolator();

    public WheelBarColorAnim(WheelBar v) {
        view = new WeakReference<>(v);
    }

    @Override
    public void start() {
        WheelBar v = view.get();

        float start = v.mid();
        float end;

        if (fromRight) {
            // A bar resting at 0 restarts the sweep from 1; any other value continues from there,
            // e.g. mid 0.4 animates 0.4 to 0.
            start = start == 0 ? 1 : start;
            end = 0;
        } else {
            // Mirror case: a bar resting at 1 restarts from 0.
            start = start == 1 ? 0 : start;
            end = 1;
        }

        // Colors and position are applied before the first frame.
        v.setMid(start, left, right);

        anim = createFloater();
        anim.setDuration(duration);
        anim.setFloatValues(start, end);
        anim.setInterpolator(interp);
        anim.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator a) {
        view.get().setMid(((Float) anim.getAnimatedValue()));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // settle on a single color
        int color = fromRight ? right : left;
        // With both layers the same color the split no longer shows.
        view.get().setMid(0, color, color);
        callEnd();
    }
}
