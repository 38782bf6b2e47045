package canvas.project1.leader;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Requests the /leaders path. When result is 0, parse fills list from the "list" array; otherwise
 * list stays null.
 */
public class LeadersReq extends Req
{
    public ArrayList<LeaderVal> list;

    @Override
    public void send (RequestQueue queue)
    {
        send("/leaders", queue);
    }

    @Override
    public void parse (JsonObject js)
    {
        if (result == 0) {
            list = LeaderVal.fromJs(js.get("list").getAsJsonArray());
        }
    }
}
