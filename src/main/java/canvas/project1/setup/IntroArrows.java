/*
 * Acts as the intro's background layer: it holds the texts and draws the arrows by handing onDraw
 * to its IntroView. setWillNotDraw(false) is needed for onDraw to run.
 */
package canvas.project1.setup;

import android.content.Context;
import android.graphics.Canvas;

import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class IntroArrows extends Water {
  WeakReference<IntroView> parent;

  public IntroArrows(Context c, IntroView iv) {
    super(c);
    parent = new WeakReference<>(iv);
    setWillNotDraw(false);
  }

  protected void onDraw(Canvas canvas) {
    parent.get().drawArrows(canvas);
  }
}
