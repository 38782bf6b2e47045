package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's market: each team's share value, the buy and sell ladders made from it,
 * and the trades that move it. Part of the stand-in for the app's backend (see Backend).
 */
public class Market {

    public static final int LEVELS = 5;
    public static final int LEVEL_COUNT = 10;
    public static final long STEP = 10;
    static final long WEEK = 7 * 24 * 3600 * 1000L;

    /** A share's current value per team, in cents; the ladders stand around it. */
    public final long[] values = new long[32];
    public final boolean[] teamOpens = new boolean[32];
    /** 1 open, 2 temporarily closed, 0 closed. */
    public int marketOpen = 1;
    public long openTime = 0;
    /** Each team's value over time, as price, time pairs. */
    public final List<List<long[]>> history = new ArrayList<>();
    public final long seasonStart = System.currentTimeMillis() - 3 * WEEK;

    final Backend backend;

    Market(Backend backend) {
        this.backend = backend;
        long now = System.currentTimeMillis();
        for (int t = 0; t < 32; t++) {
            values[t] = 2500 + 50 * t;
            teamOpens[t] = true;
            List<long[]> h = new ArrayList<>();
            h.add(new long[] {values[t], seasonStart});
            h.add(new long[] {values[t], now});
            history.add(h);
        }
    }

    /** A buyer pays from value + STEP upward; a seller gets from value - STEP downward. */
    public long[] ladder(int team, boolean buy) {
        long[] prices = new long[LEVELS];
        for (int i = 0; i < LEVELS; i++) {
            prices[i] = values[team] + (buy ? STEP : -STEP) * (i + 1);
        }
        return prices;
    }

    JsonObject grad(int team) {
        JsonObject js = new JsonObject();
        for (boolean buy : new boolean[] {true, false}) {
            JsonArray side = new JsonArray();
            for (long price : ladder(team, buy)) {
                JsonObject level = new JsonObject();
                level.addProperty("price", price);
                level.addProperty("count", LEVEL_COUNT);
                side.add(level);
            }
            js.add(buy ? "buy" : "sell", side);
        }
        return js;
    }

    boolean isOpen(int team) {
        return marketOpen == 1 && teamOpens[team];
    }

    /** Average price per share of the first count shares of a ladder, as the app works it out. */
    long average(int team, boolean buy, int count) {
        long total = 0;
        int n = 0;
        for (long price : ladder(team, buy)) {
            int add = Math.min(LEVEL_COUNT, count - n);
            if (add <= 0) {
                break;
            }
            total += price * add;
            n += add;
        }
        long avg = total / count;
        return buy && total % count > 0 ? avg + 1 : avg;
    }

    /** Net worth: cash plus shares at current values. */
    public long worth(Backend.Account a) {
        long out = a.cash;
        for (int t = 0; t < 32; t++) {
            out += a.counts[t] * values[t];
        }
        return out;
    }

    JsonObject offers3(JsonObject in) {
        JsonObject out = Backend.result(0);
        JsonArray offers = new JsonArray();
        JsonArray opens = new JsonArray();
        for (int t = 0; t < 32; t++) {
            offers.add(grad(t));
            opens.add(teamOpens[t]);
        }
        out.add("offers", offers);
        out.add("teamOpens", opens);
        out.addProperty("marketOpen", marketOpen);
        out.addProperty("openTime", openTime);
        return out;
    }

    JsonObject accept2(JsonObject in) {
        Backend.Account a = backend.keyed(in);
        if (a == null) {
            return Backend.result(1);
        }
        int team = in.get("team").getAsInt();
        boolean buy = in.get("buy").getAsBoolean();
        int count = in.get("count").getAsInt();
        long price = in.get("price").getAsLong();
        if (!isOpen(team) || count < 1 || price != average(team, buy, count)) {
            return Backend.result(2);
        }
        int n = Math.min(count, LEVELS * LEVEL_COUNT);
        if (!buy) {
            n = Math.min(n, a.counts[team]);
        }
        if (n < 1 || (buy && a.cash < price * n)) {
            return Backend.result(3);
        }
        a.cash += buy ? -price * n : price * n;
        a.counts[team] += buy ? n : -n;
        long now = System.currentTimeMillis();
        JsonObject trade = new JsonObject();
        trade.addProperty("team", team);
        trade.addProperty("price", price);
        trade.addProperty("quantity", n);
        trade.addProperty("bought", buy);
        trade.addProperty("time", now);
        a.trades.add(trade);
        // The shares taken move the value to the last level traded at.
        long[] prices = ladder(team, buy);
        values[team] = prices[Math.min(LEVELS, (n + LEVEL_COUNT - 1) / LEVEL_COUNT) - 1];
        history.get(team).add(new long[] {values[team], now});
        a.worths.add(new long[] {worth(a), now});

        JsonObject out = Backend.result(0);
        out.add("newOffer", grad(team));
        out.addProperty("nTraded", n);
        return out;
    }

    JsonArray weeks() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 17; i++) {
            out.add(seasonStart + i * WEEK);
        }
        return out;
    }

    static JsonArray points(List<long[]> pts) {
        JsonArray out = new JsonArray();
        for (long[] pt : pts) {
            out.add(pt[0]);
            out.add(pt[1]);
        }
        return out;
    }

    /** The /user4 fields of an account. */
    JsonObject userFields(Backend.Account a) {
        JsonObject out = Backend.result(0);
        JsonArray counts = new JsonArray();
        JsonArray teamVals = new JsonArray();
        for (int t = 0; t < 32; t++) {
            counts.add(a.counts[t]);
            teamVals.add(values[t]);
        }
        long now = System.currentTimeMillis();
        out.add("counts", counts);
        out.addProperty("cash", a.cash);
        out.addProperty("first", a.first);
        out.addProperty("last", a.last);
        out.addProperty("userStart", a.start);
        out.addProperty("seasonEnd", seasonStart + 20 * WEEK);
        JsonObject vals = new JsonObject();
        vals.addProperty("hi", now);
        List<long[]> pts = new ArrayList<>(a.worths);
        pts.add(new long[] {worth(a), now});
        vals.add("points", points(pts));
        out.add("values", vals);
        JsonArray trades = new JsonArray();
        a.trades.forEach(trades::add);
        out.add("transactions", trades);
        out.add("weeks", weeks());
        out.add("teamVals", teamVals);
        return out;
    }

    JsonObject user4(JsonObject in) {
        Backend.Account a = backend.byId(in.get("userId").getAsLong());
        return a == null ? Backend.result(1) : userFields(a);
    }
}
