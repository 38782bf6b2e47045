/*
 * Turns touch events into drag callbacks: the GestureDetectorCompat reports each scroll step as
 * onDrag with the sign of dy flipped, and onFling stores the vertical velocity. On finger up,
 * onTouchEvent reports onDragEnd, marking a fling when that velocity exceeds flingThresh,
 * Dim.dp(500), in either direction. The velocity is reset on each finger down so an earlier
 * gesture's fling does not carry over.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import canvas.project1.view.Dim;

import java.lang.ref.WeakReference;

public class ScrollTouch
  extends GestureDetector.SimpleOnGestureListener
{
  float flingThresh;

  public ScrollTouch(Context c, Listener val)
  {
    detect = new GestureDetectorCompat(c, this);
    listener = new WeakReference<>(val);
    flingThresh = Dim.dp(500);
  }
    GestureDetectorCompat detect;
    WeakReference<Listener> listener;

    public boolean onTouchEvent(MotionEvent e)
  {
    if (e.getAction() == MotionEvent.ACTION_DOWN)
      flingVelocity = 0;

    detect.onTouchEvent(e);

    if (e.getAction() == MotionEvent.ACTION_UP)
    {
      boolean fling
        = flingVelocity < -flingThresh || flingVelocity > flingThresh;

      listener.get().onDragEnd(fling, flingVelocity);
    }

    return true;
  }

  @Override public boolean onScroll(
    MotionEvent e1, MotionEvent e2, float dx, float dy)
  {
    listener.get().onDrag(-dy);
    return true;
  }

  @Override public boolean onFling(
    MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    flingVelocity = velocityY;
    return true;
  }
  private float flingVelocity = 0;

  public interface Listener
  {
    void onDrag(float val);
    void onDragEnd(boolean val, float flingVelocity);
  }
}
