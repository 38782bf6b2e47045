/*
 * Builds one user's scrolling profile screen: name and handle labels, cash and portfolio totals,
 * team counts, a titled graph, a trade list, and a profile picture with a two-option pop menu, all
 * stacked top-down by layout(). Data comes in through set, setCounts and setName, while trade-list
 * changes are either applied at once or queued as animation objects on anims. Clicks, long clicks
 * and menu picks go to a weakly held Listener, which decides what happens. On each touch-down the
 * pop menus get a look at the event before normal scroll handling.
 */
package canvas.project1.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import canvas.project1.R;
import canvas.project1.app.ActionQueue;
import canvas.project1.graph.TitledGraph;
import canvas.project1.otra.Fly;
import canvas.project1.otra.Price;
import canvas.project1.otra.Proj;
import canvas.project1.popmenu.PopMenu;
import canvas.project1.profpics.ProfPicView;
import canvas.project1.profpics.ProfPicViewWrapper;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.view.Typo;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.NavView;
import canvas.project1.wheel.ScrollSpoke;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UserView extends ScrollSpoke implements TradesParent, View.OnClickListener, View.OnLongClickListener, PopMenu.Listener, ProfPicViewWrapper {

    /**
     * Pending trade-list animations; refresh and setTrades apply changes directly only when this
     * is empty, otherwise they add to it.
     */
    public final ActionQueue anims = new ActionQueue();

    public ProfPicView profPic;

    /**
     * Set by set() and by the queued branch of refresh; refresh uses it to fade content in the
     * first time and animate later replacements.
     */
    public boolean hasInfo = false;

    public Label cashLabel;
    public Label cash;
    public Label netLabel;
    public Label net;

    public CountView counts;

    public interface Listener extends CountView.Listener, TradesView.Listener {
        void onChoosePictureClick(UserView view);
        void onGearClick(UserView view);
        void onProfPicClick(UserView view);
        boolean onProfPicLongClick(UserView view);
        void onTakePictureClick(UserView view);
    }
    /**
     * Weakly held; the click and menu callbacks here check both the reference and its target
     * before calling.
     */
    WeakReference<Listener> listener;


    public TitledGraph graphs;

    private final PopMenu profPicMenu;

    public UserTradesView trades;

    public Image gear;
    public Label name;
    public Label handle;
    public Label err;
    public int color = 0;

    /**
     * The me flag only sets gear visibility. counts, trades and graphs are created before setSexy
     * runs because setColor touches all three. err is added to this view itself, while everything
     * else goes into back.
     */
    public UserView(Context c, boolean me) {
        super(c);

        profPicMenu = new PopMenu(c, false);
        // The option order sets the indexes that onMenuOption dispatches on: 0 is choose, 1 is
        // take.
        profPicMenu.set("Choose a picture","Take a picture");
        profPicMenu.listener = new WeakReference<PopMenu.Listener>(this);


        graphs = new TitledGraph(c);

        trades = new UserTradesView(c);
        counts = new CountView(c);

        createProfPic();

        err = Fire.reg(c, "Couldn't load info.");
        err.setVisibility(View.INVISIBLE);
        cashLabel = Fire.reg(c, "Total Cash:");
        cash = Fire.reg(c, "");
        netLabel = Fire.reg(c, "Total Portfolio Value:");
        net = Fire.reg(c, "");
        name = nameLabel();
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setDP(20);

        handle = nameLabel();
        handle.setTypeface(Typo.franchise(getContext()));
        handle.setDP(18);

        gear = new Image(c);
        gear.resource(R.drawable.ic_settings_white_24dp);
        int px = Dim.dpi(12);
        gear.setPadding(px,px,px,px);
        gear.setVisibility(me ? View.VISIBLE : View.INVISIBLE);

        addView(err);

        back.addViews(
                name, handle, gear,
                cashLabel, cash, netLabel, net,
                counts,
                trades,
                graphs, profPic, profPicMenu);
        setSexy();

        gear.setOnClickListener(this);

    }

    /**
     * Names are re-laid out only once a layout pass has given the view a width; before that,
     * layout() positions them later.
     */
    public void setUserName(String userName) {
        handle.setText("@" + userName);
        if (h2o.width() > 0) {
            layoutNames();
        }
    }

    private Label nameLabel() {
        Label out = Fire.reg(getContext(), "");
        out.setSingleLine(true);
        out.setEllipsize(TextUtils.TruncateAt.END);
        return out;
    }

    private void createProfPic() {
        profPic = new ProfPicView(getContext());
        profPic.setOnClickListener(this);
        profPic.setOnLongClickListener(this);
    }
    @Override
    public Rect getLittleRect(ProfPicView view) {
        H2o profH2o = Water.h2oFor(profPic);
        int littleSize = profH2o.width();
        int littleX = profH2o.left();
        int littleY = profH2o.top() - scroll.getScrollY();
        return new Rect(littleX, littleY, littleX + littleSize, littleY + littleSize);
    }

    @Override
    public boolean hasData() {
        return cashLabel.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills the view with Fly sample data and random count values for each of the 32 teams.
     */
    public void demo() {
        setColor(0xffd49a6a, 0);
        handle.setText("@jordan");
        name.setText("Jordan Blake");
        trades.set(Fly.trades());
        graphs.graph.weekBreaks = Fly.weeks();
        graphs.set(Fly.userDiv());
        net.setText("$400,206.45");
        cash.setText("$100,342.18");
        for (int i = 0; i < 32; i++) {
            counts.setTeam(i, Proj.randInt(2000, 16000), Proj.randInt(0, 200));
        }
    }

    /**
     * val must not be null; empty text is replaced by a single space before being shown.
     */
    public void setName(String val) {
        if (val.length() == 0) {
            val = " ";
        }
        name.setText(val);
        if (h2o.width() > 0) {
            layoutNames();
        }
    }
    public void setIsMe(boolean val) {
        gear.setVisibility(val ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSexy() {
        // SEXYS and SEXYS_CATS are read at the same random index, so the two arrays must line up
        // entry for entry.
        int index = Proj.randInt(Proj.SEXYS.length);
        setColor(Proj.SEXYS[index], Proj.SEXYS_CATS[index]);
    }

    /**
     * The colour category is stored on trades and copied to counts; the colour itself tints the
     * graph curve and the background and is returned by actionColor.
     */
    public void setColor(int color, int colorCat) {
        this.color = color;
        trades.colorCat = colorCat;

        counts.setColorCat(trades.colorCat);
        graphs.graph.setCurveColors(-1, color);
        setBackgroundColor(color);
    }

    /**
     * Toggles every content view except err, and the gear, which shows on one's own profile only
     * (setIsMe).
     */
    public void setContent(boolean val) {
        int vis = val ? View.VISIBLE : View.INVISIBLE;
        View[] views = { name, graphs, trades, counts, cash, cashLabel, handle, net, netLabel, profPic };
        for (View view : views) {
            view.setVisibility(vis);
        }
    }

    /**
     * Net worth comes from Proj.worth over team values, holdings and cash; both totals are
     * formatted with Price.toString(..., 3). No relayout happens here, so callers such as
     * Users.setTeamVals call layout afterwards.
     */
    public void setCounts(long[] teamVals, int[] _counts, long cash) {
        long worth = Proj.worth(teamVals, _counts, cash);
        net.setText(Price.toString(worth, 3));
        this.cash.setText(Price.toString(cash, 3));
        counts.setAll(teamVals, _counts);
    }

    /**
     * Week breaks must be set before graph values. The last step, set(trades), also runs layout.
     */
    public void set(UserData data, ArrayList<Long> weeks, long[] teamVals) {
        hasInfo = true;
        graphs.graph.weekBreaks = weeks;
        graphs.set(data.values);
        setCounts(teamVals, data.counts, data.cash);
        setName(Proj.totalName(data.first, data.last));
        set(data.trades);
    }

    /**
     * Showing err and hiding content makes hasData return false.
     */
    public void setErr() {
        err.setVisibility(VISIBLE);
        setContent(false);
    }

    @Override
    public int actionColor() {
        return color;
    }

    @Override
    public View option(NavView bar) {
        return null;
    }

    public void setListener(Listener listener) {
        counts.listener = new WeakReference<>(listener);
        trades.listener = new WeakReference<>(listener);
        this.listener = new WeakReference<>(listener);
    }

    public void set(ArrayList<UserTrade> _trades) {
        trades.set(_trades);
        layout();
    }

    @Override
    public void layout() {
        super.layout();
        H2o h2o = Water.h2oFor(this);
        int w = h2o.width();

        // The gear must be placed before layoutNames, which reads gear.h2o.left().
        gear.fit().alignR(h2o.width()).alignT(0);

        H2o profPicH2o = Water.h2oFor(profPic).alignL(Dim.dpi(12)).alignT(Dim.dpi(12));

        layoutNames();
        int y = Math.max(handle.h2o.bottom(), profPicH2o.bottom());
        y += Dim.dpi(8);
        y = layoutTexts(netLabel, net, y, w);
        y += Dim.MARG_XS;
        y = layoutTexts(cashLabel, cash, y, w);
        y += Dim.MARG_S;
        y = counts.layout(w).alignT(y).bottom() - Dim.MARG_S;

        // The graph is 3/4 of the width, capped at 300dp; for example, w=1080 gives 810 unless
        // 300dp is smaller.
        int graphHeight = Math.min(w * 3 / 4, Dim.dpi(300));
        y = graphs.layout(w, graphHeight).alignT(y).bottom();

        y = trades.layout(w).alignT(y).bottom();
        back.h2o.size(w, y);

        // err is centred on the visible view height, not the content height.
        err.fit().alignCX(w/2).alignCY(h2o.height() / 2);
        profPicMenu.layout().alignL(profPicH2o.left()).alignT(profPicH2o.bottom());
    }

    public void layoutNames() {
        profPic.layoutTexts(name, handle, gear.h2o.left());
    }

    /**
     * Puts the left label at the left margin and the right one flush to width minus the margin, on
     * the same top; only the left label's bottom is returned.
     */
    public int layoutTexts(Label left, Label right, int top, int width) {
        left.fit().alignL(Dim.MARG_M).alignT(top);
        right.fit().alignR(width - Dim.MARG_M).alignT(top);
        return left.h2o.bottom();
    }

    /**
     * Applies trades immediately only when no animation is requested and none is queued, so new
     * data never jumps ahead of queued ones. Otherwise a ProfFresh is queued that fades in when
     * there was no earlier info and animates only if there was.
     */
    public void refresh(ArrayList<UserTrade> trades, boolean animate) {
        if (!animate && anims.size() == 0) {
            set(trades);
        }
        else {
            ProfFresh anim = new ProfFresh(this);
            anim.trades = trades;
            anim.animate = animate && hasInfo;
            anim.fadeIn = !hasInfo;

            anims.add(anim);

            hasInfo = true;
        }
    }

    /**
     * Handles growth only; shrinking is left to halfRefreshAnim.
     */
    void startRefreshAnim(int newTradesHgt, int newTradesCount, long dur) {
        if (newTradesHgt > trades.h2o.height()) {
            trades.setMoreLessY(newTradesCount, -1, dur);
            trades.setHgt(newTradesHgt);
        }
    }

    /**
     * When trades shrink, for example from 600 to 400, this scrolls by -200 along with the change.
     */
    void halfRefreshAnim(int newTradesHgt, int newTradesCount, long dur) {
        if (newTradesHgt < trades.h2o.height()) {
            trades.setMoreLessY(newTradesCount, -1, dur);
            scrollAnim(newTradesHgt - trades.h2o.height(), dur);
        }
    }

    /**
     * Grows trades and extends back to trades top plus the new height plus MARG_M; smaller heights
     * are ignored.
     */
    void startTradesAnim(int newTradesHeight) {
        if (newTradesHeight > trades.h2o.height()) {
            trades.setHgt(newTradesHeight);
            back.h2o.height(trades.h2o.top() + newTradesHeight + Dim.MARG_M);
        }
    }

    void scrollToTradesHeight(int tradesHeight, long dur) {
        int y = tradesScrollY(tradesHeight);
        scrollToPos(y, dur);
    }

    /**
     * Scrolls only when the current position is past that offset, pulling the view back up after
     * the list shrinks.
     */
    void scrollToTradesHeightIfOver(int tradesHeight, long dur) {
        int y = tradesScrollY(tradesHeight);
        if (scroll.getScrollY() > y) {
            scrollToPos(y, dur);
        }
    }

    /**
     * Scroll offset that puts the bottom of a trades area of the given height at the bottom of the
     * view; for example, top 900, height 500 and view height 1200 give 200.
     */
    private int tradesScrollY(int tradesHeight) {
        return trades.h2o.top() + tradesHeight - h2o.height();
    }

    /**
     * profPic and gear are not in the list, so they stay visible while the rest fades from 0 to 1.
     */
    void fadeIn(long duration) {
        View[] views = { name, handle, net, netLabel, cash, cashLabel, counts, trades, graphs };
        for (View x : views) {
            x.setAlpha(0);
            x.animate().alpha(1).setDuration(duration).start();
        }
    }

    @Override
    public ViewPropertyAnimator[] slideTrades(int newHeight, long dur) {
        if (newHeight > trades.h2o.height()) {
            trades.h2o.height(newHeight);
            back.h2o.height(trades.h2o.bottom());
        }
        return new ViewPropertyAnimator[0];
    }

    @Override
    public void endTradesAnim() {
        layout();
    }
    /**
     * Same immediate-or-queue rule as refresh, but queues a TradesFresh that touches only the
     * trade list.
     */
    void setTrades(ArrayList<UserTrade> trades, boolean animate) {
        if (!animate && anims.size() <= 0) {
            this.trades.set(trades);
            layout();
        }
        else {
            TradesFresh anim = new TradesFresh(this.trades, this, trades);
            anims.add(anim);
        }
    }

    // TRADES MENU STUFF

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handleInterceptTouch(trades, trades.menu, trades.menuIcon, ev);
            handleInterceptTouch(graphs, graphs.menu, graphs.menuIcon, ev);
            handleInterceptTouchProfPic(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Converts the event y into the child's own coordinates; for example, event y 500, child top
     * 1200 and scroll 900 give 500 - 300 = 200. x is passed unchanged.
     */
    private void handleInterceptTouch(View child, PopMenu menu, Image icon, MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY() - (child.getTop() - scroll.getScrollY());
        menu.handleInterceptTouch(x, y, icon);
    }

    /**
     * The picture menu is positioned in content coordinates by layout(), so the scroll is added
     * instead; for example, y 150 with scroll 400 gives 550.
     */
    private void handleInterceptTouchProfPic(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY() + scroll.getScrollY();
        profPicMenu.handleInterceptTouch(x, y);
    }

    public void setProfPic(Bitmap bitmap) {
        profPic.setBitmap(bitmap);
    }

    public void hideMenus() {
        graphs.menu.hide();
        trades.menu.hide();
        profPicMenu.hide();
    }

    @Override
    public void onClick(View view) {
        if (listener != null && listener.get() != null) {
            if (view == profPic) {
                listener.get().onProfPicClick(this);
            }
            else if (view == gear) {
                listener.get().onGearClick(this);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return listener != null && listener.get() != null && listener.get().onProfPicLongClick(this);
    }

    @Override
    public void onMenuOption(PopMenu menu, int index) {
        // The menu is toggled before dispatch, so it is toggled even when no listener is alive.
        menu.toggle();
        if (listener != null && listener.get() != null) {
            if (index == 0) {
                listener.get().onChoosePictureClick(this);
            }
            else if (index == 1) {
                listener.get().onTakePictureClick(this);
            }
        }
    }

    public void showProfPicMenu() {
        profPicMenu.show();
    }
    public void toggleProfPicMenu() {
        profPicMenu.toggle();
    }
}
