/*
 * Runs one show or hide of a PopMenu. start picks a per-row delay and a total length, hands them
 * to the menu's fade method, and times the whole run. On end it hides the menu if hiding and
 * notifies its end listener. cancel stops the row animators the menu returned.
 */
package canvas.project1.popmenu;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import canvas.project1.view.Anim;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAnim extends Anim
{
    static final long DELAY_DUR = 50L;
    static final long ROW_DUR   = 250L;
    static final long MAX_DUR   = 400L;

    private List<ViewPropertyAnimator> anims         = new ArrayList<>();
    final PopMenu menu;
    final boolean show;
    final boolean fromBottom;

    public PopMenuAnim (PopMenu menu, boolean show, boolean justTranslucency)
    {
        this.menu = menu;
        this.show = show;
        this.fromBottom = justTranslucency;
    }

    @Override
    public void start()
    {
        // The total is one row's duration plus a delay per gap, capped at MAX_DUR by shrinking the
        // delay. Three rows give 50*2 + 250 = 350. Five rows give 450, so delay becomes 150/4 = 37
        // and the total 400. The division runs only when the total exceeds 400, which needs at
        // least two rows.
        long delay = DELAY_DUR;
        long dur   = delay * (menu.rows.size() - 1) + ROW_DUR;
        if (dur > MAX_DUR) {
            delay = (MAX_DUR - ROW_DUR) / (menu.rows.size() - 1);
            dur   = MAX_DUR;
        }
        if (fromBottom)
            anims = menu.startBottomFade(show, ROW_DUR, delay);
        else
            anims = menu.startFade(show, ROW_DUR, delay);
        startAnim(dur);
    }

    public void cancel ()
    {
        for (ViewPropertyAnimator anim : anims)
        {
            anim.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Only a hide changes visibility, once the rows have faded to 0.
        if (!show)
        {
            menu.setVisibility(View.INVISIBLE);
        }
        callEnd();
    }

}
