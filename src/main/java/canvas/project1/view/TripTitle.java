/*
 * Creates three labels in a parent: small side labels and a larger centre header. They are laid
 * out as a title with the centre label on top and the two side labels on one row beneath it.
 * measHeight and lay both assume this two-row stacking, and the alpha methods act on all three
 * labels.
 */
package canvas.project1.view;

import android.content.Context;
import android.view.ViewGroup;

public class TripTitle {

    public Label left, center, right;

    public TripTitle(ViewGroup p, String l, String c, String r) {
        Context con = p.getContext();
        left = Fire.smallHeader(con, l);
        center = Fire.header(con, c);
        right = Fire.smallHeader(con, r);

        p.addView(left);
        p.addView(center);
        p.addView(right);
    }

    public Label[] texts() {
        return new Label[] { left, center, right };
    }

    public int measHeight() {
        // The right label is not counted, because it sits on the same row as the left one.
        return center.fit().height() + left.fit().height();
    }

    /**
     * Side labels are centred on the x values l and r, so each overhangs by half its width. With l
     * 0 and r 200, the centre label is centred at 100. Returns the bottom of the side row.
     */
    public int lay(int l, int t, int r) {
        center.fit().alignCX((l + r) / 2).alignT(t);
        t = center.h2o.bottom();

        left.fit().alignCX(l).alignT(t);
        right.fit().alignCX(r).alignT(t);
        return left.h2o.bottom();
    }

    public void animAlpha(float a, long dur) {
        for(Label t : texts()) {
            t.animate().setDuration(dur).alpha(a);
        }
    }

    public void setAlpha(float a) {
        for(Label t : texts()) {
            t.setAlpha(a);
        }
    }

}
