/*
 * Shows one team's details on a scrollable page: an offer panel, trades list, payout, standings,
 * schedule and graph stacked top to bottom inside back, with a large faded watermark and a
 * centered error label. setTeam applies the team's colors and name, and layout positions the
 * content views using a running y cursor. New trades are either applied at once or queued on anims
 * as a TradesFresh. While trades slide, the views below them are translated, then reset and laid
 * out again. Taps on the four standings rows go to the weakly held listener with the row index.
 */
package canvas.project1.team;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import canvas.project1.app.ActionQueue;
import canvas.project1.graph.TitledGraph;
import canvas.project1.offer.OfferView;
import canvas.project1.otra.Fly;
import canvas.project1.user.TradesFresh;
import canvas.project1.user.TradesParent;
import canvas.project1.user.TradesView;
import canvas.project1.user.UserTrade;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.ScrollSpoke;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TeamView extends ScrollSpoke implements TradesParent, View.OnClickListener {
    public TeamView(Context c) {
        super(c);
        offer = new OfferView(c);
        trades = new TradesView(c);
        trades.postage2 = true;
        graphs = new TitledGraph(c);
        sched = new SchedView(c);
        waterMark = Fire.header(c, "");
        // Base watermark size; layoutWaterMark resets to this before shrinking to fit.
        waterMark.setTextSize(108);
        err = Fire.reg(c, "Couldn't load info.");
        // Hidden here; the owner decides when loading failed.
        err.setVisibility(View.INVISIBLE);

        standings = new StandingsView(c);
        payout = new PayoutView(c);

        back.addViews(offer, trades, payout, standings, sched, graphs);
        addView(waterMark);
        addView(err);

        // Moves refresh to the front of its parent's children, after waterMark and err were added.
        refresh.bringToFront();

        marg = Dim.MARG_S;

        // Four standings rows; onClick matches against these same four by identity.
        for (int i = 0; i < 4; i++) {
            standings.rows[i].main.setOnClickListener(this);
        }
    }

    public void demo() {
        int team = 0;
        setTeam(team);
        graphs.graph.weekBreaks = Fly.weeks();
        graphs.set(Fly.teamDiv());
        sched.set(Fly.matches(), team);
    }

    public interface Listener {
        public void onStandingsText(TeamView v, int div);
    }

    public WeakReference<Listener> listener;

    /**
     * setHasContent sets every content view's alpha to 0 or 1, so the schedule's alpha works as
     * the loaded flag.
     */
    @Override
    public boolean hasData() {
        return sched.getAlpha() > 0;
    }

    /**
     * Pending trade animations; while non-empty, setTrades queues new data instead of applying it
     * directly.
     */
    public ActionQueue anims = new ActionQueue();

    public OfferView offer;
    public TradesView trades;
    public StandingsView standings;
    public PayoutView payout;

    public TitledGraph graphs;
    public SchedView sched;
    public Label err;

    private Label waterMark;

    public int marg;

    public void setOffersShown(boolean val) {
        offer.setVisibility(val ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides by alpha rather than visibility, so layout still sizes and places these views.
     */
    public void setHasContent(boolean val) {
        final View[] views = {offer, trades, graphs, sched, standings, payout};
        float a = val ? 1 : 0;
        for (View x : views)
            x.setAlpha(a);
    }


    /**
     * Reads the team from the offer panel, so it is valid only after setTeam.
     */
    @Override
    public int actionColor() {
        return (Team.PRIMARY[offer.team()]);
    }

    public int team() {
        return offer.team();
    }

    /**
     * team indexes every Team table and must be in range for all of them.
     */
    public void setTeam(int team) {
        int pri = Team.PRIMARY[team];
        offer.setBaller(team, Team.TEAM_BACKS[team], Team.TEAM_FRONTS[team]);
        // The first curve color -1 is opaque white as an ARGB int.
        graphs.graph.setCurveColors(-1, pri);
        setBackgroundColor(pri);
        standings.setTeam(team);
        waterMark.setText(Team.FROM[team].toLowerCase());
        waterMark.setTextColor(Team.FADES[team]);
    }

    /**
     * Stacks the content views down the page with marg gaps, then sizes back to hold them.
     */
    @Override
    public void layout() {
        super.layout();

        final H2o h2o = Water.h2oFor(this);
        final int w = h2o.width();
        final int h = h2o.height();

        Water.h2oFor(scroll).size(w, h);

        int y = marg;

        // An invisible offer takes no space, so trades start at marg.
        if (offer.getVisibility() == View.VISIBLE) {
            offer.h2o.size(w, Dim.OV_HGT).alignT(marg);
            offer.layout();
            y = offer.h2o.bottom() + marg;
        }
        trades.layout(w).alignT(y);
        // Empty trades add no gap, so payout sits where trades would start.
        if (trades.h2o.height() > 0)
            y = trades.h2o.bottom() + marg;

        y = payout.layout(w).alignT(y).bottom() + marg;
        y = standings.layout(w).alignT(y).bottom() + marg;
        // No margin after the schedule, so the graph sits directly below it.
        y = sched.layout(w).alignT(y).bottom();

        // Graph height is three quarters of the width, capped at 300 dp; width 400 px gives 300 px
        // unless the cap is smaller.
        final int gh = Math.min(w * 3 / 4, Dim.dpi(300));
        graphs.layout(w, gh).alignT(y);

        // back's height covers the graph's bottom plus one margin.
        back.h2o.size(w, graphs.h2o.bottom() + marg);

        // Centered in this view's own size, not in the scrolled content.
        err.fit().alignCX(w / 2).alignCY(h / 2);

        layoutWaterMark();
    }

    void layoutWaterMark() {
        waterMark.setTextSize(108);
        final int maxWidth = h2o.width() - Dim.dpi(72);
        waterMark.fit();
        // Shrink the text proportionally when it is wider than the available space
        if (waterMark.h2o.width() > maxWidth) {
            // With maxWidth 600 and a measured width of 900 at size 108, the new size is 600 × 108
            // / 900 = 72, assuming width scales linearly with size.
            waterMark.setTextSize(maxWidth * 108.0F / waterMark.h2o.width());
            waterMark.fit();
        }
        waterMark.h2o.alignCX(h2o.width() / 2).alignCY(h2o.height() / 2);
    }

    /**
     * Fresh data, or any animation still queued, goes through anims so updates run in order;
     * otherwise trades are set and laid out immediately.
     */
    public void setTrades(ArrayList<UserTrade> data, boolean fresh) {
        if (fresh || anims.size() > 0) {
            TradesFresh a = new TradesFresh(trades, this, data);
            anims.add(a);
        } else {
            trades.set(data);
            layout();
        }
    }

    @Override
    public ViewPropertyAnimator[] slideTrades(int newHeight, long dur) {
        // The four views below trades are passed so they move with the new trades height.
        return trades.slideTrades(tradesSlides(), newHeight, dur);
    }

    private View[] tradesSlides() {
        return new View[]{graphs, standings, sched, payout};
    }

    @Override
    public void endTradesAnim() {
        for (View x : tradesSlides())
            x.setTranslationY(0);
        // Translations are cleared first, so layout places the views at their final positions.
        layout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            float x = e.getX();
            // Converts the touch into graph coordinates: subtracts the graph's top, adjusted by
            // the scroll offset; x is used as is.
            float y = e.getY() - (graphs.h2o.top() - scroll.getScrollY());
            graphs.menu.handleInterceptTouch(x, y, graphs.menuIcon);
        }
        // The menu only sees the down event; interception is still decided by the superclass.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            // Both the weak reference and its target are checked, since either may be gone.
            if (standings.rows[i].main == v && listener != null && listener.get() != null) {
                listener.get().onStandingsText(this, i);
                break;
            }
        }
    }
}
