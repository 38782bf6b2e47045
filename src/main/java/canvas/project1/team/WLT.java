/*
 * Win-loss-tie record with text formatting and Gson conversion; array conversion works only on
 * exactly 32 records, one per team.
 */
package canvas.project1.team;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class WLT {
    public int win = 0;
    public int loss = 0;
    public int tie = 0;

    public WLT() {
    }

    public WLT(int win, int loss, int tie) {
        this.win = win;
        this.loss = loss;
        this.tie = tie;
    }

    /**
     * 10, 5, 1 with parens gives "(10 - 5 - 1)"; with tie 0 it gives "10 - 5".
     */
    public String toString(boolean withParens) {
        String x = win + " - " + loss;
        if (tie > 0)
            x += " - " + tie;
        if (withParens)
            x = "(" + x + ")";
        return x;
    }

    public WLT deep() {
        return new WLT(win, loss, tie);
    }

    public JsonObject toJson() {
        JsonObject js = new JsonObject();
        js.addProperty("win", win);
        js.addProperty("loss", loss);
        js.addProperty("tie", tie);
        return js;
    }

    /**
     * Returns null for a non-object or an object without "win"; once "win" is present, "loss" and
     * "tie" are read as well.
     */
    public static WLT fromJson(JsonElement js) {
        WLT out = null;
        if (js.isJsonObject()) {
            JsonObject jso = js.getAsJsonObject();
            if (jso.has("win")) {
                out = new WLT();
                out.win = jso.get("win").getAsInt();
                out.loss = jso.get("loss").getAsInt();
                out.tie = jso.get("tie").getAsInt();
            }
        }
        return out;
    }

    public static WLT[] fromJsonArray(JsonArray js) {
        WLT[] out;
        // Any other size returns null; entries that fail to parse become 0-0-0.
        if (js.size() != 32)
            out = null;
        else {
            out = new WLT[32];
            for (int i = 0; i < 32; i++) {
                WLT rec = fromJson(js.get(i));
                if (rec == null)
                    rec = new WLT();
                out[i] = rec;
            }
        }
        return out;
    }

    /**
     * Every element must be non-null, since toJson is called on each.
     */
    public static JsonArray toJsonArray(WLT[] records) {
        JsonArray out = new JsonArray();
        for (WLT x : records)
            out.add(x.toJson());
        return out;
    }
}
