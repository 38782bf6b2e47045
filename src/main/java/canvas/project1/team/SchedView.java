/*
 * Team schedule list with a header, "home"/"away" column titles, and rows. Up to 17 entries are
 * regular-season rows; any further entries go under a playoffs header. Rows are reused between
 * calls by allocate, and presses on a row's logo reach the listener with that logo's team.
 */
package canvas.project1.team;

import android.content.Context;
import android.view.View;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.TeamImage;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SchedView extends Water implements View.OnClickListener {
    public interface Listener {
        void onLogo(SchedView v, int team);
    }
    public WeakReference<Listener> listener;

    Label title;
    Label home;
    Label away;

    Label playoffsTitle;
    List<SchedRow> regs = new ArrayList<SchedRow>();
    List<SchedRow> playoffs = new ArrayList<SchedRow>();

    int txtMarg = Dim.MARG_XS;
    int rowHeight = Dim.dpi(48);

    public SchedView(Context c) {
        super(c);
        title = Fire.header(c, "schedule");
        home = Fire.smallHeader(getContext(), "home");
        away = Fire.smallHeader(getContext(), "away");

        playoffsTitle = Fire.header(c, "playoffs");
        addViews(title, home, away, playoffsTitle);
    }

    SchedRow createRow() {
        SchedRow row = new SchedRow(getContext());
        addView(row);
        row.logo.setOnClickListener(this);
        return row;
    }

    /**
     * Trims rows from the end, then appends new ones. With 20 rows and n=17, three are removed;
     * with 10 rows and n=17, seven are added. Nothing is added when n is at most the old size.
     */
    void allocate(List<SchedRow> rows, int n) {
        // Remove extra.
        int nn = rows.size();
        for (int i = nn - 1; i >= n; --i) {
            SchedRow row = rows.get(i);
            removeView(row);
            rows.remove(i);
        }

        // Add more.
        for (int i = 0; i < n - nn; ++i) {
            SchedRow row = createRow();
            rows.add(row);
        }
    }

    /**
     * Fills rows in order from vals[start], so vals must hold start + rows.size() entries.
     */
    public void set(List<SchedRow> rows, List<MatchWrap> vals, int start, int team) {
        int n = start;
        for (SchedRow row : rows) {
            row.set(vals.get(n), team);
            n += 1;
        }
    }

    public void set(List<MatchWrap> vals, int team) {
        // With 19 entries, 17 become regular rows and 2 playoff rows; with 17 or fewer, every
        // entry is a regular row and the playoffs section is emptied and hidden.
        if (vals.size() > 17) {
            playoffsTitle.setVisibility(View.VISIBLE);
            allocate(regs, 17);
            set(regs, vals, 0, team);
            allocate(playoffs, vals.size() - 17);
            set(playoffs, vals, 17, team);
        } else {
            allocate(regs, vals.size());
            set(regs, vals, 0, team);
            allocate(playoffs, 0);
            playoffsTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Height is 0 when there are no rows; the header is placed only when regular rows exist.
     */
    public H2o layout(int w) {
        h2o.width(w);

        int y = 0;

        if (regs.size() > 0) {
            layoutHeader();
            y = layoutRows(regs, home.h2o.bottom() + txtMarg);
        }

        if (playoffs.size() > 0) {
            playoffsTitle.fit().alignCX(h2o.width() / 2).alignT(y + txtMarg);
            y = layoutRows(playoffs, playoffsTitle.h2o.bottom() + txtMarg);
        }

        h2o.height(y);

        return h2o;
    }

    void layoutHeader() {
        int w = h2o.width();
        final int col1Dpi = Dim.dpi(20);

        title.fit().alignCX(w / 2).alignT(0);

        // The column titles are centered near each edge to sit over the home-side and away-side
        // logo positions.
        home.fit().alignCX(col1Dpi + Dim.MARG_S).alignT(title.h2o.bottom());
        away.fit().alignCX(w - Dim.MARG_S - col1Dpi).alignT(title.h2o.bottom());
    }

    int layoutRows(List<SchedRow> rows, int y) {
        int w = h2o.width();

        // Each row gets the full width and a fixed 48dp height; y advances by that height.
        for (SchedRow row : rows)
            y += row.layout(w, rowHeight).alignT(y).height();

        return y;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            TeamImage i = (TeamImage)v;
            listener.get().onLogo(this, i.team);
        }
    }
}
