/*
 * Holds a min/max payout range for each of seven categories, indexed by the constants below.
 * Helpers give each category's possible amount, sum ranges, and convert to and from JSON arrays of
 * {min, max} objects.
 */
package canvas.project1.team;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Payout {
    public static final int SEASON = 0;
    public static final int DIV_CHAMP = 1;
    public static final int PLAYOFFS = 2;
    public static final int ROUND1 = 3;
    public static final int ROUND2 = 4;
    public static final int CONF = 5;
    public static final int SB = 6;

    public long min = 0;
    public long max = 0;

    public Payout() {}
    public Payout(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Equals the sum of poss(): 16000+1000+500+1500+1500+2000+3000 = 25500.
     */
    public static final long totalPoss = 25500;
    /**
     * Seven zero ranges, one per category; used as the initial display values.
     */
    public static Payout[] zeros() {
        Payout[] out = new Payout[7];
        for (int i = 0; i < 7; ++i)
            out[i] = new Payout();
        return out;
    }
    /**
     * A new array on each call, indexed like the category constants.
     */
    public static long[] poss() {
        return new long[]{
            1600 * 10, 1000, 500, 1500, 1500, 2000, 3000
        };
    }

    /**
     * Adds mins and maxes separately across all entries; an empty array gives 0/0.
     */
    public static Payout collapse(Payout[] vals) {
        Payout out = new Payout();
        for (Payout pay : vals) {
            out.min += pay.min;
            out.max += pay.max;
        }
        return out;
    }

    /**
     * Returns null unless the array has exactly seven entries; each entry must carry numeric "min"
     * and "max".
     */
    public static Payout[] fromJson(JsonArray jsArray) {
        Payout[] out = null;
        if (jsArray.size() == 7) {
            out = new Payout[7];
            for (int i = 0; i < 7; ++i) {
                JsonObject js = jsArray.get(i).getAsJsonObject();
                Payout x = new Payout();
                x.min = js.get("min").getAsLong();
                x.max = js.get("max").getAsLong();
                out[i] = x;
            }
        }
        return out;
    }

    /**
     * Writes entries of any length in order, but fromJson reads back only arrays of seven.
     */
    public static JsonArray toJson(Payout[] vals) {
        JsonArray out = new JsonArray();
        for (Payout x : vals) {
            JsonObject js = new JsonObject();
            js.addProperty("min", x.min);
            js.addProperty("max", x.max);
            out.add(js);
        }
        return out;
    }
}
