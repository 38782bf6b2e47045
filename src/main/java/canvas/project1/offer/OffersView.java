/*
 * Scrolling list of 32 offer rows, one per team reg, stacked in the sequence held by order, with a
 * grey banner on top showing the close text whenever market status is not 1. Offers feeds it
 * status and flags through setup or setOpens, then calls layout, which sizes rows from the current
 * order and banner visibility. setNoEmpty and noEmptyAnim act on every row.
 */
package canvas.project1.offer;

import android.content.Context;

import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.ScrollSpoke;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//
// scrolling view of all team offers, with a banner when the market is closed

public class OffersView extends ScrollSpoke {
    /**
     * Indexed by team reg; order holds the display sequence of those regs and must hold at least
     * 32 entries for layout.
     */
    public ArrayList<OfferView> offers = new ArrayList<>();
    public ArrayList<Integer> order;
    Water closeBanner;
    Label closeText;

    public OffersView(Context c) {
        super(c);

        for (int i=0; i<32; i++) {
            OfferView v = new OfferView(c);
            v.setReg(i);
            offers.add(v);
            back.addView(v);
        }

        closeBanner = new Water(c);
        closeText = Fire.reg(c, "Market closed.");
        closeBanner.addView(closeText);
        // Hidden until setOpens sees a closed market.
        closeBanner.setVisibility(INVISIBLE);
        closeBanner.setBackgroundColor(0xFFCCCCCC);
        back.addView(closeBanner);

        setBackgroundColor(0xFFFFFFFF);
        setOrder(Team.ALPHABET);
    }

    /**
     * Visibility and order changes here only show in the sizes after the next layout call.
     */
    void setOpens(int status, boolean[] opens, long openTime) {
        closeBanner.setVisibility(status == 1 ? INVISIBLE : VISIBLE);
        String txt = OfferView.timeTxt(status, openTime);
        closeText.setText(txt);
        setOrder(status, opens);
    }

    void setOrder(int status, boolean[] opens) {
        if (status == 1) {
            setOrder(opens);
        } else {
            setOrder(Team.ALPHABET);
        }
    }
    void setup(int status, boolean[] opens, long openTime, GradOffers[] grads) {
        setOpens(status, opens, openTime);
        for (int i=0; i<32; i++) {
            boolean open = (status == 1) && opens[i];
            offers.get(i).set(grads[i].buyPrice(), grads[i].sellPrice(), open);
        }
    }

    public void setListener(OfferView.Listener x) {
        for (OfferView c : offers) {
            c.listener = new WeakReference<>(x);
        }
    }
    public void setOrder(int[] val) {
        order = new ArrayList<Integer>();
        for (int v : val) {
            order.add(v);
        }
    }
    // open teams first, then closed ones, each in alphabetical order
    void setOrder(boolean[] opens) {
        order = new ArrayList<Integer>();
        int reg;
        for (int i=0; i<32; i++) {
            reg = Team.ALPHABET[i];
            if (opens[reg]) order.add(reg);
        }
        for (int i=0; i<32; i++) {
            reg = Team.ALPHABET[i];
            if (! opens[reg]) order.add(reg);
        }
    }

    @Override
    public void layout() {
        super.layout();

        H2o bnds = Water.h2oFor(this);
        int wid = bnds.width();
        int hgt = bnds.height();

        // Example with the banner hidden: height is MARG_XS, plus 32 rows of OV_HGT, plus MARG_XS
        // again; a shown banner adds 40 dp.
        int hh = Dim.MARG_XS;
        if (closeBanner.getVisibility() == VISIBLE) {
            int bannerHgt = Dim.dpi(40);
            closeBanner.h2o.size(wid, bannerHgt);
            closeText.fit().alignC(wid/2, bannerHgt/2);
            hh += closeBanner.h2o.height();
        }

        OfferView c;
        for (int i=0; i<32; i++) {
            // Rows are placed by order, so position i holds team order.get(i), each row starting
            // where the last one ended.
            c = offers.get(order.get(i));
            hh += c.h2o.size(wid, Dim.OV_HGT).alignT(hh).height();
            c.layout();
        }
        hh += Dim.MARG_XS;
        back.h2o.size(wid, hh);
    }

    public void setNoEmpty() {
        for (OfferView x : offers) { x.setNoEmpty(); }
    }
    /**
     * Queues one step per row; each picks its own random prices.
     */
    public void noEmptyAnim() {
        for (OfferView x : offers) {
            x.anims.add(new OfferViewNoEmpty(x));
        }
    }
}
