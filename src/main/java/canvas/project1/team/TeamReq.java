/*
 * Requests one team's data and stores the parsed reply in public fields. send posts a JSON body
 * with the team id, plus userId when it is not null, to the /team5 path through Req.send. parse
 * does nothing unless result is already 0. It sets result to -1 when matches, standings or payouts
 * fail to parse.
 */
package canvas.project1.team;

import canvas.project1.graph.Div;
import canvas.project1.offer.GradOffers;
import canvas.project1.otra.Js;
import canvas.project1.otra.Req;
import canvas.project1.user.UserTrade;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class TeamReq extends Req {

    // from
    public int team = 0;
    public Long userId = null;

    // to
    public ArrayList<MatchWrap> wraps;
    public Div vals;
    public ArrayList<Long> weeks = new ArrayList<>();
    public ArrayList<UserTrade> trades = new ArrayList<>();
    public GradOffers grad = new GradOffers();
    public boolean isOpen = false;
    public StandingRecords[] standings;
    public Payout[] payouts;

    public TeamReq(int team, Long userId) {

        this.team = team;
        this.userId = userId;
    }

    @Override
    public void send(RequestQueue queue) {

        JsonObject x = new JsonObject();
        x.addProperty("team", team);

        // A null userId leaves the key out rather than sending a null value.
        if (userId != null) {
            x.addProperty("userId", userId);
        }

        send("/team5", x, queue);
    }

    @Override
    public void parse(JsonObject js) {

        if (result != 0) {
            return;
        }

        wraps = Js.toMatchWraps(js.get("matches").getAsJsonArray());
        vals = Js.teamDiv(js.get("values").getAsJsonObject());
        weeks = Js.toLongs(js.get("weeks").getAsJsonArray());
        isOpen = js.get("isOpen").getAsBoolean();
        grad = GradOffers.fromJson(js.get("offers").getAsJsonObject());
        trades = Js.toTrades(js.get("trades").getAsJsonArray());
        standings = StandingRecords.fromJsonArray(js.get("standings").getAsJsonArray());
        payouts = Payout.fromJson(js.get("payouts").getAsJsonArray());

        // Only these three fields can change result; nulls from the other parsers are stored as
        // they are.
        if (wraps == null || standings == null || payouts == null) {
            result = -1;
        }
    }
}
