/*
 * Sends a search query to /fuzzy2 with flags for users and emails, always asking for no leagues.
 * The reply holds parallel arrays, and parse turns each index into one SearchUser. Any mismatch in
 * array lengths or an empty name sets result to -1.
 */
package canvas.project1.search;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FuzzyReq extends Req {
  public String query;
  public boolean  withUsers, withEmails;
  public ArrayList<SearchUser> users = new ArrayList<>();

  public FuzzyReq(String query, boolean withUsers, boolean withEmails) {
    this.query = query;
    this.withUsers = withUsers;
    this.withEmails = withEmails;
  }

  @Override public void send(RequestQueue queue) {
    JsonObject js = new JsonObject();
    js.addProperty("query", query);
    js.addProperty("withEmails", withEmails);
    js.addProperty("withLeagues", false);
    js.addProperty("withUsers", withUsers);
    send("/fuzzy2", js, queue);
  }

  @Override public void parse(JsonObject js) {
    if (result != 0) return;
    // Users are read only when they were asked for; a failed parse marks the whole request as
    // failed.
    if (withUsers && !parseUsers(js.get("users").getAsJsonObject()))
      result = -1;
  }

  boolean parseUsers(JsonObject js) {
    JsonArray jNames = js.get("names").getAsJsonArray(),
        userIds = js.get("userIds").getAsJsonArray(),
        firsts = js.get("firsts").getAsJsonArray(),
        lasts = js.get("lasts").getAsJsonArray(),
        hasProfPics = js.get("hasProfPics").getAsJsonArray(), emails = null;
    // The arrays are parallel, one entry per user at the same index, so their lengths must all
    // match.
    if (jNames.size() != userIds.size() ||
      jNames.size() != firsts.size() ||
      jNames.size() != lasts.size() ||
      jNames.size() != hasProfPics.size()) return false;
    // The emails array is read and checked only when emails were asked for; otherwise emails stays
    // null and is never touched.
    if (withEmails) {
      emails = js.get("emails").getAsJsonArray();
      if (emails.size() != jNames.size()) return false;
    }
    for (int i = 0; i < jNames.size(); i++) {
      SearchUser x = new SearchUser();
      x.name = jNames.get(i).getAsString();
      x.first = firsts.get(i).getAsString();
      x.last = lasts.get(i).getAsString();
      x.id = userIds.get(i).getAsLong();
      x.hasProfPic = hasProfPics.get(i).getAsBoolean();
      if (withEmails) x.email = emails.get(i).getAsString();
      // An empty name stops the parse with a failure, but users already added by earlier passes
      // stay in users.
      if (x.name.length() == 0) return false;
      users.add(x);
    }
    return true;
  }
}
