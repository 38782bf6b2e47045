/*
 * A text label that also carries an arrow path; xy places the arrow, and IntroArrows draws it.
 */
package canvas.project1.setup;

import android.content.Context;

import canvas.project1.view.Label;
import canvas.project1.view.PathPaper;

public class IntroArrow extends Label {
  public PathPaper arrow = new PathPaper();

  public IntroArrow(Context c) {
    super(c);
  }

  public void xy(float x, float y) {
    arrow.x = x;
    arrow.y = y;
  }
}
