/*
 * Shows one division's standings as a header label and four row labels created in the constructor,
 * with a varying number of smaller labels under each row for its extras. setTeam titles the view
 * from the team's division. set fills the rows from four StandingRecords and grows or shrinks each
 * row's extra labels to match. layout then stacks everything top to bottom, so it places whatever
 * labels exist when it runs; labels added by a later set stay unplaced until the next layout.
 */
package canvas.project1.team;

import android.content.Context;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.util.ArrayList;
import java.util.List;

public class StandingsView extends Water {

    public Label title;
    public Row[] rows = new Row[4];

    public StandingsView(Context ctx) {
        super(ctx);

        title = Fire.header(ctx, "");
        addView(title);

        for (int i = 0; i < 4; i++) {

            Label main = Fire.reg(ctx, "");
            int pad = Dim.dpi(2);
            main.setPadding(pad, pad, pad, pad);
            addViews(main);

            rows[i] = new Row();
            rows[i].main = main;
        }
    }

    /**
     * Pairs a row's main label with the labels for its extras; alloc keeps the list the same
     * length as the record's extras.
     */
    public static class Row {

        public Label main;
        public List<Label> extras = new ArrayList<>();
    }

    public void setTeam(int team) {

        // Example: team 5 has DIVS value 0, so the title is DIV_TEXTS[0] lower-cased followed by "
        // standings".
        String x = Team.DIV_TEXTS[Team.DIVS[team]].toLowerCase() + " standings";
        title.setText(x);
    }

    public void set(StandingRecords[] vals) {

        // Needs at least four records, listed in finishing order: vals[0] is shown as place 1.
        for (int i = 0; i < 4; i++) {
            set(i + 1, rows[i], vals[i]);
        }
    }

    public void set(int place, Row row, StandingRecords rec) {

        // Row text is place, city and nickname, then the overall and division records separated by
        // two spaces; the two toString calls pass different flags.
        String team = place + ". " + Team.FROM[rec.team] + " " + Team.NAMES[rec.team];
        row.main.setText(team + "  " + rec.record.toString(false) + "  " + rec.division.toString(true));

        // allocate or reclaim extras
        alloc(row.extras, rec.extras.size());

        // set text

        for (int i = 0; i < rec.extras.size(); i++) {
            // Each extra value indexes StandingRecords.STRS, and jsonToExtras keeps only 0 to 4,
            // so the lookup stays in range.
            String text = "* " + StandingRecords.STRS[rec.extras.get(i)];
            row.extras.get(i).setText(text);
        }
    }

    void alloc(List<Label> list, int n) {

        // At most one of nAdd and nDel is positive and the other's loop does not run; for example
        // 3 labels with n = 1 give nAdd = -2 and nDel = 2, removing two.
        int nAdd = n - list.size();
        int nDel = list.size() - n;

        int i;
        for (i = 0; i < nAdd; i++) {
            Label x = Fire.reg(getContext(), "");
            x.setDP(12);
            addView(x);
            list.add(x);
        }

        for (i = 0; i < nDel; i++) {
            // Removes from the tail of both the list and the view, so surviving labels keep their
            // order and set then rewrites their text.
            removeView(list.remove(list.size() - 1));
        }
    }

    H2o layout(int width) {

        h2o.width(width);

        title.fit().alignCX(width / 2);

        // Every row is measured first so the whole block can be centered on its widest row rather
        // than each row on its own.
        int maxWidth = 0;
        for (Row row : rows) {
            int rowWidth = row.main.fit().width();
            if (rowWidth > maxWidth) {
                maxWidth = rowWidth;
            }
        }

        // Example: width 400 and widest row 300 give left 50, and extras start 12 dp further in.
        int left = h2o.width() / 2 - maxWidth / 2;
        int x2 = left + Dim.dpi(12);

        int y = title.h2o.bottom() + Dim.dpi(2);

        for (Row row : rows) {
            // The main labels were fitted in the first loop and are only positioned here; no gap
            // follows a main row, while each extra adds 2 dp below itself.
            y = row.main.h2o.alignL(left).alignT(y).bottom();
            for (Label extra : row.extras) {
                extra.fit().alignT(y).alignL(x2);
                y = extra.h2o.bottom() + Dim.dpi(2);
            }
        }

        // The view's height is the final y: the last main row's bottom, or the last extra's bottom
        // plus 2 dp.
        return h2o.height(y);
    }
}
