package canvas.project1.graph;

import canvas.project1.view.Anim;

/**
 * The graph's left/right move or zoom. Graph starts it and stops it when a new one takes over.
 */
public abstract class GraphAnim extends Anim {

    public abstract void stop();
}
