/*
 * Extends ScrollView to report each vertical scroll change to listeners held by weak reference, so
 * registering never keeps a listener alive. add skips a listener already present by identity;
 * onScrollChanged passes the new and old top offsets to each listener still reachable.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Scroll extends ScrollView
{
  public Scroll(Context c) { super(c); }

  public void add(Listener listener)
  {
    if (!has(listener))
      listeners.add(new WeakReference<Listener>(listener));
  }
  public ArrayList<WeakReference<Listener>> listeners = new ArrayList<>();

  public boolean has(Listener listener)
  {
    for(WeakReference<Listener> l : listeners)
      if (l != null && l.get() == listener)
        return true;
    return false;
  }

  /**
   * Cleared references are skipped here, not removed from the list.
   */
  protected void onScrollChanged(int l, int t, int ol, int ot)
  {
    super.onScrollChanged(l, t, ol, ot);
    for(WeakReference<Listener> listener : listeners)
      if (listener != null && listener.get() != null )
        listener.get().onScroll(this, t, ot);
  }

  public interface Listener
  {
    void onScroll(Scroll scr, int top, int oldTop);
  }

}
