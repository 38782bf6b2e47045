/*
 * Controls the leader-board screen. It owns the list of LeaderVal entries, builds the LeadersView
 * on first request, and on refresh pushes the list, the current user's index and the cached
 * pictures into it. Row and picture taps come back through LeadersView.Listener and go to the
 * outer listener as navigation requests. Scroll events move the pinned row for the current user.
 * refresh, updateProfPic and the tap handlers expect the weakly held outer listener to still be
 * reachable.
 */
package canvas.project1.leader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import canvas.project1.app.Act;
import canvas.project1.otra.Proj;
import canvas.project1.profpics.ProfPicView;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.user.UserCreds;
import canvas.project1.wheel.Scroll;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Leaders implements
        LeadersView.Listener, Scroll.Listener
{
    public interface Listener
    {
        UserCreds creds ();
        ProfPicsCache profPicsCache ();
        void showLeaderProf (long userId, boolean isMe, ProfPicView profPic);
        void showMe ();
        void show (Act target);
    }

    public WeakReference<Listener> listener;
    public ArrayList<LeaderVal> list = new ArrayList<>();
    public Context ctx;

    public Leaders (Context ctx, Listener listener)
    {
        this.ctx = ctx;
        this.listener = new WeakReference<>(listener);
    }

    public LeadersView _view;

    /**
     * Only the first call builds the view, and later calls return the same instance. Rows start
     * hidden, and the error label is shown at once when no connection is detected.
     */
    public LeadersView view ()
    {
        if (_view == null) {
            _view = new LeadersView(ctx);
            _view.listener = new WeakReference<>(this);
            _view.setContent(false);
            _view.setBg(Proj.sexyAF());
            _view.scroll.add(this);

            if (!Proj.hasInternet(ctx)) {
                _view.err.setVisibility(View.VISIBLE);
            }
        }
        return _view;
    }

    /**
     * Does nothing until view() has built the view. An empty list shows the error label and hides
     * the rows. Otherwise myIndex is the current user's position in the list, and it stays -1 when
     * creds is null or the user is not ranked.
     */
    public void refresh ()
    {
        if (_view != null) {
            boolean hasData = list.size() > 0;

            _view.err.setVisibility(hasData ? View.INVISIBLE : View.VISIBLE);
            _view.setContent(hasData);
            if(hasData) {
                int myIndex = -1;
                UserCreds creds = listener.get().creds();
                if (creds != null) {
                    myIndex = LeaderVal.indexOf(list, creds.userId);
                }
                _view.set(list, myIndex, listener.get().profPicsCache());
            }
        }
    }

    @Override
    public void onScroll (Scroll v, int y, int oldY)
    {
        // Fires only after view() has run, because the view's scroll registers this object there.
        _view.updateMyPos();
    }

    /**
     * Only small-picture updates are applied, since the rows display the small bitmaps.
     */
    public void updateProfPic (long userId, boolean isSmall)
    {
        if (isSmall) {
            updateProfPic(userId);
        }
    }

    /**
     * The index in the list matches the row index because LeadersView.set fills its rows in list
     * order. The current user can appear both in a ranked row and in myRow, so both are updated.
     */
    public void updateProfPic (long userId)
    {
        if (_view != null) {
            Bitmap bitmap =
                    listener.get().profPicsCache().getSmall(userId);
            int index = LeaderVal.indexOf(list, userId);
            if (index != -1) {
                _view.rows.get(index).setProf(bitmap);
            }
            UserCreds creds = listener.get().creds();
            if (creds != null
                    && userId == creds.userId) {
                _view.myRow.setProf(bitmap);
            }
        }
    }

    @Override
    public void onRow (LeadersView view, LeaderRow row, int index)
    {
        // myRow is checked first because its taps arrive with index -1, which cannot index the
        // list.
        if (row == view.myRow) {
            listener.get().showMe();
        } else {
            long userId = list.get(index).userId;
            listener.get().show(new Act.Prof(userId));
        }
    }

    @Override
    public void onProfPic (LeadersView view, LeaderRow row, int index)
    {
        // A placeholder picture has nothing to enlarge, so tapping it acts like tapping the row.
        if (row.profPic.isPlaceHolder()) {
            onRow(view, row, index);
            return;
        }
        long userId;
        UserCreds creds = listener.get().creds();
        if (row == view.myRow) {
            // myRow is made visible only when refresh found the user through creds, so creds is
            // expected to be non-null here.
            userId = creds.userId;
        } else {
            userId = list.get(index).userId;
        }
        boolean isMe = creds != null && userId == creds.userId;
        listener.get().showLeaderProf(userId, isMe, row.profPic);
    }
}
