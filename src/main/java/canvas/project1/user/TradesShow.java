/*
 * Animates the trades view from its current row count to n rows. When growing, the parent and the
 * more/less control slide at once, and rows fade in after the slide. When shrinking, rows fade out
 * first, and the slide, posted as this Runnable, starts after delayHide while the parent scrolls
 * by the height lost.
 */
package canvas.project1.user;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import canvas.project1.view.Anim;

import java.util.ArrayList;

public class TradesShow extends Anim implements Runnable {

    TradesParent parent;
    TradesView view;
    int n;
    public static final float DELAY_HIDE_FRAC = .75f;
    ArrayList<UserTrade> trades;
    private long slideDur;
    public static final long MAX_SLIDE_DUR = 400;

    private ViewPropertyAnimator[] parentAnims = new ViewPropertyAnimator[0];

    TradesShow(TradesView view, TradesParent parent, int n, ArrayList<UserTrade> trades) {
        this.view = view;
        this.parent = parent;
        this.n = n;
        this.trades = trades;
    }

    @Override
    public void start() {
        int oldSize = view.rows.size();
        // Allows 50 ms per changed row, capped at 400. Going from 3 to 10 rows gives 350 ms and
        // delayHide 262 ms, while going from 3 to 20 gives 400 ms.
        slideDur = Math.min(Math.abs(n - oldSize) * 50, MAX_SLIDE_DUR);
        long delayHide = (int) (slideDur * DELAY_HIDE_FRAC);
        if (n > oldSize) { // view is getting taller
            run();
            view.startRowsShowFade(trades, oldSize, n, slideDur, slideDur); // it's SHOWING >> slide first >> fade in
            startAnim(2 * slideDur);
        } else if (n < oldSize) { // view is getting shorter
            view.postDelayed(this, delayHide);
            view.startRowsHideFade(trades, oldSize, n, slideDur, delayHide); // it's HIDING >> fade out >> slide next
            parent.scrollBy(view.heightFor(n, true) - view.heightFor(oldSize, true), slideDur);
            startAnim(slideDur + delayHide);
        }
    }

    @Override
    public void run() {
        view.setMoreLessY(n, -1, slideDur);
        parentAnims = parent.slideTrades(view.heightFor(n, true), slideDur);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent slides stop first, then allocate(n) settles the rows at the target count.
        for (ViewPropertyAnimator anim : parentAnims) anim.cancel();
        view.allocate(n);
        parent.endTradesAnim();
        callEnd();
    }
}
