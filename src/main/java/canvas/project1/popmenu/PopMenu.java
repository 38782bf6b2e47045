/*
 * A drop-down card of text rows that fades in and out as a staggered sequence. set() rebuilds the
 * rows, the layout methods size the container, and _layout() then stacks the rows inside it. show,
 * hide and toggle create a PopMenuAnim, which calls back into startFade or startBottomFade. The
 * field anim holds the running animation until onEnd clears it, so it both marks the menu as
 * animating and records the target state. Row clicks are turned into an index and passed to the
 * weakly held Listener.
 */
package canvas.project1.popmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;

import canvas.project1.R;
import canvas.project1.otra.OnEnd;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopMenu extends Water implements OnEnd, View.OnClickListener
{
    public interface Listener
    {
        void onMenuOption(PopMenu view, int which);
    }
    /**
     * Held weakly so the menu does not keep its listener alive; onClick checks both the reference
     * and its referent.
     */
    public WeakReference<Listener> listener;
    /**
     * Order here is the order of strings passed to set(), and onClick reports a row's position in
     * this list.
     */
    public List<PopMenuRow> rows              = new LinkedList<>();
    /**
     * A row's box is rowHeight plus twice the shadow pad, while rows are spaced by rowHeight plus
     * rowGap, so the boxes of neighbouring rows overlap.
     */
    int  rowHeight = 0;
    int  rowGap    = 0;

    /**
     * Non-null only while a show or hide runs; onEnd resets it.
     */
    private PopMenuAnim anim;
    /**
     * Multiplier on row height for the slide in startBottomFade; at 0f rows only fade.
     */
    public static final float ROW_OFFSET_ANIM = 0f;
    /**
     * Makes PopMenuAnim choose startBottomFade over startFade, and decides which row restack puts
     * on top.
     */
    private final boolean showFromBottom;

    public PopMenu (Context context, boolean showFromBottom)
    {
        super(context);
        this.showFromBottom = showFromBottom;
        rowHeight = Dim.dpi(48);
        rowGap = Dim.nonZero(2f);
        // Starts hidden; the first show makes it visible.
        setVisibility(INVISIBLE);
    }

    public void set(String... options)
    {
        for (PopMenuRow row : rows)
        {
            removeView(row);
        }
        // Old rows are removed from the view before the list is replaced, so none stay attached.
        rows = new LinkedList<>();
        // New rows take an alpha that matches the current visibility. A visible menu shows them at
        // once, and a hidden one keeps them transparent for the next fade in.
        float alpha = getVisibility() == VISIBLE ? 1f : 0f;
        for (String x : options)
        {
            PopMenuRow row = new PopMenuRow(getContext());
            row.text.setText(x);
            row.setOnClickListener(this);
            row.setAlpha(alpha);
            addView(row);
            rows.add(row);
        }
        // Rows need sizing and z-ordering whenever the list changes.
        _layout();
        restack();
    }

    public void restack()
    {
        // Each bringToFront call puts that row above the rest, so the last row handled ends on
        // top. That is the last row when showing from the bottom and the first row otherwise. The
        // order matters because the padded row boxes overlap.
        if (showFromBottom)
        {
            for (int i = 0; i < rows.size(); i++)
                rows.get(i).bringToFront();
        }
        else
        {
            for (int i = rows.size() -1; i > -1; i--)
                rows.get(i).bringToFront();
        }
    }

    public H2o layout ()
    {
        // Width is the fixed menu width plus a shadow pad on each side. The pad comes from the
        // first row and is 0 with no rows. Placement is left to the caller through the returned
        // H2o.
        int pad = 0;
        if (rows.size() > 0)
            pad = rows.get(0).shadowPad();
        int width = pad * 2 + Dim.PROF_PIC_MENU_WIDTH;
        h2o.width(width);
        _layout();
        return h2o;
    }

    public void layout (int rightX, int y, int wdh)
    {
        int pad = 0;
        if (rows.size() > 0)
            pad = rows.get(0).shadowPad();
        // Widens the box by the shadow on both sides and moves it up and left by one pad, so the
        // visible card starts at (rightX, y) with the given width.
        wdh += pad * 2;
        h2o.width(wdh)
                .alignL(rightX - pad)
                .alignT(y - pad);
        _layout();
    }

    public void layout (Image fromAnchor)
    {
        int pad = 0;
        if (rows.size() > 0)
            pad = rows.get(0).shadowPad();
        // The card's right edge lands 4dp past the anchor's right edge less its right padding. Its
        // top lands 4dp above the anchor's bottom less its bottom padding, so the card overlaps
        // the icon's corner.
        int wdh = Dim.PROF_PIC_MENU_WIDTH + pad * 2;
        h2o.width(wdh)
                .alignR(fromAnchor.h2o.right() + pad + Dim.dpi(4) - fromAnchor.getPaddingRight())
                .alignT(fromAnchor.h2o.bottom() - pad - Dim.dpi(4) - fromAnchor.getPaddingBottom());
        _layout();
    }

    /**
     * Stacks rows from top 0 with a step of rowHeight + rowGap, each as wide as the container.
     * Example: pad 8, rowHeight 96, rowGap 4 and two rows give row tops 0 and 100 and boxes 112
     * tall. The container height is then 16 + 200 - 4 = 212, which is the second row's bottom.
     */
    void _layout ()
    {
        int pad = 0;
        if (rows.size() > 0)
            pad = rows.get(0).shadowPad();
        int top = 0;
        int width = h2o.width();
        for (PopMenuRow row : rows)
        {
            row.h2o.size(width, rowHeight + pad * 2)
                    .alignT(top);
            // The label is inset 12dp past the shadow and centred in the row's unpadded height;
            // Fire.capRt is given width - pad - 4dp as the right limit.
            row.text.fit()
                    .alignL(Dim.dpi(12) + pad)
                    .alignCY(rowHeight / 2 + pad);
            Fire.capRt(row.text, width - pad - Dim.dpi(4));
            top += rowHeight + rowGap;
        }
        // With no rows pad is 0 and the sum is -rowGap, so max keeps the height at 0.
        h2o.height(Math.max(0, pad*2 + rows.size()*(rowHeight + rowGap) - rowGap));
    }

    /**
     * Each row's animator starts delay after the previous one. Shows run from the first row to the
     * last and hides from the last to the first, so a hide reverses a show. Hiding leaves
     * visibility alone; PopMenuAnim sets INVISIBLE at the end.
     */
    public List<ViewPropertyAnimator> startFade (boolean asShow, long dur, long delay)
    {
        List<ViewPropertyAnimator> animations = new ArrayList<>();
        if (asShow) setVisibility(VISIBLE);
        long start = 0;
        if (asShow)
        {
            for (PopMenuRow row : rows)
            {
                ViewPropertyAnimator anim = row.animate()
                        .setStartDelay(start)
                        .setDuration(dur)
                        .alpha(1f);
                animations.add(anim);
                anim.start();
                start += delay;
            }
        }
        else
        {
            for (int i = rows.size() - 1; i > -1; i--)
            {
                PopMenuRow row = rows.get(i);
                ViewPropertyAnimator anim = row.animate()
                        .setStartDelay(start)
                        .setDuration(dur)
                        .alpha(0f);
                animations.add(anim);
                anim.start();
                start += delay;
            }
        }
        return animations;
    }

    public List<ViewPropertyAnimator> startBottomFade (boolean toShow, long dur, long delay)
    {
        List<ViewPropertyAnimator> animations = new ArrayList<>();
        if (toShow) setVisibility(VISIBLE);
        long start = 0;
        // Here delay is spread across the gaps rather than added per row. With delay 50 and three
        // rows, inc is 25 and the starts are 0, 25 and 50. One row or none gives inc 0.
        long inc = rows.size() > 1 ? delay / (rows.size() - 1) : 0;
        if (toShow)
        {
            // Shows begin at the last row and hides at the first, the reverse of startFade.
            for (int i = rows.size() - 1; i > -1; i--)
            {
                PopMenuRow row = rows.get(i);
                // Lower-index rows start further down, by whole row heights times ROW_OFFSET_ANIM.
                float ty = (rows.size() - 1 - i) * row.h2o.height() * ROW_OFFSET_ANIM;
                row.setTranslationY(ty);
                ViewPropertyAnimator anim = row.animate()
                        .setStartDelay(start)
                        .setDuration(dur)
                        .alpha(1f)
                        .translationY(0f);
                animations.add(anim);
                anim.start();
                start += inc;
            }
        }
        else
        {
            for (int i = 0; i < rows.size(); i++)
            {
                PopMenuRow row = rows.get(i);
                float ty = (rows.size() - 1 - i) * row.h2o.height() * ROW_OFFSET_ANIM;
                ViewPropertyAnimator anim = row.animate()
                        .setStartDelay(start)
                        .setDuration(dur)
                        .alpha(0f)
                        .translationY(ty);
                animations.add(anim);
                anim.start();
                start += inc;
            }
        }
        return animations;
    }

    @Override
    public boolean isShown()
    {
        // Visible counts as shown even while a hide animation runs.
        return getVisibility() == VISIBLE;
    }

    public boolean isAnimating()
    {
        return anim != null;
    }

    public void toggle ()
    {
        // While animating, this reverses the running animation's target instead of reading
        // visibility, since a hide keeps the menu VISIBLE until it ends.
        boolean show = this.getVisibility() != VISIBLE;
        if (anim != null)
        {
            show = !anim.show;
            anim.cancel();
        }
        animShown(show);
    }

    private void animShown (boolean show)
    {
        // Cancels the previous row animators so two sets of animators do not drive alpha at once.
        if (anim != null) anim.cancel();
        anim = new PopMenuAnim(this, show, showFromBottom);
        anim.setOnEnd(this);
        anim.start();
    }

    private boolean willBeShown ()
    {
        // The state the menu is heading to: the running animation's target, or else the current
        // visibility. show() and hide() use it so repeated calls do not restart an animation.
        return anim != null ? anim.show : getVisibility() == VISIBLE;
    }

    public void show ()
    {
        if (!willBeShown())
            animShown(true);
    }

    public void hide ()
    {
        if (willBeShown())
            animShown(false);
    }

    /**
     * Hides on a touch outside both the menu and the icon, leaving touches on the icon to the
     * icon's own click handling.
     */
    public void handleInterceptTouch (float x, float y, Image icon)
    {
        if (
                !Fire.containsPt(this, x, y) &&
                !Fire.containsPt(icon, x, y))
        {
            hide();
        }
    }

    public void handleInterceptTouch (float x, float y)
    {
        if (!Fire.containsPt(this, x, y))
        {
            hide();
        }
    }

    @Override
    public void onClick(View view)
    {
        if (listener != null && listener.get() != null)
        {
            // The index counts rows in list order, matching the order of strings given to set().
            int i = 0;
            for (PopMenuRow row : rows)
            {
                if (view == row)
                    listener.get().onMenuOption(this, i);
                i++;
            }
        }
    }

    @Override
    public void onEnd(Object from)
    {
        // PopMenuAnim calls this when it ends. Clearing anim makes isAnimating false and makes
        // willBeShown fall back to visibility.
        anim = null;
    }

    /**
     * Builds the bars icon with padding and the given click handler.
     */
    public static Image createIcon (Context context, OnClickListener onClick)
    {
        Image out = new Image(context);
        out.resource(R.drawable.bars);
        out.pad(Dim.dpi(16), Dim.dpi(8));
        out.setOnClickListener(onClick);
        return out;
    }

}
