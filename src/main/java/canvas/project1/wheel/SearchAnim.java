/*
 * Shows or hides search over 200 ms: it sets the wheel's search state, slides an open panel back
 * to x 0, fades the results background and slides the search bar to 0 or up by its own height.
 * Only the bar's animation has this as listener, so onAnimationEnd runs once, hides the background
 * after a hide, clears isPanelShown and calls callEnd.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.view.View;

import canvas.project1.view.Anim;

public class SearchAnim extends Anim
{
  long duration = 200;
  Wheel wheel;
  boolean show;

  public SearchAnim(Wheel wheel, boolean show)
  {
    this.wheel = wheel;
    this.show = show;
  }

  @Override public void start()
  {
    final View bg = wheel.resultsBack;

    wheel.setSearchShown(show);

    if (wheel.isPanelShown)
      wheel.panel.animate().translationX(0).setDuration(duration).start();

    if (show)
    {
      wheel.searchEdit().focus();

      bg.setVisibility(View.VISIBLE);
      bg.setAlpha(0);
    }
    else
    {
      wheel.searchResults().setVisibility(View.INVISIBLE);
      wheel.searchEdit().endEdits();
    }
    bg.animate().alpha(show ? 1 : 0).setDuration(duration);
    float targetY = show ? 0 : -wheel.searchBar.h2o.height();
    wheel.searchBar.animate().translationY(targetY)
      .setDuration(duration).setListener(this).start();
  }


  @Override public void onAnimationEnd(Animator a)
  {
    if (!show)
      wheel.resultsBack.setVisibility(View.INVISIBLE);

    wheel.isPanelShown = false;
    callEnd();
  }
}
