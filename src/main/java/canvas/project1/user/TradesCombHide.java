/*
 * Runs a two-half animation, each half lasting DUR / 2, that hides the team comb in the trades
 * view and shows the given trades of shownTeam. The parent grows during the first half if the new
 * height is larger, and shrinks during the second half if it is smaller. At the end, any parent
 * slides are cancelled and the user view is laid out again.
 */
package canvas.project1.user;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import canvas.project1.view.Anim;

import java.util.ArrayList;

public class TradesCombHide extends Anim {

    static final long DUR = 400;

    UserTradesView view;
    UserView user;
    ArrayList<UserTrade> trades;
    int shownTeam;

    boolean pastHalf = false;
    private int oldHeight;
    private int newHeight;
    private ViewPropertyAnimator[] parentAnims = new ViewPropertyAnimator[0];

    TradesCombHide(UserView user, int shownTeam, ArrayList<UserTrade> trades) {
        this.user = user;
        view = user.trades;
        this.trades = trades;
        this.shownTeam = shownTeam;
    }

    @Override
    public void start() {
        int newN = view.newN(trades.size());
        oldHeight = view.h2o.height();
        // The height is computed for the visible row count newN, not for the full list size.
        newHeight = view.heightFor(newN, trades.size() > 10, false);
        view.startCombHide(shownTeam, trades, DUR);
        if (newHeight > oldHeight) {
            parentAnims = user.slideTrades(newHeight, DUR / 2);
        }
        user.scrollToTradesHeightIfOver(newHeight, DUR);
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
            view.halfCombHide(trades, DUR);
            startAnim(DUR / 2);
        }
    }
}
