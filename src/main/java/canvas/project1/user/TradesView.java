package canvas.project1.user;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import canvas.project1.app.ActionQueue;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Tempo;
import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.MoreLessView;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A view that has a title and a number of rows for a list of trades.
 * Each row also has an image attached on the left.
 * The most recent trades are shown by default.
 * The number of rows is increased or decreased when more/less is clicked. */
public class TradesView extends Water implements View.OnClickListener {
    // data
    public static final int MIN_ROWS = 10;
    /** added from top to bottom */
    public ArrayList<TradesRow> rows = new ArrayList<>();
    /**
     * Starts empty, so clicks and menu choices are ignored until a listener is set. The weak
     * reference does not keep the listener alive.
     */
    public WeakReference<Listener> listener = new WeakReference<>(null);
    // add live views
    public Label noExchanges, title;
    public MoreLessView moreLess;
    // settings
    public int colorCat = 0;
    /** Set true to make all rows use postage2 stamps for picture.
     * Otherwise use normal 'o' stamps. */
    public boolean postage2 = false;
    // misc calc
    public final int rowHeight = Dim.dpi(40);

    /**
     * Starts with no rows and more/less hidden, showing the empty label instead of the title. Rows
     * are added later by allocate.
     */
    public TradesView(Context c) {
        super(c);
        noExchanges = Fire.reg(c, "No Trades Yet");
        title = Fire.header(c, "my trades");
        moreLess = new MoreLessView(c);
        moreLess.setClicks(this);
        setMoreLessShown(false);
        addViews(title, moreLess, noExchanges); // rows added later
        setClipChildren(true);
        setHasContent(false);
    }

    /**
     * Subclasses return false to keep the title visible at all times.
     */
    boolean shouldChangeTitleAlpha() {return true;}

    public void setHasContent(boolean val) {
        noExchanges.setAlpha(val ? 0 : 1);
        if (shouldChangeTitleAlpha())
            title.setAlpha(val ? 1 : 0);
    }

    /** allocate or deallocate rows so that there are n rows */
    public void allocate(int n) {
        // Only one of the two loops runs. Rows are removed from the end, so the rows that stay
        // keep their indexes.
        int old = rows.size();
        for (int i = 0; i < n - old; i++) addRow();
        for (int i = 0; i < old - n; i++) removeRow(rows.size()-1);
        // New rows are added after moreLess, so it is raised again to stay drawn above them.
        moreLess.bringToFront();
    }

    /** @return maximal number of rows to show, bounded by # of trades available. */
    public int newN(int dataCount) {
        // Keeps the current row count, but at least MIN_ROWS and at most dataCount. The upper
        // clamp comes last, so 4 rows and 25 trades give 10, 30 rows and 12 trades give 12, and 0
        // trades give 0.
        int n = rows.size();
        if (n < MIN_ROWS) n = MIN_ROWS;
        if (n > dataCount) n = dataCount;
        return n;
    }

    /** Show more if more is true, otherwise show fewer rows.
     * @param more If true show more rows.  Otherwise show less.
     * @param dataCount number of trades in data. */
    public int nForShow(boolean more, int dataCount) {
        // Steps of 20, clamped the same way as newN. With 10 rows and 25 trades, more gives 25;
        // with 25 rows, less gives 5, raised to 10.
        int n = rows.size() + (more ? 20 : -20);
        if (n < MIN_ROWS) n = MIN_ROWS;
        if (n > dataCount) n = dataCount;
        return n;
    }

    /** @return new row with listeners set */
    TradesRow row() {
        // The row becomes a child here but is not put into rows, so the caller decides its place
        // in the list.
        TradesRow v = new TradesRow(getContext());
        v.image.setOnClickListener(this);
        v.text.setOnClickListener(this);
        addView(v);
        return v; }

    /** add row to bottom */
    public TradesRow addRow() {
        TradesRow v = row();
        rows.add(v);
        return v;
    }

