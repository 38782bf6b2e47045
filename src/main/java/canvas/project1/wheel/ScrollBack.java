/*
 * A content view that measures itself to its H2o size and hands all drawing to one weakly held
 * listener, so another object paints the scroll content.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class ScrollBack extends Water
{
  public WeakReference<Listener> listener;

  public ScrollBack(Context c)
  {
    super(c);
    // Lets onDraw run; with the flag set the view skips its own drawing.
    setWillNotDraw(false);
  }

  @Override protected void onMeasure(int wSpec, int hSpec)
  {
    super.onMeasure(wSpec, hSpec);
    setMeasuredDimension(h2o.width(), h2o.height());
  }


  @Override protected void onDraw(Canvas canvas)
  {
    if (listener != null && listener.get() != null) listener.get().onDraw(this, canvas);
  }

  public interface Listener { void onDraw(View back, Canvas canvas); }
}
