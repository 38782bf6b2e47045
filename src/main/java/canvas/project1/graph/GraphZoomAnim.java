/*
 * Moves the Graph's zoom window from its current edges to target edges. The start edges come from
 * view.zoomRect at construction, so the object should be made just before it starts. Each tick
 * interpolates both edges by the animator's fraction and passes them to setZoomX. At the end the
 * exact targets are applied and onAnimEnd is called. type keeps the newPos argument for callers.
 */
package canvas.project1.graph;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class GraphZoomAnim extends GraphAnim {

    Graph view;
    float startLeft, startRight, endLeft, endRight;
    long dur;
    ValueAnimator anim;
    public int type = 0;

    public GraphZoomAnim(Graph view, float endLeft, float endRight, int newPos, long dur)
    { this.view = view;
        type = newPos;
        startLeft = view.zoomRect.left;
        startRight = view.zoomRect.right;
        this.endLeft = endLeft;
        this.endRight = endRight;
        this.dur = dur; }

    @Override
    public void start()
    { anim = ValueAnimator.ofFloat(0,1);
        anim.setDuration(dur);
        anim.addUpdateListener(this);
        anim.addListener(this);
        anim.start(); }

    @Override
    public void stop()
    { anim.cancel(); }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (float)valueAnimator.getAnimatedValue();
        update(val); }

    void update(float val)
    { float left = startLeft + val * (endLeft - startLeft);
        float right = startRight + val * (endRight - startRight);
        view.setZoomX(left, right); }

    @Override
    public void onAnimationEnd(Animator animator)
    { update(1);
        view.onAnimEnd(); } }
