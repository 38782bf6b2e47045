/*
 * Contract for a task that is started and reports completion through an OnEnd callback.
 */
package canvas.project1.otra;

public interface Queueable {
    void start();
    void setOnEnd(OnEnd onEnd);
}
