/*
 * Keeps the market state for 32 teams, indexed by team reg (an open flag and a GradOffers ladder
 * per team, plus market status and open time), and mirrors it into an OffersView of 32 offer rows.
 * Server replies arrive through onOfferReq, saved state through setOffersBundle, and single-team
 * updates through setTeam or refreshTeam. Trading runs in order: prepAccept fills the shared
 * accept dialog and records team and side, then onAcceptClick adjusts local user data, sends the
 * request and trims the ladder. User actions go to the weakly held Listener.
 */
package canvas.project1.offer;

import android.content.Context;
import android.view.View;

import canvas.project1.app.Act;
import canvas.project1.app.Reqs;
import canvas.project1.otra.PriceCount;
import canvas.project1.team.TeamView;
import canvas.project1.team.Teams;
import canvas.project1.user.UserCreds;
import canvas.project1.user.UserData;
import canvas.project1.view.NumScroll;
import canvas.project1.wheel.DialogToggle;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;
import java.util.List;

//
// encapsul all goings-on btwn the two arrays (teams & offers) -- access only thru here

public class Offers implements View.OnClickListener, OfferView.Listener,
    NumScroll.Listener
{
    /**
     * The share count that GradOffers.stripFirst tops a ladder up to.
     */
    public static final int REPLEN_COUNT = 25;

    public interface Listener {
        Wheel wheel();
        UserCreds creds();

        void onSubmit(AcceptDialog dlog);
        void onCancel(AcceptDialog dlog);
        void onPriceClick(OfferView v, boolean isBuy);
        void show(Act act);
    }

    /**
     * Both arrays are indexed by team reg 0..31 and are replaced wholesale, not copied, by
     * setOffersBundle and onOfferReq.
     */
    public boolean[] teamsOpen = new boolean[32];
    public GradOffers[] grads = new GradOffers[32];
    public int marketOpen = 0;
        // 1 = open
    public long openTime = 0;

    public WeakReference<Listener> listener;
    public OffersView view;
    public boolean isOpen(int teamReg) {
        return (marketOpen == 1 && teamsOpen[teamReg]);
    }

    /**
     * Stays false until a bundle or a successful reply has been applied; offersBundle returns null
     * until then.
     */
    public boolean hasData = false;
    public Offers(Context c, Listener _l) {
        listener = new WeakReference<>(_l);

        view = new OffersView(c);
        view.setListener(this);

        for (int i=0; i< 32; i++) {
            grads[i] = new GradOffers();
            teamsOpen[i] = false;
        }
    }

    //
    // accept

    public AcceptDialog _accept;
    /**
     * Builds the dialog once and reuses it; clicks on the dialog body reach onClick but match
     * neither button, so they do nothing.
     */
    public AcceptDialog accept() {
        if (_accept == null) {
            _accept = new AcceptDialog(view.getContext());
            _accept.submit.setOnClickListener(this);
            _accept.cancel.setOnClickListener(this);
            _accept.setOnClickListener(this); // for no del
            _accept.shares.listener = new WeakReference<NumScroll.Listener>(this);
        }
        return _accept;
    }

    /**
     * The bundle holds the same arrays as this object, so later changes to teamsOpen entries or
     * ladders show up in it too.
     */
    public OffersBundle offersBundle() {
        OffersBundle b = null;
        if (hasData) {
            b = new OffersBundle();
            b.marketOpen = marketOpen;
            b.teamOpens = teamsOpen;
            b.grads = grads;
            b.openTime = openTime;
        }
        return b;
    }

    public void setOffersBundle(OffersBundle x) {
        hasData = true;
        marketOpen = x.marketOpen;
        grads = x.grads;
        teamsOpen = x.teamOpens;
        openTime = x.openTime;

        view.setup(marketOpen, teamsOpen, openTime, grads);
    }

    public void refreshView(boolean anim) {
        for (OfferView v : view.offers) {
            int reg = v.team();
            v.anims.removeAfters();
            boolean open = (marketOpen == 1) && teamsOpen[reg];
            v.refresh(grads[reg].buyPrice(), grads[reg].sellPrice(), open, anim);
        }
    }

    public void setTeam(int reg, boolean teamOpen, GradOffers go, Wheel w) {
        // Reordering and relayout happen only when this team's flag actually changes; the ladder
        // is stored either way.
        if (teamsOpen[reg] != teamOpen) {
            teamsOpen[reg] = teamOpen;
            view.setOrder(marketOpen, teamsOpen);
            view.layout();
        }
        grads[reg] = go;
        // Closed teams get no row refresh; an open team's refresh animates only if the wheel is
        // showing the offers list.
        if (teamOpen) {
            OfferView v = view.offers.get(reg);
            OfferRefresh ref = new OfferRefresh(v);
            ref.set(go.buyPrice(), go.sellPrice(), teamOpen);
            ref.anim = w.isSpokeShown(view);
            v.anims.add(ref);
        }
    }

    /**
     * True when the reply carries the same market status and the same flag for every one of the 32
     * teams.
     */
    public boolean equalOpens(OffersReq b) {
        if (marketOpen != b.marketOpen) return false;
        for (int i=0; i<32; i++) {
            if (b.teamOpens[i] != teamsOpen[i]) return false;
        }
        return true;
    }
    public AcceptDialog prepAccept(
        int reg, boolean isBuy, UserData mData
    ) {
        curIsBuy = isBuy;
        curTeam = reg;
        GradOffers go = grads[reg];
        int max;
        // Sell limit is the smaller of the ladder's total sell count and the shares held, e.g. 25
        // offered and 10 held gives 10.
        if (isBuy) {
            max = go.maxBuyCount(mData.cash);
        } else {
            max = Math.min(go.totalCount(false), mData.counts[reg]);
        }

        AcceptDialog dlog = accept();
        List<PriceCount> offers; // no copy
        if (isBuy) {
            offers = go.buys;
        } else {
            offers = go.sells;
        }
        dlog.set(reg, isBuy, max, mData.cash, mData.counts[reg], offers);

        return dlog;
    }

    public void onOfferReq(OffersReq b, Teams teams, Wheel w, boolean twView) {
        // Runs for every reply whatever its result; only result 0 changes any state.
        view.setRef(false);

        if (b.result == 0) {
            // Compared before the fields below are overwritten; when nothing changed, the teams
            // are not told about opens again.
            boolean newOpen = equalOpens(b);
            teamsOpen = b.teamOpens;
            marketOpen = b.marketOpen;
            openTime = b.openTime;
            view.setOpens(b.marketOpen, b.teamOpens, b.openTime);
            view.layout();

            hasData = true;

            grads = b.grads;

            // Rows are refreshed only when twView is set, animating if the list is the shown
            // spoke.
            if (twView) {
                boolean shown = w.isSpokeShown(view);
                refreshView(shown);
            }

            if (! newOpen) {
                teams.updateOpens((b.marketOpen == 1), b.teamOpens);
            }
            teams.refreshOffers(this);
        }
    }

    public void refreshTeam(int reg, GradOffers go, Teams teams, Wheel w) {
        // Updates for closed teams are dropped, ladder included.
        if (isOpen(reg)) {
            grads[reg] = go;
            OfferView v = view.offers.get(reg);
            {
                OfferRefresh ref = new OfferRefresh(v);
                ref.set(go.buyPrice(), go.sellPrice(), true);
                ref.anim = w.isSpokeShown(view);
                v.anims.add(ref);
            }

            // A team's own detail view has a second offer row, refreshed separately and animated
            // only if that view is shown.
            TeamView tv = teams._views[reg];
            if (tv != null) {
                v = tv.offer;
                {
                    OfferRefresh ref = new OfferRefresh(v);
                    ref.set(go.buyPrice(), go.sellPrice(), true);
                    ref.anim = w.isSpokeShown(tv);
                    v.anims.add(ref);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // click handlers

    @Override
    public void onClick(View v) {
        if (_accept != null) {
            if (v == _accept.submit) {
                listener.get().onSubmit(_accept);
            }
            else if (v == _accept.cancel) {
                listener.get().onCancel(_accept);
            }
        }
    }

    @Override
    public void onPriceClick(OfferView v, boolean isBuy) {
        listener.get().onPriceClick(v, isBuy);
    }
    @Override
    public void onLogoClick(OfferView v) {
        listener.get().show(new Act.Team(v.team()));
    }
    @Override
    public void onSlideOut(OfferView v) {
        // Restores the row's current prices and open state directly, without the animation queue.
        boolean isOpen = (marketOpen == 1) && teamsOpen[v.team()];
        GradOffers go = grads[v.team()];
        v.set(go.buyPrice(), go.sellPrice(), isOpen);
    }

    /**
     * Set by prepAccept and read by onAcceptClick.
     */
    private int curTeam = 0;
    private boolean curIsBuy = true;

    @Override
    public void onScroll(NumScroll view) {
        _accept.updateTotal();
    }

    public void onAcceptClick(
        Reqs reqs, Wheel wheel, UserData mData
    ) {
        int count = _accept.shares.val();
        long avg = PriceCount.avgPrice(_accept.priceCounts, count, curIsBuy);
        // now can offline-change the local user data --
        if (mData != null) {
            if (curIsBuy) {
                // Example buy: cash 50000, avg 9000, count 10 gives cash/avg 5, so 5 shares are
                // added and cash drops to 5000.
                int cnt = Math.min(count, (int)(mData.cash/avg));
                mData.cash -= avg*cnt;
                mData.counts[curTeam] += cnt;
            } else {
                int cnt = Math.min(count, mData.counts[curTeam]);
                mData.cash += avg*cnt;
                mData.counts[curTeam] -= cnt;
            }
        }

        // The request sends the full chosen count and average, not the capped local count.
        reqs.accept(listener.get().creds(), curTeam, curIsBuy, avg, count);
        // The local ladder is trimmed by stripFirst for count shares on the traded side right
        // away.
        grads[curTeam].stripFirst(curIsBuy, count);

        // Queued in order: the success step runs before the dialog is toggled off.
        wheel.actions.add(new AcceptSuccess(wheel, _accept));
        wheel.actions.add(new DialogToggle(wheel, _accept, false));

        // team view at spoke 1 gets a delayed refresh
        if (wheel.spokeAt(1) instanceof TeamView) {
            reqs.delayedTeam(curTeam, listener.get().creds());
        }
    }
}
