/*
 * Continues a two-coordinate drag after release as a slowing fling. The constructor orders the
 * pair so startX1 is the smaller, moving the speeds with them. Each coordinate decelerates at
 * Graph.DRAG_ANIM_FRICTION against its own speed until it stops. start runs a linear ValueAnimator
 * whose value is elapsed time, lasting until the faster coordinate stops. Each tick sends both
 * positions to the Graph, and the end calls onAnimEnd.
 */
package canvas.project1.graph;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

public class GraphTouchAnim extends GraphAnim {
    WeakReference<Graph> graph;
    float startX1, startX2, speedX1, speedX2;
    ValueAnimator anim;
    long startTime = 0;
    public GraphTouchAnim(Graph graph, float startX1, float startX2,
            float speedX1, float speedX2)
    { this.graph = new WeakReference<>(graph);
        if (startX1 <= startX2) { this.startX1 = startX1;
            this.startX2 = startX2;
            this.speedX1 = speedX1;
            this.speedX2 = speedX2; }
        else { this.startX1 = startX2;
            this.startX2 = startX1;
            this.speedX1 = speedX2;
            this.speedX2 = speedX1; } }

    public float endX1()
    { return endVal(startX1, speedX1); }
    public float endX2()
    { return endVal(startX2, speedX2); }
    public long dur()
    { return (long)(maxV() / Graph.DRAG_ANIM_FRICTION); }
    @Override
    public void start()
    { long dur = dur();
        // The animated value runs 0..dur linearly, so it equals elapsed time.
        anim = ValueAnimator.ofFloat(0, dur);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(dur);
        anim.addListener(this);
        anim.addUpdateListener(this);
        anim.start();
        // Recorded after start so stop can compute elapsed time itself.
        startTime = System.currentTimeMillis(); }
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    { float time = (float)animation.getAnimatedValue();
        update(time); }
    void update(float time)
    { float x1 = valFor(startX1, speedX1, time);
        float x2 = valFor(startX2, speedX2, time);
        graph.get().onTouchAnimUpdate(x1, x2); }
    @Override
    public void onAnimationEnd(Animator animation)
    { graph.get().onAnimEnd(); }
    @Override
    public void stop()
    { anim.cancel();
        // ValueAnimator.cancel also fires onAnimationEnd, so the Graph gets onAnimEnd before this
        // last update at the elapsed wall-clock time.
        update(System.currentTimeMillis() - startTime); }

    float valFor(float x0, float v0, float time)
    { float f = v0 > 0 ? -Graph.DRAG_ANIM_FRICTION : Graph.DRAG_ANIM_FRICTION; //friction acc
        float finalTime = -v0 / f;
        // Clamping to the stop time holds the coordinate still afterwards. Example: x0 100, v0 2,
        // friction 0.01 stops at 200 with x = 100 + 400 - 200 = 300.
        time = Math.min(time, finalTime);
        return 0.5f * f * time * time + v0 * time + x0; }

    /**
     * The same motion evaluated at its stop time; the example above ends at 300.
     */
    float endVal(float x0, float v0)
    { float f = v0 > 0 ? -Graph.DRAG_ANIM_FRICTION : Graph.DRAG_ANIM_FRICTION;
        float time = -v0 / f;
        return 0.5f * f * time * time + v0 * time + x0; }

    /**
     * The faster coordinate's speed sets the duration.
     */
    float maxV()
    { return Math.max(Math.abs(speedX1), Math.abs(speedX2)); } }
