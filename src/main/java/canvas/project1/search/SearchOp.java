/*
 * Base type for one search result, with defaults that subclasses override: a score of 0, so it
 * never shows, no action, empty descriptions and no profile picture.
 */
package canvas.project1.search;

import android.content.Context;
import android.graphics.Bitmap;

import canvas.project1.app.Act;
import canvas.project1.profpics.ProfPicsCache;

import java.util.List;

public class SearchOp {

  public float score(String query) {
    return 0;
  }

  public Act act() {
    return null;
  }

  public String desc() {
    return "";
  }

  public String desc2() {
    return "";
  }

  public boolean showProfPic() {
    return false;
  }

  public int getBitmapRes(Context context) {
    return 0;
  }

  public Bitmap getProfPic(ProfPicsCache profPics) {
    return null;
  }

  /**
   * Returns the position of the first SearchUser with this id, or -1 when there is none.
   */
  public static int indexOfUserId(List<SearchOp> ops, long userId) {
    int i = 0;
    for (SearchOp op : ops) {
      if (op instanceof SearchUser && ((SearchUser) op).id == userId) return i;
      i++;
    }
    return -1;
  }
}
