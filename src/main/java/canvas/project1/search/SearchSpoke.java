/*
 * Shows a search status page with a centred message and an indeterminate spinner near the top.
 * setLoading shows the spinner with a "Searching for" message, and setNotFound hides it and
 * reports no results. Both lay out again because the message text and its fitted size change.
 */
package canvas.project1.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.Water;
import canvas.project1.wheel.NavView;
import canvas.project1.wheel.Spoke;

public class SearchSpoke extends Water implements Spoke {
  public Label msg;
  public ProgressBar loader;

  public SearchSpoke(Context c) {
    super(c);
    setBackgroundColor(Color.GREEN);
    msg = Fire.reg(c, "");
    addView(msg);
    msg.setTextColor(Color.BLACK);
    loader = new ProgressBar(c);
    loader.setIndeterminate(true);
    addView(loader);
    loader.setVisibility(GONE);
    setBackgroundColor(Color.WHITE);
  }

  @Override public int actionColor() {
    return Color.BLACK;
  }

  /**
   * This page offers no option view for the nav bar.
   */
  @Override public View option(NavView bar) {
    return null;
  }

  @Override public View asView() {
    return this;
  }

  @Override public void layout() {
    int loadWidth = Dim.dpi(36);
    // The centre is shifted right by half of SPOKE_LINE.
    int cx = (h2o.width() + Dim.SPOKE_LINE) / 2;
    h2oFor(loader).size(loadWidth, loadWidth).alignCX(cx).alignT(Dim.MARG_M);
    msg.fit().alignC(cx, h2o.height() / 2);
  }

  public void setLoading(String query) {
    loader.setVisibility(VISIBLE);
    msg.setText("Searching for \"" + query + "\"");
    layout();
  }

  public void setNotFound(String query) {
    loader.setVisibility(GONE);
    msg.setText("Could not find any results for \"" + query + "\"");
    layout();
  }
}
