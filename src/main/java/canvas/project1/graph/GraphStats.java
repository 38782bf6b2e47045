/*
 * Holds a range's open, close, min, max and average values, zero until set.
 */
package canvas.project1.graph;

public class GraphStats {
    public long open = 0, close = 0;
    public long min = 0, max = 0, avg = 0; }
