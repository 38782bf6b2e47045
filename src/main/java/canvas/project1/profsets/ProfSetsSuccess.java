/*
 * Plays the success sequence as a wheel action: the label fades in over 200 ms, and 800 ms after
 * start the view slides back to state 0 over 300 ms while the label fades out; the animation end
 * finishes the slide and reports completion.
 */
package canvas.project1.profsets;

import android.animation.Animator;
import android.view.View;

import canvas.project1.view.Anim;

public class ProfSetsSuccess
    extends Anim
    implements Runnable
{
    /**
     * The box comes from the state current at construction, so this must be created before any
     * slide away from that box.
     */
    public ProfSetsSuccess(ProfSetsView view) {
        ProfSetsBox box = (ProfSetsBox) view
            .mains[view.state()];
        this.box = box;
        this.view = view;
    }
    
    @Override
    public void start() {
        box.err.setVisibility(View.INVISIBLE);
        box.spinner.setVisibility(View.INVISIBLE);
        box.success.animate().setDuration(200).alpha(1f).start();
        view.postDelayed(this, 800);
    }
    
    @Override
    public void run() {
        view.stateSlide(0, 300L);
        box.success.animate().setDuration(200).alpha(0f).start();
        startAnim(300L);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        view.endStateSlide();
        callEnd();
    }
    
    public ProfSetsBox box;
    public ProfSetsView view;
}
