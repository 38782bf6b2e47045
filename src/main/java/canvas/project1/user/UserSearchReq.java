/*
 * Looks up a user by free-text query at /userSearch4. On success, parse takes the matched user's
 * id and name from the reply, along with the same data that a by-id request yields.
 */
package canvas.project1.user;

import canvas.project1.otra.Js;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/** /userSearch4 */
public class UserSearchReq extends Req {
    /** const */
    public String query;
    public String name;
    public long userId;
    public UserData user;
    public long[] teamVals;
    public ArrayList<Long> weeks;

    public UserSearchReq(String query) {
        this.query = query;
    }

    @Override public void send(RequestQueue queue) {
        JsonObject js = new JsonObject();
        js.addProperty("query", query);
        send("/userSearch4", js, queue);
    }

    @Override public void parse(JsonObject js) {
        if (result == 0) {
            // The id comes from the reply and not from the query.
            userId = js.get("userId").getAsLong();
            weeks = Js.toLongs(js.get("weeks").getAsJsonArray());
            user = UserData.fromJson(js,true);
            name = js.get("name").getAsString();
            teamVals = Js.toTeamVals(js.get("teamVals").getAsJsonArray());
            // The result is set to -1 when either the user data or the team values come back null,
            // so callers can still test only the result.
            if (user == null || teamVals == null) result = -1;
        }
    }
}
