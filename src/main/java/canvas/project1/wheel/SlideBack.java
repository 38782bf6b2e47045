/*
 * A view that measures itself to its H2o size and draws by calling drawLines on the ActionPanel
 * given at construction, which it holds weakly.
 */
package canvas.project1.wheel;

import android.graphics.Canvas;

import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class SlideBack extends Water
{
  public SlideBack(ActionPanel menu)
  {
    super(menu.getContext());
    this.menu = new WeakReference<>(menu);
    setWillNotDraw(false);
  }

  @Override protected void onDraw(Canvas canvas)
  { menu.get().drawLines(canvas); }

  @Override protected void onMeasure(int wSpec, int hSpec)
  {
    super.onMeasure(wSpec, hSpec);
    setMeasuredDimension(h2o.width(), h2o.height());
  }

  public WeakReference<ActionPanel> menu;
}
