/*
 * Builds a user's graph window, counts, cash, names and trade list, either from a server JSON
 * object through fromJson or empty through the constructor. toJson writes back only cash,
 * transactions and counts.
 */
package canvas.project1.user;

import canvas.project1.graph.Div;
import canvas.project1.otra.Js;
import canvas.project1.otra.Tempo;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/** The data for a user's graph and trades. */
public class UserData {
    public ArrayList<UserTrade> trades = new ArrayList<>();
    public Div values = new Div();
    public int[] counts;

    /** cash on hand */
    public long cash;
    public String first, last;

    public UserData() {
        // Names start as empty strings, so an empty instance never has null names.
        first = last = "";
        this.values.hi = Tempo.now();
        // The default graph window ends now and starts 86,400,000 (1000*60*60*24) below hi.
        this.values.lo = values.hi - (1000*60*60*24);
    }

    /** null on error */
    public static UserData fromJson(JsonObject js, boolean withGraph) {
        // The trades and the graph are parsed before the counts check, but only a null from
        // Js.toCounts makes this return null.
        UserData x = new UserData();
        x.counts = Js.toCounts(js.get("counts").getAsJsonArray());
        x.cash = js.get("cash").getAsLong();
        x.first = js.get("first").getAsString();
        x.last = js.get("last").getAsString();
        if (withGraph) x.values = Js.userDiv(js);
        x.trades = Js.toTrades(js.get("transactions").getAsJsonArray());
        if (x.counts == null) x = null;
        return x; }

    /** tx, cash, and counts */
    public JsonObject toJson() {
        // The names and the graph values are not written.
        JsonObject js = new JsonObject();
        js.addProperty("cash", cash);
        js.add("transactions", Js.fromTrades(trades));
        js.add("counts", Js.fromCounts(counts));
        return js;
    }
}
