/*
 * Builds a pull-to-refresh scrolling spoke: a Scroll holding a ScrollBack inside a
 * SwipeRefreshLayout, shifted right of a white strip Dim.SPOKE_LINE wide that onDraw paints. A
 * pull records its start time and calls the weakly held listener; setRef then ends the spinner no
 * sooner than REF_MIN ms after that start. The scroll methods animate scrollY with ObjectAnimator.
 */
package canvas.project1.wheel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import canvas.project1.otra.Tempo;
import canvas.project1.view.Dim;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class ScrollSpoke extends Water
  implements Spoke, SwipeRefreshLayout.OnRefreshListener
{
  public Scroll scroll;
  public ScrollBack back;
  protected SwipeRefreshLayout refresh;

  /**
   * Stays 0 before any pull, so dif is large and setRef acts at once.
   */
  long refStart = 0;

  public ScrollSpoke(Context ctx)
  {
    super(ctx);

    scroll = new Scroll(ctx);
    scroll.setPadding(0, 0, 0, 0);
    scroll.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

    back = new ScrollBack(ctx);
    scroll.addView(back);

    refresh = new SwipeRefreshLayout(ctx);
    setClipChildren(false);
    setClipToPadding(false);
    refresh.setOnRefreshListener(this);
    refresh.addView(scroll);
    addView(refresh);

    setWillNotDraw(false);
    linePaint.setStyle(Paint.Style.FILL);
    linePaint.setAntiAlias(true);
    linePaint.setColor(Color.WHITE);
  }

  @Override public void layout()
  {
    H2o wb = h2oFor(this);
    h2oFor(refresh)
      .size(wb.width() - Dim.SPOKE_LINE, wb.height())
      .alignL(Dim.SPOKE_LINE);

    h2oFor(scroll)
      .size(wb.width() - Dim.SPOKE_LINE, wb.height());
  }

  public boolean hasData() { return true; }

  public int actionColor() { return Color.BLACK; }

  public View option(NavView wvb) { return null; }

  public View asView() { return this; }

  public void onRefresh()
  {
    refStart = Tempo.now();
    if (listener != null && listener.get() != null)
      listener.get().onRefresh(this);
  }

  /**
   * Example: setRef(false) 200 ms after the pull posts a DelayedRef for 300 ms, while setRef(true)
   * applies at once. Any pending DelayedRef is detached first so an older post cannot hide a newer
   * spinner.
   */
  public void setRef(boolean val)
  {
    // delay ref if need
    if (delayed != null) { delayed.view = null; delayed = null; }
    long dif = Tempo.now() - refStart;
    if (!val && dif < REF_MIN)
    {
      delayed = new DelayedRef(this);
      postDelayed(delayed, REF_MIN - dif);
    }
    else refresh.setRefreshing(val);
  }
  DelayedRef delayed;
  static final long REF_MIN = 500;

  /**
   * The weak reference keeps the pending post from holding the view; setting view to null cancels
   * it.
   */
  static class DelayedRef implements Runnable
  {
    DelayedRef(ScrollSpoke view)
    { this.view = new WeakReference<>(view); }
    WeakReference<ScrollSpoke> view;
    @Override public void run()
    { if (view != null) view.get().refresh.setRefreshing(false); }
  }

  /**
   * Acts only when content shrinks: max is the back's height plus dh minus the visible height,
   * e.g. 1000 - 200 - 600 = 200, so a scroll beyond 200 animates back to it.
   */
  public void scrollAnim(int dh, long dur)
  {
    if (dh <= 0)
    {
      int max = back.h2o.height() + dh - scroll.getHeight();
      if (scroll.getScrollY() > max)
        scrollToPos(max, dur);
    }

  }

  public void scrollBy(int dy, long dur)
  {
    scrollToPos(scroll.getScrollY() + dy, dur);
  }

  /**
   * Linear animation over dur ms from the current offset; scrY is not clamped here.
   */
  public void scrollToPos(int scrY, long dur)
  {
    ObjectAnimator anim = ObjectAnimator.ofInt(scroll, "scrollY", scrY);
    anim.setInterpolator(new LinearInterpolator());
    anim.setDuration(dur);
    anim.start();
  }

  WeakReference<Listener> listener;
  interface Listener
  { void onRefresh(ScrollSpoke spoke); }

  /**
   * Line stuff
   */
  Paint linePaint = new Paint();

  @Override protected void onDraw(Canvas canvas)
  { canvas.drawRect(0, 0, Dim.SPOKE_LINE, getHeight(), linePaint); }
}
