package canvas.project1.user;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import canvas.project1.view.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation that refreshes the trades from a team to a new subset of the trades of the same team.
 * Sort of like a fade-out-fade-in animation where only the rows with changing content fade in and out
 */
public class TradesFresh extends Anim {

    static final long DUR = 400;

    TradesView view;
    TradesParent parent;
    List<UserTrade> trades;
    List<TradesRow> removed = new ArrayList<>();
    List<TradesRow> added = new ArrayList<>();
    boolean firstHalf = true;
    private int oldN;
    private int newN;
    private int newHeight;
    private ViewPropertyAnimator[] parentAnims = new ViewPropertyAnimator[0];

    public TradesFresh(TradesView view, TradesParent parent, ArrayList<UserTrade> trades) {
        this.parent = parent;
        this.view = view;
        this.trades = trades;
    }

    @Override
    public void start() {
        // Row count read before startFresh changes the rows.
        oldN = view.rows.size();
        newN = view.newN(trades.size());
        newHeight = view.heightFor(newN, trades.size() > 10);
        // Each half lasts 200 ms. Growing happens in the first half and shrinking in the second.
        // Equal counts never slide.
        if (newN > oldN) { // first increase size
            parentAnims = parent.slideTrades(newHeight, 200);
            view.setMoreLessY(newN, -1, 200);
        }
        view.startFresh(trades, removed, added, 200);
        startAnim(200);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (firstHalf) {
            firstHalf = false;
            if (newN < oldN) { // first decrease size
                parentAnims = parent.slideTrades(newHeight, 200);
                view.setMoreLessY(newN, -1, 200);
            }
            view.halfFresh(removed, added, 200);
            startAnim(200);
        } else {
            // Stops the parent slides before the view settles and the parent is told the animation
            // ended.
            for (ViewPropertyAnimator anim : parentAnims) anim.cancel();
            view.endFresh();
            parent.endTradesAnim();
            callEnd();
        }
    }
}
