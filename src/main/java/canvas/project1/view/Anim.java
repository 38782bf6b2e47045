/*
 * Runs a 0-to-1 float ValueAnimator and reports completion through the Queueable contract.
 * createFloater wires this object as both update and lifecycle listener, so subclasses react to
 * progress by overriding onAnimationUpdate. When the animator ends, callEnd passes this object to
 * the registered OnEnd. The callback is held through a WeakReference, so it fires only while
 * something else still references it. On this class start() finishes at once.
 */
package canvas.project1.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Queueable;

import java.lang.ref.WeakReference;

public class Anim implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, Queueable {

    /**
     * Starts as an empty reference, so callEnd does nothing until setOnEnd is called; setOnEnd
     * replaces any earlier callback.
     */
    public WeakReference<OnEnd> onEnd = new WeakReference<>(null);

    /**
     * Each call builds a fresh animator; a caller that only wants progress callbacks still gets
     * the end callback, because both listeners are added.
     */
    public ValueAnimator createFloater() {
        ValueAnimator vanim = ValueAnimator.ofFloat(0, 1);
        vanim.addUpdateListener(this);
        vanim.addListener(this);
        return vanim;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        callEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {}

    public void callEnd() {
        // The field is public and can be set to null directly, so both the reference and its
        // target are checked.
        OnEnd x = onEnd == null ? null : onEnd.get();
        if (x != null)
            x.onEnd(this);
    }

    @Override
    public void setOnEnd(OnEnd o) {
        onEnd = new WeakReference<>(o);
    }

    @Override
    public void start() {
        callEnd();
    }

    /**
     * Returns the running animator so the caller can cancel it; cancelling still triggers
     * onAnimationEnd and therefore the callback.
     */
    public ValueAnimator startAnim(long duration) {
        ValueAnimator a = createFloater();
        a.setDuration(duration).start();
        return a;
    }
}
