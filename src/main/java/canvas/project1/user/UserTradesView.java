/*
 * Adds a team comb and a sort menu to the trades list. Picking "by team" or "by time" is passed to
 * the listener. Switching into team mode runs startCombShow, which fades the rows out and returns
 * the new height, and then halfCombShow, which drops the rows and fades the comb in. Leaving runs
 * startCombHide and then halfCombHide, which rebuilds the rows for the chosen trades. While the
 * comb is visible, the fresh-list animations do nothing.
 */
package canvas.project1.user;

import android.content.Context;
import android.view.View;

import canvas.project1.popmenu.PopMenu;
import canvas.project1.view.Dim;
import canvas.project1.view.Image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** TradesView with a team comb and a sort menu. */
public class UserTradesView extends TradesView implements PopMenu.Listener {
    public TeamComb teams;
    public PopMenu menu;
    public Image menuIcon;
    /**
     * Because the pad is negative, alignT(bottom - menuIconPad) puts the teams 4dp below the icon.
     */
    private final int menuIconPad = -Dim.dpi(4);

    /** shown team, or -1 */
    int shownTeam = -1;

    public UserTradesView(Context c) {
        super(c);
        teams = new TeamComb(c);
        teams.setAlpha(0);
        teams.setVisibility(INVISIBLE);
        menu =  new PopMenu(getContext(), false);
        menu.set("Sort by team", "Sort by time");
        menu.listener = new WeakReference<>(this);
        menuIcon = PopMenu.createIcon(c, this);
        addViews(teams, menuIcon, menu);
        title.setText("trades");
    }

    /**
     * A newly added view draws above earlier ones, so the menu is raised again after each row.
     */
    @Override TradesRow row() {
        TradesRow row = super.row(); menu.bringToFront(); return row; }

    /**
     * The title stays visible whether or not there are trades.
     */
    @Override boolean shouldChangeTitleAlpha() {return false;}

    /**
     * The title is centred on the icon, so this is the title's bottom. For example, a 48px icon
     * and a 20px title put the rows at 24 + 10 = 34.
     */
    @Override public int tradesTop() { return menuIcon.measHeight() / 2 + title.measHeight() / 2; }

    /**
     * super.layout places the rows and more/less from tradesTop. After that, the title is
     * re-centred and the no-trades label is moved.
     */
    @Override public void layout() {
        super.layout();
        // add menuIcon
        menuIcon.fit().alignT(0).alignR(h2o.width());
        menu.layout(menuIcon);
        title.h2o.alignCY(menuIcon.h2o.centerY());
        layoutNoTrades();
        // teams align top to icon bottom
        teams.layout(h2o.width()).alignT(menuIcon.h2o.bottom() - menuIconPad);
    }

    void layoutNoTrades() {
        // The label centres between the title bottom and the minimum height. For example, 40 and
        // 200 give 120.
        int cy = (title.h2o.bottom() + Dim.MIN_TRADES_HEIGHT) / 2;
        noExchanges.fit().alignC(h2o.width()/2, cy);
    }

    // more height for teams and override

    /** @return height below the teams if shown, otherwise the rows' height but at least the minimum trades height */
    public int heightFor(int n, boolean withMoreLess, boolean showTeams) {
        int margB = Dim.dpi(16);
        // Unlike the base class, zero rows still give at least MIN_TRADES_HEIGHT. Without
        // more/less, a 16dp margin takes its place.
        int v = showTeams ? teams.h2o.bottom() + margB : Math.max(tradesTop() + (withMoreLess?moreLess.hgt:margB) + rowHeight * n, Dim.MIN_TRADES_HEIGHT);
        return v;
    }

    @Override public int heightFor(int n, boolean withMoreLess) { return heightFor(n, withMoreLess, teams.getVisibility() == VISIBLE); }


    /**
     * This keeps the rows from being rebuilt behind the comb.
     */
    @Override void startFresh(List<UserTrade> trades, List<TradesRow> removed, List<TradesRow> added, long dur) { if (teams.getVisibility() != VISIBLE) super.startFresh(trades, removed, added, dur); }
    @Override void halfFresh(List<TradesRow> removed, List<TradesRow> added, long dur) { if (teams.getVisibility() != VISIBLE) super.halfFresh(removed, added, dur); }

    // menu/teams anim

    int startCombShow(long dur) {
        // In team mode the height depends only on the comb, so n is 0.
        int newH = heightFor(0, false, true);
        shownTeam = -1;
        // rows, more/less and the no-trades label fade out
        for (TradesRow x : rows) x.animate().setDuration(dur/2).alpha(0).start();
        moreLess.animate().alpha(0).setDuration(dur/2).start();
        noExchanges.animate().alpha(0).setDuration(dur/2).start();
        return newH; }

    /** all comb fade in, rows are deallocated */
    void halfCombShow(long dur) { // rows are all still set but invisible
        // Every row is removed, which bringInRows later relies on.
        allocate(0); setMoreLessShown(false);
        teams.setVisibility(VISIBLE);
        teams.setAlpha(0);
        teams.animate().alpha(1).setDuration(dur / 2).start();
    }

    /** teams fade out
     * @return new height */
    int startCombHide(int team, ArrayList<UserTrade> trades, long dur) {
        shownTeam = team;
        int newN = newN(trades.size());
        // More/less space is counted only above MIN_ROWS trades, the same test that halfCombHide
        // uses.
        int newH = heightFor(newN, trades.size() > MIN_ROWS, false);
        teams.animate().alpha(0).setDuration(dur/2).start();
        return newH;
    }

    void halfCombHide(ArrayList<UserTrade> trades, long dur) {
        teams.setVisibility(INVISIBLE);
        int newN = newN(trades.size());
        if (trades.size() > MIN_ROWS) {
            setMoreLessShown(true);
            moreLess.setAlpha(0);
            moreLess.setValid(newN < trades.size(), newN > MIN_ROWS);
            // The translation is set at once, so the animation in setMoreLessY only fades it in.
            int y = tradesTop() + rowHeight * newN; moreLess.setTranslationY(y);
            setMoreLessY(newN, 1, dur/2);
        }
        layoutNoTrades();
        // The rows list is empty here, so all newN rows start at alpha 0 and fade in.
        bringInRows(trades, newN, dur/2);
        if (trades.size() == 0) noExchanges.animate().alpha(1).setDuration(dur / 2).start();
    }

    /**
     * super.onClick handles more/less and the row images, and the menu icon only toggles the menu.
     */
    @Override public void onClick(View v) { super.onClick(v); if (v == menuIcon) menu.toggle(); }
    
    @Override
    public void onMenuOption(PopMenu view, int i) {
        menu.hide();
        if (listener != null && listener.get() != null) {
            // The option indexes follow the order given to menu.set.
            if (i == 0) {
                listener.get().onByTeam(this);
            } else if (i == 1) {
                listener.get().onByTime(this);
            }
        }
    }
}
