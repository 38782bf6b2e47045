/*
 * Payout table with a header and eight rows: one per category, plus a total. The rows start at
 * zero. set fills each category row against its possible amount and the total row against the
 * summed possible, and layout stacks the header and rows to compute the view's height.
 */
package canvas.project1.team;

import android.content.Context;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

public class PayoutView extends Water {
    /**
     * Order matches the Payout category constants; the eighth entry labels the total row.
     */
    public final static String[] STRS = new String[]{
            "Regular Season:",
            "Division Champ Bonus:",
            "Playoff Birth Bonus:",
            "Round 1 Playoff Bonus:",
            "Round 2 Playoff Bonus:",
            "Conference Champ Bonus:",
            "Super Bowl Champ Bonus:",
            "Total Payout:",
    };

    public Label title;
    public PayoutRow[] rows = new PayoutRow[8];

    public PayoutView(Context context) {
        super(context);
        title = Fire.header(context, "payouts");
        addView(title);
        for (int i = 0; i < 8; ++i) {
            PayoutRow row = new PayoutRow(context);
            row.minLabel.setText(STRS[i]);
            for (Label x : row.labels())
                addView(x);
            rows[i] = row;
        }

        set(Payout.zeros());
    }

    /**
     * vals must hold at least seven entries; the total row shows their summed range against
     * Payout.totalPoss.
     */
    public void set(Payout[] vals) {
        long[] uints = Payout.poss();
        for (int i = 0; i < 7; ++i)
            rows[i].set(vals[i].min, vals[i].max, uints[i]);
        Payout tot = Payout.collapse(vals);
        rows[7].set(tot.min, tot.max, Payout.totalPoss);
    }

    /**
     * Width comes from the caller; height is the stacked rows plus 3dp between rows.
     */
    public H2o layout(int w) {
        h2o.width(w);

        int y = title.fit().alignCX(w / 2).bottom() + Dim.dpi(2);
        for (PayoutRow row : rows)
            y = row.layout(w, y) + Dim.dpi(3);
        return h2o.height(y);
    }
}
