/*
 * Caches data for 32 teams and lazily builds one TeamView per team, filling it from whatever is
 * cached. onTeamReq is the main entry: on result 0 it stores the response and updates open state.
 * It then updates the team's existing view and schedules a delayed schedule refresh through
 * TeamViewUpdate, then redistributes trades. It also listens to schedule, trades and team view
 * events, forwarding team navigation to its weak Listener.
 */
package canvas.project1.team;

import android.view.View;

import canvas.project1.app.Act;
import canvas.project1.graph.Div;
import canvas.project1.offer.GradOffers;
import canvas.project1.offer.OfferView;
import canvas.project1.offer.Offers;
import canvas.project1.otra.Proj;
import canvas.project1.user.TradesView;
import canvas.project1.user.UserTrade;
import canvas.project1.user.Users;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Teams implements SchedView.Listener, TradesView.Listener, TeamView.Listener {
    /**
     * Indexed by team 0 to 31; null until view() first builds it.
     */
    public TeamView[] _views = new TeamView[32];
    /**
     * Null means the team has never loaded, which view() and onTeamReq test as having info.
     */
    public Div[] datas = new Div[32];
    /**
     * Indexed by Team.DIVS value; teamStandings reads four entries from any non-empty division.
     */
    Standing[][] standings = new Standing[8][];
    public ScoresPool scores = new ScoresPool();
    public ArrayList<Long> weeks = new ArrayList<>();
    public ArrayList<UserTrade>[] userTrades = new ArrayList[32];
    /**
     * Starts as empty arrays; view() applies a team's payouts only when there are exactly seven.
     */
    private Payout[][] payouts = new Payout[32][0];
    /**
     * Keeps pending updates reachable until updateTeamView removes them.
     */
    public Set<TeamViewUpdate> updates = new HashSet<>();

    public Teams(Wheel wheel, Listener listener, OfferView.Listener offerListener) {
        this.wheel = wheel;
        this.listener = new WeakReference<>(listener);
        this.offerListener = new WeakReference<>(offerListener);
        for (int i = 0; i < 32; i++) {
            datas[i] = null;
            userTrades[i] = new ArrayList<>();
        }
    }

    public Wheel wheel;
    public WeakReference<Listener> listener;
    public WeakReference<OfferView.Listener> offerListener;

    /**
     * bid, ask and offersOpen matter only on the first call for a team; later calls return the
     * cached view unchanged.
     */
    public TeamView view(int team, long bid, long ask, boolean offersOpen) {
        if (_views[team] == null) {
            TeamView v = new TeamView(wheel.getContext());
            v.setTeam(team);
            _views[team] = v;

            v.sched.listener = new WeakReference<>(this);
            // Re-wraps the current target; if it was collected, the new reference holds null.
            v.offer.listener = new WeakReference<>(offerListener.get());
            v.trades.listener = new WeakReference<>(this);
            v.listener = new WeakReference<>(this);

            v.setOffersShown(offersOpen);

            v.setHasContent(datas[team] != null);
            if (datas[team] != null) {
                v.sched.set(scores.wraps(team), team);
                v.graphs.graph.weekBreaks = weeks;
                v.graphs.set(datas[team]);
                v.trades.set(userTrades[team]);
                v.standings.set(teamStandings(team));

                if (payouts[team] != null && payouts[team].length == 7)
                    v.payout.set(payouts[team]);

                if (offersOpen) {
                    v.offer.set(bid, ask, true);
                }
            } else
                v.err.setVisibility(Proj.hasInternet(wheel.getContext()) ? View.INVISIBLE : View.VISIBLE);
        }
        return _views[team];
    }

    /**
     * Builds four rows from the team's division, taking each team's records from scores; a
     * division with no standings falls back to emptyStandings.
     */
    public StandingRecords[] teamStandings(int team) {
        final Standing[] divStands = standings[Team.DIVS[team]];
        final StandingRecords[] out;
        if (divStands == null || divStands.length == 0)
            out = StandingRecords.emptyStandings(team);
        else {
            out = new StandingRecords[4];
            for (int i = 0; i < 4; i++) {
                StandingRecords x = new StandingRecords();
                // Each row's records are looked up by that row's own team, not by the requested
                // team.
                x.record = scores.records[divStands[i].team];
                x.division = scores.divisionRecords[divStands[i].team];
                x.team = divStands[i].team;
                x.extras = Proj.deepInts(divStands[i].extras);
                out[i] = x;
            }
        }
        return out;
    }

    /**
     * vals must hold at least four rows; each row's records are deep-copied into scores under that
     * row's team.
     */
    public void setTeamStandings(int team, StandingRecords[] vals) {
        standings[Team.DIVS[team]] = StandingRecords.deepStandings(vals);
        for (int i = 0; i < 4; i++) {
            final StandingRecords x = vals[i];
            scores.records[x.team] = x.record.deep();
            scores.divisionRecords[x.team] = x.division.deep();
        }
    }

    /**
     * Every team's list is rebuilt, but views are touched only when anim is set; the trades are
     * marked fresh only for the view at spoke 1.
     */
    public void setTrades(ArrayList<UserTrade> trades, boolean anim) {
        for (int i = 0; i < 32; i++) {
            userTrades[i] = UserTrade.teamTrades(trades, i);
            if (anim && _views[i] != null)
                _views[i].setTrades(userTrades[i], wheel.spokeAt(1) == _views[i]);
        }
    }

    public void refreshOffers(Offers offers) {
        for (TeamView v : _views)
            refreshOffers(v, offers);
    }

    public void refreshOffers(TeamView v, Offers offers) {
        // Views whose offer panel is invisible get no price update.
        if (v != null && v.offer.getVisibility() != View.INVISIBLE) {
            GradOffers x = offers.grads[v.team()];
            v.offer.refresh(x.buyPrice(), x.sellPrice(), true, wheel.isSpokeShown(v));
        }
    }

    public void updateOpens(boolean marketOpen, boolean[] teamOpen) {
        for (int i = 0; i < 32; i++) {
            if (_views[i] != null) {
                // Offers show only when both the market and that team are open.
                _views[i].setOffersShown(marketOpen && teamOpen[i]);
                _views[i].layout();
            }
        }
    }

    public void setTeamOpen(int team, boolean val) {
        if (_views[team] != null) {
            _views[team].setOffersShown(val);
            _views[team].layout();
        }
    }

    @Override
    public void onLogo(SchedView v, int team) {
        listener.get().show(new Act.Team(team));
    }

    @Override
    public void onTeam(TradesView v, int team) {
    }

    @Override
    public void onShow(TradesView v, boolean selected) {
        int team = -1;
        for (int i = 0; i < 32; i++) {
            if (_views[i] != null && _views[i].trades == v) {
                team = i;
                break;
            }
        }
        // v must belong to a built view; otherwise team stays -1.
        v.showAnim(selected, userTrades[team], _views[team].anims, _views[team]);
    }

    @Override
    public void onStandingsText(TeamView v, int index) {
        // index is the row tapped, mapped to the team shown in that standings row.
        final int t = teamStandings(v.team())[index].team;
        listener.get().show((new Act.Team(t)));
    }

    public void onTeamReq(TeamReq req, Offers offers, Users users) {
        // Read before the update overwrites datas.
        boolean hadInfo = datas[req.team] != null;

        // Update structures
        if (req.result == 0) {
            datas[req.team] = req.vals;
            payouts[req.team] = req.payouts;
            scores.setWraps(req.team, req.wraps);
            setTeamStandings(req.team, req.standings);
            offers.setTeam(req.team, req.isOpen, req.grad, wheel);
            setTeamOpen(req.team, req.isOpen);
            // setTeamOpen above already changed the view's offer visibility, so the check below
            // sees the new state.
            weeks = req.weeks;
        }

        // Update view, if present
        TeamView v = _views[req.team];
        if (v != null) {
            v.setRef(false);
            if (req.result == 0) {
                v.err.setVisibility(View.INVISIBLE);
                v.setHasContent(true);
                v.graphs.graph.weekBreaks = req.weeks;
                v.graphs.set(req.vals);
                v.standings.set(teamStandings(req.team));
                v.payout.set(payouts[req.team]);
                v.layout();

                // True when the team had data before and its view is currently shown.
                boolean noLayout = hadInfo && wheel.isSpokeShown(v);
                if (v.offer.getVisibility() == View.VISIBLE) {
                    GradOffers x = offers.grads[req.team];
                    v.offer.refresh(x.buyPrice(), x.sellPrice(), true, noLayout);
                }
                // The schedule is reapplied 300 ms later.
                delayedUpdate(req.team);
            } else if (datas[req.team] == null)
                v.err.setVisibility(View.VISIBLE);
        }

        // Update trades
        if (req.result == 0 && users.userKey != null) {
            setTrades(req.trades, true);
            users.setTrades(req.trades);
        }
    }

    public void delayedUpdate(int team) {
        TeamView v = _views[team];
        if (v != null) {
            TeamViewUpdate x = new TeamViewUpdate(this, team);
            updates.add(x);
            // Runs after 300 ms; no update is scheduled for a team without a view.
            v.postDelayed(x, 300);
        }
    }

    public void updateTeamView(TeamViewUpdate x) {
        updates.remove(x);
        TeamView v = _views[x.team];
        if (v != null) {
            v.sched.set(scores.wraps(x.team), x.team);

            // Layout is skipped while trade animations are queued.
            if (v.anims.size() == 0)
                v.layout();
        }
    }

    @Override
    public void onByTeam(TradesView v) {
    }

    @Override
    public void onByTime(TradesView v) {
    }

    public interface Listener {
        public void show(Act cid);
    }
}