    /** Set the view to match the trades.
     * Set number of rows and the contents of each row. */
    public void set(List<UserTrade> trades) {
        // After allocate, rows.size() equals newN, which is at most trades.size(), so every
        // trades.get(i) below is in range.
        int newN = newN(trades.size());
        allocate(newN);
        setMoreLessShown(trades.size() > MIN_ROWS);
        // First flag enables more, second enables less.
        moreLess.setValid(newN < trades.size(), newN > MIN_ROWS);
        setHasContent(trades.size() > 0);
        long now = Tempo.now();
        int i = 0;
        for (TradesRow x : rows) {
            x.set(trades.get(i), resId(trades.get(i).team), now);
            i++;
        }
    }

    /**
     * colorCat only matters for the normal stamps.
     */
    public int resId(int team) { return postage2 ? Team.postage2(getContext(),team) : Team.postageOppo(getContext(),team, colorCat); }

    void removeRow(int index) {
        // The row is looked up before removal from the list, since the same index is used for
        // both.
        removeView(rows.get(index));
        rows.remove(index);
    }

    public H2o layout(int width) {
        // Height follows the current row count, not the number of trades.
        int h = heightFor(rows.size(), moreLess.getVisibility()==VISIBLE);
        h2o.size(width, h);
        layout();
        return h2o;
    }

    public void layout() {
        // center title and content horizontally
        title.fit().alignT(0).alignCX(h2o.width() / 2);
        noExchanges.fit().alignT(0).alignCX(h2o.width() / 2);
        layoutRows();
        moreLess.layout(h2o.width());
        // With duration 0 the button is placed at once, and the alpha argument is ignored.
        setMoreLessY(rows.size(), -1, 0); // place below final row
    }

    /** top of first row (if none, bottom of header) */
    public int tradesTop() { return title.measHeight(); }

    private void layoutRows() { int tradesTop = tradesTop(), i = 0; for (TradesRow row : rows) layoutRow(row, i++, tradesTop); }

    /**
     * Zero rows give height 0 even though a title exists. Otherwise header plus rowHeight per row,
     * plus the button height if shown.
     */
    public int heightFor(int n, boolean withMoreLess) { return n == 0 ? 0 : (withMoreLess ? moreLess.hgt : 0) + tradesTop() + rowHeight * n; }

    void layoutRow(TradesRow row, int index) { layoutRow(row, index, tradesTop()); }

    void layoutRow(TradesRow row, int index, int tradesTop) {
        layoutRow(row);
        int y = tradesTop + rowHeight * index;
        // Rows are placed by translation, so row i sits at tradesTop + i * rowHeight.
        row.setTranslationY(y);
    }

    void layoutRow(TradesRow row) {
        int padX = Dim.dpi(4);
        row.image.fit().alignL(padX).alignCY(rowHeight/2);
        int marg = Dim.MARG_S;
        int x = row.image.h2o.right() + marg;
        row.text.fit().alignL(x).alignCY(rowHeight/2);
        int margY = 0;
        row.text2.fit().alignL(x + Dim.dpi(12)).alignT(row.text.h2o.bottom() + margY);
        // If the indented second line would fall below the image, both lines are shifted up so the
        // second line ends at the image bottom.
        if (row.text2.h2o.bottom() > row.image.h2o.bottom()) {
            row.text2.h2o.alignB(row.image.h2o.bottom());
            row.text.h2o.alignB(row.text2.h2o.top()-margY);
        }
        int max = Math.max(row.text.h2o.right(), row.text2.h2o.right());
        // Row width fits the wider text plus padding, centred in the view.
        row.h2o.size(max + padX, rowHeight).alignCX(h2o.width() / 2);
    }

    public void setHgt(int hgt) {h2o.height(hgt);}

