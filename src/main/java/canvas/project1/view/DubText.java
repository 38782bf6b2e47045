/*
 * Water container holding two single-line, end-ellipsized labels: a bold first line and a second
 * line, both filled from a SearchOp. layout puts the second label near the bottom and centres the
 * first in the space above it. Both right edges are then limited to the container width minus 4
 * dp. layout reads h2o's size, so it must run after this view has been sized.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import canvas.project1.search.SearchOp;
import canvas.project1.water.Water;

public class DubText extends Water {

    public Label text1;
    public Label text2;

    public DubText(Context ctx) {
        super(ctx);
        // text2 is created and added first, so it comes before text1 among the children.
        text2 = text();
        text1 = text();
        text1.setTypeface(Typeface.DEFAULT_BOLD);
        text1.setDP(14);
        text2.setDP(14);
    }

    /**
     * Each call creates a new label and attaches it to this view.
     */
    public Label text() {
        Label out = Fire.dialogText(getContext(), "");
        out.setSingleLine(true);
        out.setEllipsize(TextUtils.TruncateAt.END);
        addView(out);
        return out;
    }

    public void set(SearchOp op) {
        text1.setText(op.desc());
        text2.setText(op.desc2());
    }

    public void layout() {
        int wdh = h2o.width();
        int hgt = h2o.height();

        // text2 is positioned first because text1's vertical centre depends on text2's top.
        text2
                .fit()
                .alignL(Dim.dpi(16))
                .alignB(hgt - Dim.dpi(4));

        // Centres text1 at half of text2's top plus 2 dp; e.g. with hgt 100, density 1 and text2
        // 20 tall, text2's top is 76 and text1 centres at 40.
        text1
                .fit()
                .alignL(Dim.dpi(8))
                .alignCY(text2.h2o.top() / 2 + Dim.dpi(2));

        // Limits only the right edges and leaves left as placed, so a label that is too long
        // becomes narrower.
        int max = wdh - Dim.dpi(4);
        if (text1.h2o.right() > max) {
            text1.h2o.right(max);
        }
        if (text2.h2o.right() > max) {
            text2.h2o.right(max);
        }
    }
}
