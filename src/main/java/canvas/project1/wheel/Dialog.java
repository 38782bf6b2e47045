/*
 * The contract for views the wheel shows as dialogs on its overlay.
 */
package canvas.project1.wheel;

import android.view.View;

public interface Dialog {
    View view();
    boolean dismissOnBG();
    void layoutInParent(int width, int height);
    void endEdits();
    boolean hasEdits();
}
