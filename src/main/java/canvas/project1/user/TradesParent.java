/*
 * Container callbacks that trades animations use to scroll, slide and finish.
 */
package canvas.project1.user;

import android.view.ViewPropertyAnimator;

public interface TradesParent {
    void scrollBy(int i, long dur);
    ViewPropertyAnimator[] slideTrades(int height, long dur);
    void endTradesAnim();
}
