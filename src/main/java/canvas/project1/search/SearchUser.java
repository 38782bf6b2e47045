/*
 * Represents a user as a search result with display text, query ranking, a profile action and an
 * optional small profile picture. Static helpers find or remove entries in a list by user id.
 */
package canvas.project1.search;

import android.graphics.Bitmap;

import canvas.project1.app.Act;
import canvas.project1.otra.Proj;
import canvas.project1.profpics.ProfPicsCache;

import java.util.List;

public class SearchUser extends SearchOp {
  public long id = -1;
  public String name = "", first = "", last = "", email = "";
  public boolean hasProfPic = false;

  public SearchUser() {
  }

  public SearchUser(long _id, String _name, String _first, String _last, String _email) {
    id = _id;
    name = _name;
    first = _first;
    last = _last;
    email = _email;
  }

  public String desc() {
    // Joins first and last names with a space when both are non-empty, otherwise uses whichever
    // one exists, otherwise "". For example, "Ann" with "" gives "Ann".
    return first.length() > 0 && last.length() > 0 ? first + " " + last : first.length() > 0 ? first : last.length() > 0 ? last : "";
  }

  public String desc2() {
    return "@" + name;
  }

  /**
   * Scores the query against the handle, the first name, the last name and the full name, and
   * keeps the highest. A strong match on any one field ranks the user.
   */
  public float score(String query) {
    String s = Proj.removeAmp(query);
    float
        s1 = Proj.score(s, name),
        s2 = Proj.score(s, first),
        s3 = Proj.score(s, last),
        s4 = Proj.score(s, first + " " + last);
    return Proj.max(s1, s2, s3, s4);
  }

  public Act act() {
    return new Act.Prof(id);
  }

  public Bitmap getProfPic(ProfPicsCache profPics) {
    return hasProfPic ? profPics.getSmall(id) : null;
  }

  public boolean showProfPic() {
    return true;
  }

  public static int indexOfSearchUserId(List<SearchUser> list, long userId) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).id == userId) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes only the first entry with this id and then stops, so any duplicates stay in the list.
   */
  public static void removeUserId(List<SearchUser> list, long userId) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).id == userId) {
        list.remove(i);
        break;
      }
    }
  }

  public static void removeAll(List<SearchUser> list, List<Long> userIds) {
    for (long userId : userIds) {
      removeUserId(list, userId);
    }
  }

}
