/*
 * A scrolling leader-board screen with a title, a pool of LeaderRows (one per ranked user), an
 * error label, and myRow for the current user. set resizes the pool to the data, fills the rows
 * and pictures, and lays everything out. Rows stack below the title at a fixed height. myRow is
 * moved with translationY whenever updateMyPos runs, which happens on layout and whenever the
 * controller calls it on scroll. It stays at the bottom of the viewport but never lower than just
 * under the last row. Clicks on a row or its picture are matched by identity and reported to the
 * listener, with myRow reported as index -1.
 */
package canvas.project1.leader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import canvas.project1.profpics.ProfPicView;
import canvas.project1.profpics.ProfPicViewWrapper;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.NavView;
import canvas.project1.wheel.ScrollSpoke;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeadersView extends ScrollSpoke implements View.OnClickListener,
        ProfPicViewWrapper
{
    public interface Listener
    {
        void onRow (LeadersView view, LeaderRow row, int index);
        void onProfPic (LeadersView view, LeaderRow row, int index);
    }

    public Label title;
    public ArrayList<LeaderRow> rows = new ArrayList<>();
    public LeaderRow myRow;
    public Label err;
    /**
     * Starts as an empty reference, so onClick ignores clicks until a listener is assigned.
     */
    public WeakReference<Listener> listener = new WeakReference<>(null);

    public LeadersView (Context c)
    {
        super(c);

        title = Fire.header(c, "leader board");

        myRow = row();
        // myRow has more vertical padding than the ranked rows and draws a line on top. It lives
        // in back like the ranked rows but is never stored in rows.
        myRow.pad(rowPadX, myRowPadY);
        myRow.drawLine = true;

        err = Fire.reg(c, "Couldn't load info.");
        err.setVisibility(View.INVISIBLE);

        back.addViews(myRow, err, title);
    }

    public int color = 0;

    @Override
    public int actionColor ()
    {
        return color;
    }

    /**
     * Returns a picture's square in viewport coordinates: the row's top plus the picture's top,
     * minus the scroll offset. myRow is placed by translationY, so that value is used instead of
     * its h2o top. Example: a viewport of 800, a myRow height of 76 and a scroll of 300 give a
     * translation of 1024, so the picture sits at 724 plus its own top. A picture that belongs to
     * no row gets an empty rect.
     */
    @Override
    public Rect getLittleRect (ProfPicView profPic)
    {
        Rect rect;
        int size = profPic.h2o.width();
        int x = profPic.h2o.left();
        int index = LeaderRow.indexOfProfPic(rows, profPic);
        if(profPic == myRow.profPic) {
            int y = (int) myRow.getTranslationY()
                    + profPic.h2o.top() - scroll.getScrollY();
            rect = Fire.rectLeftTopSize(x, y, size);
        } else if(index == -1) {
            rect = new Rect(0,0,0,0);
        } else {
            int y = rows.get(index).h2o.top()
                    + profPic.h2o.top() - scroll.getScrollY();
            rect = Fire.rectLeftTopSize(x, y, size);
        }
        return rect;
    }

    @Override
    public View option (NavView bar)
    {
        return bar.leaders;
    }

    //===========================================================
    //  create views

    private boolean hasData = false;

    @Override
    public boolean hasData ()
    {
        return hasData;
    }

    void setBg (int color)
    {
        this.color = color;
        myRow.setBackgroundColor(color);
        setBackgroundColor(color);
    }

    void setContent (boolean val)
    {
        hasData = val;
        // This also hides myRow. set later shows it again only when the current user is ranked.
        int vis = val ? View.VISIBLE : INVISIBLE;
        myRow.setVisibility(vis);
        for (LeaderRow x: rows) {
            x.setVisibility(vis);
        }
    }

    public final int rowPadY = Dim.dpi(6);
    public final int rowPadX = Dim.dpi(8);
    public final int myRowPadY = Dim.dpi(8);
    public final int margT = Dim.dpi(4);

    public LeaderRow row ()
    {
        LeaderRow r = new LeaderRow(getContext());
        r.setOnClickListener(this);
        r.profPic.setOnClickListener(this);
        r.pad(rowPadX, rowPadY);
        return r;
    }

    public LeaderRow addRow ()
    {
        final LeaderRow row = row();
        rows.add(row);
        back.addView(row);
        return row;
    }

    public void removeRow (int index)
    {
        LeaderRow r = rows.get(index);
        back.removeView(r);
        rows.remove(index);
    }

    /**
     * Grows or shrinks the pool to exactly nRows, so one of the two loops runs zero times, and
     * removal always takes the last row. myRow is then brought to the front so newly added rows do
     * not cover it.
     */
    void allocate (int nRows)
    {
        // allocate rows
        int nToAdd = nRows - rows.size();
        int nToRemove = -nToAdd;
        for (int i = 0; i < nToAdd; i++) {
            addRow();
        }
        for (int i = 0; i < nToRemove; i++) {
            removeRow(rows.size()-1);
        }
        myRow.bringToFront();
    }

    /**
     * After allocate, rows and data match one to one, and ranks shown are 1-based. myRow's
     * visibility is set before layout because heightFor and updateMyPos read it.
     */
    public void set (List<LeaderVal> data, int myIndex, ProfPicsCache profPics)
    {
        int n = data.size();
        allocate(n);

        // set row contents
        for (int i=0; i<n; i++) {
            rows.get(i).set(data.get(i), i+1);
        }

        if (myIndex == -1) {
            myRow.setVisibility(View.INVISIBLE);
        } else {
            myRow.setVisibility(View.VISIBLE);
            myRow.set(data.get(myIndex), myIndex + 1);
        }

        setProfPics(data, myIndex, profPics);
        layout();
    }

    /**
     * Indexes data by the row count, so data must be at least as long as rows; this holds when
     * called from set.
     */
    public void setProfPics (List<LeaderVal> data,
            int myIndex, ProfPicsCache profPics)
    {
        for (int i = 0; i < rows.size(); i++) {
            Bitmap bitmap = profPics.getSmall(data.get(i));
            rows.get(i).setProf(bitmap);
        }
        if (myIndex != -1) {
            Bitmap bitmap = profPics.getSmall(data.get(myIndex));
            myRow.setProf(bitmap);
        }
    }

    //===========================================================
    //  layout

    private int rowHeight ()
    {
        return Dim.LEADER_PIC_SIZE + rowPadY*2;
    }

    private int myRowHeight ()
    {
        return Dim.LEADER_PIC_SIZE + myRowPadY*2;
    }

    /**
     * Example: with margT 4, a title of 40, a row height of 60, 10 rows and a visible myRow of 76,
     * the result is 4 + 40 + 600 + 76 = 720.
     */
    public int heightFor (int nRows)
    {
        int i = myRow.getVisibility()==View.VISIBLE?
                myRowHeight(): 0;
        return margT + title.h2o.height()
                + rowHeight() * nRows + i;
    }

    @Override
    public void layout ()
    {
        // The order matters: the title must be placed before the rows, which start at its bottom,
        // and myRow must be sized before updateMyPos reads its height. Rows are shifted right by
        // Dim.SPOKE_LINE and narrowed by the same amount.
        super.layout();
        H2o bounds = Water.h2oFor(this);
        int width = bounds.width();
        title.fit().alignCX(width/2).alignT(margT);
        layoutRows(0, rows.size());
        // A top of 0 is only nominal, because myRow's real position comes from translationY in
        // updateMyPos.
        myRow.layout((width-Dim.SPOKE_LINE), 0);
        myRow.h2o.alignL(Dim.SPOKE_LINE);
        back.h2o.size(width, heightFor(rows.size()));
        updateMyPos();
        err.fit()
                .alignCX((bounds.width())/2)
                .alignCY(bounds.height()/2);
    }

    // returns end
    int layoutRows (int startIndex, int endIndex)
    {
        int rowHeight = rowHeight();
        int y = title.h2o.bottom()
                    + startIndex * rowHeight;

        int width = Water.h2oFor(this).width();
        for (int i = startIndex; i < endIndex; i++) {
            rows.get(i).layout((width-Dim.SPOKE_LINE), y);
            rows.get(i).h2o.alignL(Dim.SPOKE_LINE);
            y += rowHeight;
        }

        return y;
    }

    void updateMyPos ()
    {
        updateMyPos(rows.size(), 0);
    }

    /**
     * When dur is positive, the scroll is first clamped to the new maximum so the animation does
     * not leave myRow past the content. myRow's top is the viewport height minus its own height
     * plus the scroll, capped at rowsBot. Example: a viewport of 800, a myRow of 76, a scroll of 0
     * and a rowsBot of 344 give min(724, 344) = 344, just below a short list.
     */
    void updateMyPos (int nRows, long dur)
    {
        H2o bounds = Water.h2oFor(this);
        int rowsBot = margT + title.h2o.height() + rowHeight() * nRows;
        int newHeight = heightFor(nRows);
        int scrY = scroll.getScrollY();

        // first scroll fully, then pos my row
        if (dur > 0) {
            int maxScr = newHeight - bounds.height();
            if (maxScr < 0) {
                maxScr = 0;
            }
            if (scrY > maxScr) {
                Fire.scrollAnim(scroll, maxScr, dur);
                scrY = maxScr;
            }
        }

        int i = myRow.getVisibility()==View.VISIBLE?
                myRow.h2o.height(): 0;
        int top = bounds.height() - i + scrY;
        if (top > rowsBot) {
            top = rowsBot;
        }
        updatePos(myRow, top, dur);
    }

    /**
     * A positive dur animates the move, and anything else jumps at once.
     */
    void updatePos (View view, int pos, long dur)
    {
        if (dur > 0) {
            view.animate().translationY(pos).setDuration(dur).start();
        } else {
            view.setTranslationY(pos);
        }
    }

    //===========================================================
    //  handle clicks

    @Override
    public void onClick (View view)
    {
        // Ranked rows are checked first with their positions, and the scan stops at the first
        // match. myRow is checked last, with -1.
        if(listener != null && listener.get() != null) {
            int index = 0;
            for (LeaderRow row : rows) {
                if (checkRowClick(view, row, index)) {
                    return;
                }
                index++;
            }
            checkRowClick(view, myRow, -1);
        }
    }

    private boolean checkRowClick(View view, LeaderRow row, int index)
    {
        if(view == row) {
            listener.get().onRow(this, row, index);
            return true;
        } else if(view == row.profPic) {
            listener.get().onProfPic(this, row, index);
            return true;
        }
        return false;
    }
}
