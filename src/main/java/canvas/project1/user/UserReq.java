/*
 * Requests one user's data from /user4 by id. send posts the id with withOffers set to false, and
 * parse fills user, weeks and teamVals from the reply.
 */
package canvas.project1.user;

import canvas.project1.otra.Js;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/** /user4 */
public class UserReq extends Req {
    /** const */
    public long userId;
    public UserData user;
    public long[] teamVals;
    public ArrayList<Long> weeks;

    public UserReq(long userId) {
        this.userId = userId;
    }

    @Override public void send(RequestQueue queue) {
        JsonObject js = new JsonObject();
        js.addProperty("userId", userId);
        js.addProperty("withOffers", false);
        send("/user4", js, queue); }

    @Override public void parse(JsonObject js) {
        // Fields are read only when the result is 0.
        if (result == 0) {
            user = UserData.fromJson(js, true);
            weeks = Js.toLongs(js.get("weeks").getAsJsonArray());
            teamVals = Js.toTeamVals(js.get("teamVals").getAsJsonArray());
            // The result becomes -1 when the user data or the team values fail to parse.
            if (user == null || teamVals == null) result = -1;
        }
    }
}
