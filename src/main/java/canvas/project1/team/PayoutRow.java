/*
 * One text line of a payout table: a caption with its min value on the right, and an indented "Max
 * Possible" line beneath it. It is not a view itself, so the owner adds labels() to its parent.
 */
package canvas.project1.team;

import android.content.Context;
import android.view.View;

import canvas.project1.otra.Price;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;

public class PayoutRow {
    public Label minLabel;
    public Label maxLabel;
    public Label min;
    public Label max;

    public PayoutRow(Context context) {
        minLabel = Fire.reg(context, "");
        maxLabel = Fire.reg(context, "Max Possible:");
        min = Fire.reg(context, "");
        max = Fire.reg(context, "");
        max.setAlpha(0.7f);
        maxLabel.setAlpha(0.7f);
    }

    public Label[] labels() {
        return new Label[]{minLabel, maxLabel, min, max};
    }

    /**
     * The max line is hidden when min equals max. Both values are formatted as "amount / outOf"
     * with Price mode 1.
     */
    public void set(long min, long max, long outOf) {
        int vis = min == max ? View.INVISIBLE : View.VISIBLE;
        maxLabel.setVisibility(vis);
        this.max.setVisibility(vis);

        String s = Price.toString(max, 1) + " / " + Price.toString(outOf, 1);
        this.max.setText(s);

        s = Price.toString(min, 1) + " / " + Price.toString(outOf, 1);
        this.min.setText(s);
    }

    /**
     * Places the caption at the left inset and the value right-aligned, then returns the bottom y.
     * A hidden max line takes no space, so the next row starts directly under min.
     */
    public int layout(int w, int top) {
        int y = top;
        int x = Dim.dpi(8);
        int secondIndent = Dim.dpi(20);
        int marg = Dim.dpi(1);

        minLabel.fit().alignL(x).alignT(y);
        min.fit().alignR(w - x).alignT(y);
        if (maxLabel.getVisibility() == View.VISIBLE) {
            y = min.h2o.bottom() + marg;
            maxLabel.fit().alignL(secondIndent).alignT(y);
            max.fit().alignR(w - x).alignT(y);
            y = max.h2o.bottom();
        } else {
            y = min.h2o.bottom();
        }

        return y;
    }
}