    /**@param alpha alpha value if >= 0 or -1 leave the same. */
    void setMoreLessY(int n, float alpha, long duration) {
        int y = tradesTop() + rowHeight * n;
        // A duration of 0 or less ignores alpha. An alpha of -1 animates position only.
        if (duration <= 0) moreLess.setTranslationY(y);
        else if (alpha != -1)
            moreLess.animate().setInterpolator(new LinearInterpolator()).setDuration(duration)
                .translationY(y).alpha(alpha);
        else
            moreLess.animate().setInterpolator(new LinearInterpolator()).setDuration(duration)
                .translationY(y);
    }

    /** show w/ more if show more, otherwise w/ less. */
    public void showAnim(boolean more, ArrayList<UserTrade> trades, ActionQueue anims, TradesParent parent) {
        // Runs only when no animation is queued. More needs untouched trades left, and less needs
        // more than MIN_ROWS rows.
        if (anims.size() <= 0 && (!more || rows.size() < trades.size()) && (more || rows.size() > MIN_ROWS)) {
            int n = nForShow(more, trades.size());
            anims.add(new TradesShow(this, parent, n, trades));
        }
    }

    /** fade in delayed additional rows
     * @param maxDelay max overall delay from first row starting fade in to last finishing */
    void startRowsShowFade(ArrayList<UserTrade> trades, int oldSize, int newSize, long fadeDuration, long maxDelay) {
        allocate(newSize); // temporarily add additional rows at end
        long now = Tempo.now();
        for (int i = oldSize; i < newSize; i++) {
            TradesRow row = rows.get(i);
            row.set(trades.get(i), resId(trades.get(i).team), now);
            row.setAlpha(0);
            layoutRow(row, i);
        }
        // Requires newSize > oldSize, otherwise this divides by zero. For example, maxDelay 300
        // and 20 new rows give 15 ms between starts.
        int delay = 0, delayInc = (int) maxDelay / (newSize - oldSize);
        for (int i = oldSize; i < newSize; i++) {
            rows.get(i).animate().alpha(1).setDuration(fadeDuration).setStartDelay(delay);
            delay += delayInc;
        }
        moreLess.setValid(newSize < trades.size(), newSize > MIN_ROWS);
    }

    /** fade out delayed additional rows */
    void startRowsHideFade(ArrayList<UserTrade> trades, int oldSize, int newSize, long fadeDuration, long maxDelay) {
        // Requires oldSize > newSize. Rows fade from the bottom up and stay allocated here.
        int delay = 0, delayInc = (int) maxDelay / (oldSize - newSize);
        for (int i = oldSize-1; i >= newSize; i--) {
            rows.get(i).animate().alpha(0).setDuration(fadeDuration).setStartDelay(delay);
            delay += delayInc;
        }
        moreLess.setValid(newSize < trades.size(), newSize > MIN_ROWS);
    }

    // more/less code

    void setMoreLessShown(boolean show) { moreLess.setVisibility(show ? VISIBLE : INVISIBLE); moreLess.setAlpha(show ? 1 : 0); }

    /** pop in only row's from old to new (and otherwise position) */
    void bringInRows(ArrayList<UserTrade> trades, int n, long dur) {
        int old = rows.size();
        allocate(n);
        // Only the newly allocated rows start transparent; existing rows are refilled and faded to
        // full.
        for (int i = old; i < n; i++) rows.get(i).setAlpha(0);
        int i = 0; long now = Tempo.now();
        for (TradesRow row : rows) {
            row.set(trades.get(i), resId(trades.get(i).team), now);
            layoutRow(row, i);
            row.animate().alpha(1).setDuration(dur).start();
            i++;
        }
    }

    void onStartAnimateContent(boolean hasContent, long dur) {
        // Phase one fades out what is leaving: the empty label when trades exist, otherwise the
        // title.
        if (hasContent) noExchanges.animate().alpha(0).setDuration(dur).start();
        else if (shouldChangeTitleAlpha()) title.animate().alpha(0).setDuration(dur).start();
    }

    void onHalfAnimateContent(boolean hasContent, long dur) {
        // Phase two fades in the view that phase one left for it.
        if (!hasContent) noExchanges.animate().alpha(1).setDuration(dur).start();
        else if (shouldChangeTitleAlpha()) title.animate().alpha(1).setDuration(dur).start();
    }

