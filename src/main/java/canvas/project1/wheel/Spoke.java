/*
 * Common face of a wheel page; ScrollSpoke implements it, returning itself from asView and null
 * from option.
 */
package canvas.project1.wheel;

import android.view.View;

public interface Spoke
{
  void layout();

  int actionColor();
  View option(NavView bar);
  View asView();
}
