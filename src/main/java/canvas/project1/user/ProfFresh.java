package canvas.project1.user;

import android.animation.Animator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * An animation that refreshes the trades from a team to a new subset of the trades of the same team.
 * Sort of like a fade-out-fade-in animation where only the rows with changing content fade in and out
 */
public class ProfFresh extends Anim {

    /**
     * Replaced in start() by the subset for the currently shown team.
     */
    ArrayList<UserTrade> trades = new ArrayList<>();

    List<TradesRow> removedTrades = new ArrayList<>();
    List<TradesRow> addedTrades = new ArrayList<>();
    /**
     * Held weakly so a running animation does not keep the view alive.
     */
    WeakReference<UserView> view;
    boolean firstHalf = true;
    long dur = 400;
    boolean animate = true;
    boolean fadeIn = false;

    ProfFresh(UserView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void start() {
        UserView v = view.get();
        // Narrows to the shown team before sizing or setting rows.
        trades = UserTrade.teamTrades(trades, v.trades.shownTeam);
        if (fadeIn) v.fadeIn(dur);
        // Without animation, rows are set at once and the end callback fires right away.
        if (!animate) {
            v.set(trades);
            callEnd();
        } else {
            // Two halves of dur/2 each. The row fade itself is given the full dur.
            newTradesSize = v.trades.newN(trades.size());
            newTradesHeight = v.trades.heightFor(newTradesSize, trades.size() > 10);
            v.startRefreshAnim(newTradesHeight, newTradesSize, dur / 2);
            v.trades.startFresh(trades, removedTrades, addedTrades, dur);
            startAnim(dur / 2);
        }
    }

    private int newTradesHeight;
    private int newTradesSize;

    @Override
    public void onAnimationEnd(Animator animation) {
        UserView v = view.get();
        // Called twice: the first end starts the second half, the second end finishes.
        if (firstHalf) {
            firstHalf = false;
            int newTradesHeight = v.trades.heightFor(v.trades.newN(trades.size()), trades.size() > 10);
            v.halfRefreshAnim(newTradesHeight, newTradesSize, dur / 2);
            v.trades.halfFresh(removedTrades, addedTrades, dur);
            startAnim(dur / 2);
        } else {
            v.trades.endFresh();
            // Final layout settles positions once both halves are done.
            v.layout();
            callEnd();
        }
    }
}