    // animate to a fresh set of trades
    /** Reorder rows to match the new trades: kept rows slide to their new place,
     * new rows are added invisible into added, and left-over rows fade out into removed. */
    void startFresh(List<UserTrade> trades, List<TradesRow> removed, List<TradesRow> added, long dur) {
        int newN = newN(trades.size());
        setMoreLessShown(trades.size() > MIN_ROWS);
        moreLess.setValid(newN < trades.size(), newN > MIN_ROWS);
        onStartAnimateContent(trades.size() > 0, dur);
        long now = Tempo.now();
        ArrayList<TradesRow> newOrder = new ArrayList<>();
        // A copy is used so that taking out matched rows leaves rows intact for the left-over pass
        // below. Each old row is reused at most once.
        List<TradesRow> current = Proj.shallowCopy(rows);
        int y = tradesTop();
        for (int i = 0; i < newN; i++) {
            UserTrade x = trades.get(i);
            int index = TradesRow.indexOf(current, x);
            int res = resId(x.team);
            TradesRow row;
            if (index == -1) {
                // This is a fresh child that stays transparent until halfFresh fades it in.
                row = row(); // translated, fade in (invisible first)
                row.setAlpha(0);
                row.setTranslationY(y);
                added.add(row);
            } else {
                row = current.remove(index);
                row.animate().translationY(y).setDuration(dur).start();
            }
            row.set(x, res, now);
            layoutRow(row);
            newOrder.add(row);
            y += rowHeight;
        }
        for (TradesRow row : rows) if (Proj.indexOfRef(newOrder,row) == -1) { // fade out left-over old rows
            removed.add(row);
            row.animate().alpha(0).setDuration(dur).start();
        } // removed from the view in halfFresh
        // From here on, rows holds exactly the newN rows in trade order.
        rows = newOrder;
    }

    void halfFresh(List<TradesRow> removed, List<TradesRow> added, long dur) {
        // rows already holds the new set, so its size tells whether there is content.
        onHalfAnimateContent(rows.size() > 0, dur);
        for (TradesRow row : removed) removeView(row);
        for (TradesRow row : added) row.animate().alpha(1).setDuration(dur).start();
    }

    void endFresh() {}

    // end fresh code
    
    // sliding code
    
    /** Invoke after sliding trades up.
     * @param moves array including this, the trades view, and other sliding views.
     * @param newHeight new height, larger if parent avoiding growth. */
    public ViewPropertyAnimator[] slideTrades(View[] moves, int newHeight, long dur) {
        // dh may be negative. Height only grows here and is never reduced.
        int dh = newHeight - h2o.height();
        if (newHeight > h2o.height()) setHgt(newHeight);
        ViewPropertyAnimator[] out = new ViewPropertyAnimator[moves.length];
        int i = 0;
        for (View x : moves) {
            // Every view, this one included, moves by the same dh.
            out[i] = x.animate().yBy(dh).setInterpolator(new LinearInterpolator()).setDuration(dur);
            out[i].start();
            i++;
        }
        return out;
    }

    // end sliding code

    // interface code

    public interface Listener {
        /** more rows if more is true, otherwise fewer */
        void onShow(TradesView v, boolean more);
        void onByTeam(TradesView v);
        void onByTime(TradesView v);
        void onTeam(TradesView v, int team);
    }

    /** click on more/less for more or fewer trades, or a row's image for its team */
    @Override public void onClick(View v) { if (listener.get() != null) {
        // More/less buttons are checked first. Among rows, only an image click reports a team.
        if (v == moreLess.more) listener.get().onShow(this, true);
        else if (v == moreLess.less) listener.get().onShow(this, false);
        else for (TradesRow e : rows) if (e.image == v) { listener.get().onTeam(this, e.image.team); return; } }
    }

    // end interface code
}
