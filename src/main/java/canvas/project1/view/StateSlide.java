package canvas.project1.view;

import android.animation.Animator;

/**
 * Drives a state change on a Slideable. start first hands the target state and duration to the
 * view, then runs a timed animation of the same length. When it ends, the view is told to finish
 * and the Anim end callback fires.
 */
public class StateSlide extends Anim {

    public interface Slideable {
        void stateSlide(int currentState, long dur);
        void endStateSlide();
    }

    public Slideable view;
    public int newState;
    public long dur = 300;

    public StateSlide(Slideable aView, int state) { view = aView; newState = state;}

    @Override
    public void start() {
        view.stateSlide(newState, dur);
        startAnim(dur);
    }

    @Override
    public void onAnimationEnd(Animator a) {
        view.endStateSlide();
        callEnd();
    }

}
