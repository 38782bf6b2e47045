/*
 * Callback taking a single untyped result, which receivers must cast.
 */
package canvas.project1.otra;

public interface OnEnd {
    void onEnd(Object val);
}
