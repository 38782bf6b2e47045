/*
 * Converts between Gson trees and the app's models (matches, match wraps, price histories, trades
 * and 32-slot per-team arrays) and reads and writes one JSON file in the app's private storage.
 * Decoders enforce ranges and report bad input as null. Match maps and match-wrap lists go null as
 * a whole on one bad entry, while trade lists skip bad entries. Price histories travel as one flat
 * array alternating price and time. fromDiv writes that array and toDiv reads it back, clipped to
 * a window. readPersist and writePersist share PERSIST_FILE.
 */
package canvas.project1.otra;

import android.content.Context;

import canvas.project1.graph.Div;
import canvas.project1.graph.PriceTime;
import canvas.project1.team.Match;
import canvas.project1.team.MatchWrap;
import canvas.project1.team.WLT;
import canvas.project1.user.UserTrade;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Js {

    public static final String VOL_API = "1.3";

    /** The file that persists data to local disk. */
    public static final String PERSIST_FILE = "persist.json";

    public static <T extends Jsonable> JsonArray toJsonArray(List<T> list) {
        JsonArray out = new JsonArray();
        for (T item : list) {
            out.add(item.toJson());
        }
        return out;
    }

    // region Generic codecs

    public static boolean[] to32Bools(JsonArray js) {
        boolean[] out;
        // Anything but exactly 32 entries yields null; larger arrays are not truncated.
        if (js.size() != 32) {
            out = null;
        } else {
            out = new boolean[32];
            for (int i = 0; i < 32; i++) {
                out[i] = js.get(i).getAsBoolean();
            }
        }
        return out;
    }

    /**
     * vals must hold at least 32 entries, or indexing throws.
     */
    public static JsonArray from32Bools(boolean[] vals) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 32; i++) {
            out.add(vals[i]);
        }
        return out;
    }

    /**
     * One invalid match turns the whole result into null. Non-object elements throw on the cast,
     * and a repeated id keeps the later match.
     */
    public static HashMap<Long, Match> toMatches(JsonArray js) {
        HashMap<Long, Match> out = new HashMap<>();
        for (int i = 0; i < js.size(); i++) {
            JsonObject obj = (JsonObject) js.get(i);
            Match m = toMatch(obj);
            // The id is read before the validity check, so an absent "id" key throws even when the
            // match would be rejected.
            long matchId = obj.get("id").getAsLong();
            if (m == null) {
                out = null;
                break;
            } else {
                out.put(matchId, m);
            }
        }
        return out;
    }

    /**
     * All six keys must be present. A negative score, or a team index outside 0..31, returns null.
     */
    public static Match toMatch(JsonObject js) {
        Match out = new Match();
        out.home = js.get("home").getAsInt();
        out.away = js.get("away").getAsInt();
        out.homeScore = js.get("homeScore").getAsInt();
        out.awayScore = js.get("awayScore").getAsInt();
        out.beginTime = js.get("beginTime").getAsLong();
        out.finished = js.get("finished").getAsBoolean();

        if (out.homeScore < 0 || out.awayScore < 0) {
            out = null;
        } else if (out.home < 0 || out.home > 31 || out.away < 0 || out.away > 31) {
            out = null;
        }

        return out;
    }

    public static JsonObject fromMatch(long matchId, Match m) {
        JsonObject j = new JsonObject();
        j.addProperty("id", matchId);
        j.addProperty("home", m.home);
        j.addProperty("away", m.away);
        j.addProperty("homeScore", m.homeScore);
        j.addProperty("awayScore", m.awayScore);
        j.addProperty("beginTime", m.beginTime);
        j.addProperty("finished", m.finished);
        return j;
    }

    /**
     * Element order follows the map's key iteration, so a HashMap gives no fixed order.
     */
    public static JsonArray fromMatches(Map<Long, Match> matches) {
        JsonArray out = new JsonArray();
        for (long matchId : matches.keySet()) {
            Match m = matches.get(matchId);
            out.add(fromMatch(matchId, m));
        }
        return out;
    }

    /**
     * A bare number sets only matchType, as with MatchWrap.BYE; an object carries id, match fields
     * and "otherRecord". A null record from WLT.fromJson rejects the entry, and any other JSON
     * kind returns null.
     */
    public static MatchWrap fromMatchWrap(JsonElement js) {
        MatchWrap out = new MatchWrap();
        if (js.isJsonPrimitive()) {
            out.matchType = js.getAsInt();
        } else if (js.isJsonObject()) {
            JsonObject obj = js.getAsJsonObject();
            out.matchId = obj.get("id").getAsLong();
            out.match = toMatch(obj);
            out.record = WLT.fromJson(obj.get("otherRecord").getAsJsonObject());
            if (out.record == null) { out = null; }
        } else {
            out = null;
        }
        return out;
    }

    /**
     * Stops at the first rejected element and returns null for the whole list.
     */
    public static ArrayList<MatchWrap> toMatchWraps(JsonArray js) {
        ArrayList<MatchWrap> out = new ArrayList<>();
        for (int i = 0; i < js.size(); i++) {
            MatchWrap w = fromMatchWrap(js.get(i));
            if (w == null) {
                out = null;
                break;
            } else {
                out.add(w);
            }
        }
        return out;
    }

    /**
     * Points flatten to [price0, time0, price1, time1, ...], the layout toDiv expects.
     */
    public static JsonObject fromDiv(Div val) {
        JsonObject out = new JsonObject();
        out.addProperty("lo", val.lo);
        out.addProperty("hi", val.hi);
        JsonArray pts = new JsonArray();
        for (PriceTime pt : val.points) {
            pts.add(pt.price);
            pts.add(pt.time);
        }
        out.add("points", pts);
        return out;
    }

    public static Div teamDiv(JsonObject values) {
        long lo = values.get("lo").getAsLong();
        long hi = values.get("hi").getAsLong();
        // Widens the window to at least one day; with hi equal to lo, hi becomes lo + Tempo.DAY.
        hi = Math.max(hi, lo + Tempo.DAY);
        return toDiv(values, lo, hi);
    }

    /**
     * The window opens at userStart. hi is first widened to one day past it and then capped at
     * seasonEnd. With userStart 500 and seasonEnd 400, hi becomes 400, so lo >= hi and the empty
     * branch runs.
     */
    public static Div userDiv(JsonObject js) {
        // js: { values:{}, userStart:, seasonEnd: }
        long lo = js.get("userStart").getAsLong();
        long seasonEnd = js.get("seasonEnd").getAsLong();
        long hi = js.getAsJsonObject("values").get("hi").getAsLong();
        hi = Math.min(Math.max(hi, lo + Tempo.DAY), seasonEnd);
        Div div;
        if (lo >= hi) {
            // No range left: an empty one-day window ending at hi.
            div = new Div();
            div.hi = hi;
            div.lo = div.hi - Tempo.DAY;
        } else {
            div = toDiv(js.getAsJsonObject("values"), lo, hi);
        }
        return div;
    }

    public static Div toDiv(JsonObject values, long lo, long hi) {

        Div div = new Div();
        div.lo = lo;
        div.hi = hi;

        // points alternate price, time
        JsonArray points = values.get("points").getAsJsonArray();
        // An odd-length array is ignored entirely, leaving the history with no points.
        if (points.size() % 2 == 0) {
            for (int i = 0; i < points.size() - 1; i += 2) {
                long price = points.get(i).getAsLong();
                long time = points.get(i + 1).getAsLong();
                // Points up to 1000 time units outside [lo, hi] are still kept, so edge samples
                // survive small clock differences.
                if (time >= div.lo - 1000L &&
                    time <= div.hi + 1000L) {

                    PriceTime.insert(div.points, new PriceTime(price, time));
                }
            }
        }

        return div;
    }

    public static JsonArray fromLongs(List<Long> vals) {
        JsonArray js = new JsonArray();
        for (Long v : vals) {
            js.add(new JsonPrimitive(v));
        }
        return js;
    }

    public static ArrayList<Long> toLongs(JsonArray js) {
        ArrayList<Long> out = new ArrayList<>();
        for (int i = 0; i < js.size(); i++) {
            out.add(js.get(i).getAsLong());
        }
        return out;
    }

    /**
     * Needs at least 32 entries; extra entries are ignored. A negative count rejects the whole
     * array.
     */
    public static int[] toCounts(JsonArray js) {
        int[] out;
        if (js.size() < 32) {
            out = null;
        } else {
            out = new int[32];
            for (int i = 0; i < 32; i++) {
                out[i] = js.get(i).getAsInt();
                if (out[i] < 0) { out = null; break; }
            }
        }
        return out;
    }

    public static JsonArray fromCounts(int[] counts) {
        JsonArray js = new JsonArray();
        for (int i = 0; i < 32; i++) {
            js.add(new JsonPrimitive(counts[i]));
        }
        return js;
    }

    /**
     * Same rules as toCounts, applied to long values.
     */
    public static long[] toTeamVals(JsonArray js) {
        long[] out;
        if (js.size() < 32) {
            out = null;
        } else {
            out = new long[32];
            for (int i = 0; i < 32; i++) {
                out[i] = js.get(i).getAsLong();
                if (out[i] < 0) { out = null; break; }
            }
        }
        return out;
    }

    /**
     * Writes every entry in vals, unlike fromCounts, which writes only the first 32.
     */
    public static JsonArray fromTeamVals(long[] vals) {
        JsonArray js = new JsonArray();
        for (int i = 0; i < vals.length; i++) {
            js.add(vals[i]);
        }
        return js;
    }

    /**
     * Rejected trades are dropped and the rest are kept, so the list can be shorter than the
     * array.
     */
    public static ArrayList<UserTrade> toTrades(JsonArray js) {
        ArrayList<UserTrade> out = new ArrayList<>();
        for (int i = 0; i < js.size(); i++) {
            UserTrade t = toTrade(js.get(i).getAsJsonObject());
            if (t != null) { out.add(t); }
        }
        return out;
    }

    /**
     * JSON key "quantity" maps to count. A count of zero or less, a negative price, or a team
     * outside 0..31 returns null.
     */
    public static UserTrade toTrade(JsonObject js) {
        UserTrade t = new UserTrade();
        t.team = js.get("team").getAsInt();
        t.price = js.get("price").getAsLong();
        t.count = js.get("quantity").getAsInt();
        t.bought = js.get("bought").getAsBoolean();
        t.time = js.get("time").getAsLong();
        if (t.count <= 0 || t.price < 0 || t.team <= -1 || t.team >= 32) {
            t = null;
        }
        return t;
    }

    public static JsonArray fromTrades(ArrayList<UserTrade> vals) {
        JsonArray js = new JsonArray();
        for (UserTrade t : vals) {
            JsonObject obj = new JsonObject();
            obj.addProperty("team", t.team);
            obj.addProperty("price", t.price);
            obj.addProperty("quantity", t.count);
            obj.addProperty("bought", t.bought);
            obj.addProperty("time", t.time);
            js.add(obj);
        }
        return js;
    }

    /**
     * Numbers, booleans, objects and nulls are skipped silently; only string primitives are kept.
     */
    public static LinkedList<String> toStrings(JsonArray js) {
        LinkedList<String> out = new LinkedList<>();
        for (int i = 0; i < js.size(); i++) {
            if (js.get(i).isJsonPrimitive()) {
                if (js.get(i).getAsJsonPrimitive().isString()) {
                    out.add(js.get(i).getAsString());
                }
            }
        }
        return out;
    }

    /**
     * No filtering here, unlike toStrings: each element is converted as it stands.
     */
    public static LinkedList<Boolean> toBools(JsonArray js) {
        LinkedList<Boolean> out = new LinkedList<>();
        for (int i = 0; i < js.size(); i++) {
            out.add(js.get(i).getAsBoolean());
        }
        return out;
    }

    public static LinkedList<Integer> toInts(JsonArray js) {
        LinkedList<Integer> out = new LinkedList<>();
        for (int i = 0; i < js.size(); i++) {
            out.add(js.get(i).getAsInt());
        }
        return out;
    }

    public static JsonArray fromInts(List<Integer> vals) {
        JsonArray out = new JsonArray();
        for (int n : vals) { out.add(new JsonPrimitive(n)); }
        return out;
    }

    // endregion

    // region User data storage

    public static JsonObject readPersist(Context ctx) throws Exception {
        // The FileInputStream constructor throws when the file does not exist yet, so callers must
        // handle a first run.
        File file = new File(ctx.getFilesDir(), PERSIST_FILE);

        FileInputStream fin = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fin));

        StringBuilder sb = new StringBuilder();
        Exception ex = null;
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) { ex = e; }
        // Both closes run even after a read failure, and each failure overwrites ex, so the last
        // one caught is rethrown.
        try { reader.close(); } catch (Exception e) { ex = e; }
        try { fin.close(); } catch (Exception e) { ex = e; }
        // Parsing happens before ex is checked, so partial text that fails to parse throws its own
        // error in place of the I/O one.
        JsonObject js = new JsonParser().parse(sb.toString()).getAsJsonObject();
        if (ex != null) { throw ex; } else { return js; }
    }

    /** Writes the given form of the persistent data to the device's storage. */
    public static void writePersist(Context ctx, JsonObject js) {
        // MODE_PRIVATE replaces any earlier contents. Failures are only logged, so callers cannot
        // tell whether the write happened.
        try (FileOutputStream out = ctx.openFileOutput(PERSIST_FILE, Context.MODE_PRIVATE)) {
            out.write(js.toString().getBytes());
        } catch (Exception ex) {
            Proj.log("writePersist() failed");
            ex.printStackTrace();
        }
    }

    // endregion

}
