/*
 * An immutable pair of a lowest and a highest price.
 */
package canvas.project1.graph;

public class MinMaxPrice {
    public final long min, max;

    public MinMaxPrice(long min, long max) {
        this.min = min;
        this.max = max; } }
