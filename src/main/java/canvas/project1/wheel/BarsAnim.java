/*
 * Animates the three bars of a `BarsView` growing in (show) or shrinking out (hide) over 300ms.
 * Each bar has its own 200ms ramp, started 0, 50 and 100ms late. The last ramp ends exactly at
 * `DURATION`.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.animation.ValueAnimator;

import canvas.project1.view.Anim;

public class BarsAnim extends Anim {
    static final long DURATION = 300, BAR_DURATION = 200;
    static final long[] delays = {0, 50, 100};

    BarsView view;
    boolean show;

    public BarsAnim(BarsView view, boolean show) {
        this.view = view;
        this.show = show;
    }

    @Override
    public void start() {
        startAnim(DURATION);
    }

    /**
     * Before its delay a bar keeps its start length, and after its ramp it holds the end length.
     * For example, with `show` true, a delay of 50 and a time of 150, the length is 100/200 = 0.5.
     */
    public float valueFor(long time, long delay) {
        float start = show ? 0 : 1, end = show ? 1 : 0;
        if (time > delay) {
            if (time < delay + BAR_DURATION) {
                start += (end - start) * ((float) time - delay) / BAR_DURATION;
            } else start = end;
        }

        return start;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator value is scaled by `DURATION` into milliseconds. A value of 0.5 becomes
        // 150ms.
        long time = (long) ((Float) animation.getAnimatedValue() * (float) DURATION);
        view.lengths = new float[]{valueFor(time, delays[0]), valueFor(time, delays[1]), valueFor(time, delays[2])};
        view.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callEnd();
    }
}
