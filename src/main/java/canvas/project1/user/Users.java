/*
 * Keeps one UserView per user id, created on first request, together with cached UserData, display
 * names and the shared 32-entry team value array. Request results, login and logout, and edits to
 * one's own name, handle, trades and picture update the caches and any view already built for that
 * id. It listens to every view it creates, finds the user id by scanning views for the source, and
 * then either queues trade animations on that view's anims or hands off to its weakly held
 * Listener. A user counts as "me" only when the id matches myId and userKey is non-null.
 */
package canvas.project1.user;

import android.view.View;

import canvas.project1.app.Act;
import canvas.project1.app.Reqs;
import canvas.project1.leader.RankUser;
import canvas.project1.otra.Proj;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.search.Search;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Users implements UserView.Listener, TeamComb.Listener {
    public interface Listener {
        Reqs reqs();
        void show(final Act act);
        void showProfSets();
        void askForPictureFromUserView(boolean camera, long userId, UserView view);
        void showProfPicView(long userId, boolean fromLocal);
        UserCreds creds();
    }
    /**
     * The starting id alone doesn't mark anyone as me, because isMe also needs a userKey set by
     * login.
     */
    public long myId = 1L;
    public String userKey = null;

    public HashMap<Long, String> names = new HashMap<>();

    public final Wheel wheel;
    public final ProfPicsCache profPics;
    //Id, view
    public HashMap<Long, UserView> views = new HashMap<>();
    //Id, data
    public HashMap<Long, UserData> datas = new HashMap<>();
    /**
     * Replaced by reference in setTeamVals, so it holds whatever array the caller last passed.
     */
    public long[] teamVals = new long[32];

    public WeakReference<Listener> listener;

    public Users(Wheel wheel, ProfPicsCache profPics, Listener listener) {
        this.wheel = wheel;
        this.profPics = profPics;
        this.listener = new WeakReference<>(listener);

        for (int i = 0; i < 32; i++) {
            teamVals[i] = 0;
        }
    }

    public boolean isMe(long _id) {
        return userKey != null && _id == myId;
    }

    /**
     * Linear scan comparing views by identity; returns -1 when the view isn't cached.
     */
    public long idFor(UserView view) {
        Set<Long> userIds = views.keySet();
        for (long userId : userIds) {
            UserView x = views.get(userId);
            if (x == view) {
                return userId;
            }
        }
        return -1;
    }

    /**
     * Same scan, matched against each cached view's trade list.
     */
    public long idFor(TradesView view) {
        Set<Long> userIds = views.keySet();
        for (long userId : userIds) {
            UserView x = views.get(userId);
            if (x.trades == view) {
                return userId;
            }
        }
        return -1;
    }

    /**
     * Recomputes counts and relayouts each cached view that has data; views still waiting for data
     * are skipped.
     */
    public void setTeamVals(long[] teamVals) {
        this.teamVals = teamVals;
        Set<Long> userIds = views.keySet();
        for (long userId : userIds) {
            UserView x = views.get(userId);
            UserData data = datas.get(userId);
            if (data != null) {
                x.setCounts(teamVals, data.counts, data.cash);
                x.layout();
            }
        }
    }

    /**
     * Creates and caches the view on first request, wiring this object as its listener and as the
     * listener of its team comb. Content shows only when data is cached; with no data and no
     * connection it shows the error, and otherwise it stays blank until onUserReq fills it. weeks
     * is used only on this first call.
     */
    public UserView view(long userId, ArrayList<Long> weeks) {
        UserView v = views.get(userId);
        if (v == null) {
            v = new UserView(wheel.getContext(), isMe(userId));
            v.setListener(this);
            v.trades.teams.listener = new WeakReference<>(this);

            v.setSexy();
            v.setUserName(names.get(userId));

            v.profPic.setBitmap(profPics.getSmall(userId));
            UserData data = datas.get(userId);
            boolean hasInt = Proj.hasInternet(wheel.getContext());
            v.setContent(data != null);
            if (data != null) {
                v.set(data, weeks, teamVals);
            }
            else if (!hasInt) {
                v.setErr();
            }
            views.put(userId, v);
        }
        return v;
    }

    public void onUserReq(UserReq req)  {
        UserView v = views.get(req.userId);
        // result 0 means success: the data is cached and an existing view gets its graph and name.
        if (req.result == 0) {
            datas.put(req.userId, req.user);
            if (v != null) {
                v.setRef(false);
                v.setContent(true);
                v.err.setVisibility(View.INVISIBLE);
                v.graphs.graph.weekBreaks = req.weeks;
                v.graphs.set(req.user.values);
                v.setName(Proj.totalName(req.user.first, req.user.last));
            }
            // Called after caching so this user's counts are recomputed along with everyone
            // else's.
            setTeamVals(req.teamVals);
            if (v != null) {
                // Trades are filtered to the team the view currently shows, and animate only when
                // its spoke is on screen.
                ArrayList<UserTrade> trades = UserTrade.teamTrades(req.user.trades, v.trades.shownTeam);
                v.refresh(trades, wheel.isSpokeShown(v));
            }
        }
        else if (v != null) {
            v.setRef(false);
            // On failure, already-cached data stays shown; the error appears only when nothing was
            // ever loaded.
            if (datas.get(req.userId) == null) {
                v.setErr();
            }
        }
    }
    /**
     * Each user goes into both the names map and the search index; later entries for the same id
     * overwrite earlier ones.
     */
    public <T extends RankUser> void putUsers(List<T> list, Search search) {
        for (T x : list) {
            names.put(x.userId, x.name);
            search.putUser(x.userId, x.name);
        }
    }
    /**
     * Only updates a view that already exists; one created later picks up the name and gear state
     * through view().
     */
    public void login(long myId, String userName, String userKey) {
        this.myId = myId;
        names.put(myId, userName);
        this.userKey = userKey;
        UserView v = views.get(myId);
        if (v != null) {
            v.setUserName(userName);
            v.setIsMe(true);
        }
    }
    /**
     * Has no effect unless logged in; afterwards myId is -1.
     */
    public void logout() {
        if (userKey != null) {
            UserView v = views.get(myId);
            if (v != null) {
                v.setIsMe(false);
            }
            myId = -1;
            userKey = null;
        }
    }

    // TRADES VIEW

    @Override
    public void onTeam(TradesView v, int team) {
        listener.get().show(new Act.Team(team));
    }

    @Override
    public void onShow(TradesView v, boolean more) {
        long userId = idFor(v);
        UserView view = views.get(userId);
        ArrayList<UserTrade> trades = UserTrade.teamTrades(datas.get(userId).trades, view.trades.shownTeam);
        v.showAnim(more, trades, view.anims, view);
    }
    @Override
    public void onTeam(TeamComb view, int team) {
        long userId = userIdFor(view);
        UserView uv = views.get(userId);
        if (uv.anims.size() == 0) {
            ArrayList<UserTrade> trades = UserTrade.teamTrades(datas.get(userId).trades, team);
            TradesCombHide anim = new TradesCombHide(uv, team, trades);
            uv.anims.add(anim);
        }
    }
    @Override
    public void onByTeam(TradesView view) {
        long userId = idFor(view);
        UserView uv = views.get(userId);
        if (uv.anims.size() == 0) {
            TradesCombShow anim = new TradesCombShow(uv);
            uv.anims.add(anim);
        }
    }
    @Override
    public void onByTime(TradesView view) {
        long userId = idFor(view);
        UserView uv = views.get(userId);
        if (uv.anims.size() == 0) {
            ArrayList<UserTrade> trades = datas.get(userId).trades;
            if (uv.trades.teams.getVisibility() == View.VISIBLE) {
                TradesCombHide anim = new TradesCombHide(uv, -1, trades);
                uv.anims.add(anim);
            } else {
                uv.trades.shownTeam = -1;
                TradesFresh anim = new TradesFresh(uv.trades, uv, trades);
                uv.anims.add(anim);
            }
        }
    }
    @Override
    public void onTeamClick(CountView cv, int team) {
        listener.get().show(new Act.Team(team));
    }

    /**
     * Finds the owner of a team comb by identity, or -1.
     */
    public long userIdFor(TeamComb teams) {
        Set<Long> userIds = views.keySet();
        for (long userId : userIds) {
            UserView x = views.get(userId);
            if (x.trades.teams == teams) {
                return userId;
            }
        }
        return -1;
    }

    /**
     * Applies only to one's own cached data. The change animates only when one's own view sits at
     * spoke position 1.
     */
    public void setTrades(ArrayList<UserTrade> trades) {
        UserData data = datas.get(myId);
        if (data != null) {
            data.trades = trades;
            UserView uv = views.get(myId);
            if (uv != null) {
                uv.setTrades(UserTrade.teamTrades(trades, uv.trades.shownTeam),
                        wheel.spokeAt(1) == uv);
            }
        }
    }

    /**
     * Updates the cache as well, so a view built later shows the new names.
     */
    public void updateNames(String first, String last) {
        if (userKey != null) {
            UserData data = datas.get(myId);
            if (data != null) {
                data.first = first;
                data.last = last;
            }
            UserView view = views.get(myId);
            if (view != null) {
                view.setName(Proj.totalName(first, last));
            }
        }
    }
    public void updateUserName(String val) {
        if (userKey != null) {
            names.put(myId, val);
            UserView view = views.get(myId);
            if (view != null) {
                view.setUserName(val);
            }
        }
    }

    @Override
    public void onGearClick(UserView view) {
        view.hideMenus();
        listener.get().showProfSets();
    }

    @Override
    public void onProfPicClick(UserView view) {
        if (wheel.actions.size() <= 0) {
            long userId = idFor(view);
            boolean isMe = userKey != null && userId == myId;
            if (view.profPic.isPlaceHolder()) {
                if (isMe) {
                    view.toggleProfPicMenu();
                }
            } else {
                listener.get().showProfPicView(userId, isMe);
            }
        }
    }

    @Override
    public boolean onProfPicLongClick(UserView view) {
        if (wheel.actions.size() > 0) return false;
        if (userKey == null) return false;
        if (!(wheel.spokeAt(1) instanceof UserView)) return false;
        UserView personal = (UserView) wheel.spokeAt(1);
        if (idFor(personal) != myId) return false;

        view.showProfPicMenu();
        return true;
    }

    @Override
    public void onTakePictureClick(UserView view) {
        if (wheel.actions.size() == 0) {
            listener.get().askForPictureFromUserView(true, myId, view);
        }
    }
    @Override
    public void onChoosePictureClick(UserView view) {
        if (wheel.actions.size() == 0) {
            listener.get().askForPictureFromUserView(false, myId, view);
        }
    }

    /**
     * Only small-picture updates reach the view, since it displays the small image.
     */
    public void updateProfPic(long userId, boolean isSmall) {
        if (isSmall) {
            updateProfPic(userId);
        }
    }

    public void updateProfPic(long userId) {
        UserView view = views.get(userId);
        if (view != null) {
            view.setProfPic(profPics.getSmall(userId));
        }
    }
}
