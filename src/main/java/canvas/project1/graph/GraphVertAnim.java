/*
 * Moves a value linearly from x0 to x2 over dur for the Graph. The ValueAnimator serves only as a
 * tick source. Each update and the end call back into Graph with this object, which reads the
 * current value from wall-clock time through currentX.
 */
package canvas.project1.graph;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import canvas.project1.view.Anim;

public class GraphVertAnim extends Anim{
    Graph graph;
    float x0 = 0, x2=0;
    //speed always just diff over dur
    long dur;
    long startTime = 0;
    ValueAnimator anim;
    public GraphVertAnim(Graph g, float x0, float x2, long dur)
    { graph = g;
        this.x0 = x0;
        this.x2 = x2;
        this.dur = dur; }

    @Override
    public void start()
    { startTime = System.currentTimeMillis();
        anim = ValueAnimator.ofFloat(0,1);
        anim.addUpdateListener(this);
        anim.addListener(this);
        anim.setDuration(dur);
        anim.setInterpolator(new LinearInterpolator());
        anim.start(); }

    /**
     * Slope (x2-x0)/dur times elapsed time, snapping to x2 once dur has passed. Example: x0 0, x2
     * 100, dur 200 gives 25 at 50. A dur of 0 goes straight to x2 without dividing.
     */
    public float currentX() {
        long time = System.currentTimeMillis() - startTime;
        float x;
        if (time < dur) { float v0 = (x2 - x0) / dur;
            x = x0 + time * v0; }
        else x = x2;
        return x; }

    public long currentLong() {
        return Math.round((double)currentX()); }

    public void stop()
    { anim.end();
        graph.onVertAnimEnd(this); }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        graph.onVertAnimUpdate(this); }

    @Override
    public void onAnimationEnd(Animator animation) {
        graph.onVertAnimEnd(this); } }
