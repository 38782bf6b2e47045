/*
 * Runs a two-half animation, each half lasting DUR / 2, that shows the team comb in the trades
 * view. It targets the height heightFor gives for zero rows with the last flag set. The parent
 * slides in the first half when growing and in the second half when shrinking. The final end
 * cancels those slides and re-lays out the user view.
 */
package canvas.project1.user;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import canvas.project1.view.Anim;

public class TradesCombShow extends Anim {

    static final long DUR = 400;

    UserTradesView view;
    UserView user;

    boolean pastHalf = false;
    private int oldHeight;
    private int newHeight;
    private ViewPropertyAnimator[] parentAnims = new ViewPropertyAnimator[0];

    public TradesCombShow(UserView user) {
        this.user = user;
        view = user.trades;
    }

    @Override
    public void start() {
        oldHeight = view.h2o.height();
        newHeight = view.heightFor(0, false, true);
        if (newHeight > oldHeight) {
            parentAnims = user.slideTrades(newHeight, DUR / 2);
        }
        user.startTradesAnim(newHeight);
        // Scrolling spans both halves, while each slide lasts only one half.
        user.scrollToTradesHeight(newHeight, DUR);
        view.startCombShow(DUR);
        startAnim(DUR / 2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (pastHalf) {
            for (ViewPropertyAnimator anim : parentAnims) anim.cancel();
            user.layout();
            callEnd();
        } else {
            pastHalf = true;
            if (newHeight < oldHeight) {
                parentAnims = user.slideTrades(newHeight, DUR / 2);
            }
            view.halfCombShow(DUR);
            startAnim(DUR / 2);
        }
    }
}
