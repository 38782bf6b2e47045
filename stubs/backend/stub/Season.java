package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import canvas.project1.team.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's season: a round-robin schedule of 17 weeks with a bye week, the scores of
 * the games already played, and the records and standings that follow from them. Part of the
 * stand-in for the app's backend (see Backend).
 */
public class Season {

    public static final int WEEKS = 17;
    public static final int BYE_WEEK = 8;
    public static final int PLAYOFF_ROUNDS = 4;
    /** min and max payout per share for season, division, playoffs, round 1, round 2, conference, final. */
    static final long[][] PAYOUTS = {
        {0, 2000}, {500, 1000}, {500, 1000}, {250, 500}, {250, 500}, {1000, 1500}, {2000, 3000}};

    final Market market;

    Season(Market market) {
        this.market = market;
    }

    /** The opponent of a team in a week, by the circle method; -1 in the bye week. */
    static int opponent(int team, int week) {
        if (week == BYE_WEEK) {
            return -1;
        }
        int round = week < BYE_WEEK ? week : week - 1;
        if (team == 31) {
            return round;
        }
        if (team == round) {
            return 31;
        }
        return ((2 * round - team) % 31 + 31) % 31;
    }

    long beginTime(int week) {
        return market.seasonStart + week * Market.WEEK + 3 * 24 * 3600 * 1000L;
    }

    boolean finished(int week) {
        return beginTime(week) + 4 * 3600 * 1000L < System.currentTimeMillis();
    }

    /** The home team plays at home in even weeks when its index is the lower one. */
    static boolean isHome(int team, int other, int week) {
        return (team < other) == (week % 2 == 0);
    }

    static int score(int team, int other, int week) {
        return 3 * ((team * 7 + other * 3 + week * 5) % 11) + (team + week) % 4;
    }

    /** A team's record over the finished games, against all teams or only its division. */
    WLT record(int team, boolean division) {
        WLT out = new WLT();
        for (int w = 0; w < WEEKS; w++) {
            int other = opponent(team, w);
            if (other < 0 || !finished(w) || (division && Team.DIVS[other] != Team.DIVS[team])) {
                continue;
            }
            int mine = score(team, other, w), theirs = score(other, team, w);
            if (mine > theirs) {
                out.win++;
            } else if (mine < theirs) {
                out.loss++;
            } else {
                out.tie++;
            }
        }
        return out;
    }

    static class WLT {
        int win, loss, tie;

        JsonObject json() {
            JsonObject js = new JsonObject();
            js.addProperty("win", win);
            js.addProperty("loss", loss);
            js.addProperty("tie", tie);
            return js;
        }

        double pct() {
            int n = win + loss + tie;
            return n == 0 ? 0 : (win + tie / 2.0) / n;
        }
    }

    JsonArray matches(int team) {
        JsonArray out = new JsonArray();
        for (int w = 0; w < WEEKS; w++) {
            int other = opponent(team, w);
            if (other < 0) {
                out.add(0);
                continue;
            }
            boolean home = isHome(team, other, w);
            int h = home ? team : other, a = home ? other : team;
            boolean done = finished(w);
            JsonObject m = new JsonObject();
            m.addProperty("id", w * 1024L + h * 32 + a);
            m.addProperty("home", h);
            m.addProperty("away", a);
            m.addProperty("homeScore", done ? score(h, a, w) : 0);
            m.addProperty("awayScore", done ? score(a, h, w) : 0);
            m.addProperty("beginTime", beginTime(w));
            m.addProperty("finished", done);
            m.add("otherRecord", record(other, false).json());
            out.add(m);
        }
        for (int r = 0; r < PLAYOFF_ROUNDS; r++) {
            out.add(1);
        }
        return out;
    }

    /** The team's division in order of place. */
    JsonArray standings(int team) {
        List<Integer> teams = new ArrayList<>();
        for (int t = 0; t < 32; t++) {
            if (Team.DIVS[t] == Team.DIVS[team]) {
                teams.add(t);
            }
        }
        teams.sort((x, y) -> Double.compare(record(y, false).pct(), record(x, false).pct()));
        JsonArray out = new JsonArray();
        for (int t : teams) {
            JsonObject js = new JsonObject();
            js.addProperty("team", t);
            js.add("record", record(t, false).json());
            js.add("divisionRecord", record(t, true).json());
            js.add("extras", new JsonArray());
            out.add(js);
        }
        return out;
    }

    JsonObject team5(JsonObject in) {
        int team = in.get("team").getAsInt();
        JsonObject out = Backend.result(0);
        out.add("matches", matches(team));
        JsonObject values = new JsonObject();
        values.addProperty("lo", market.seasonStart);
        values.addProperty("hi", System.currentTimeMillis());
        values.add("points", Market.points(market.history.get(team)));
        out.add("values", values);
        out.add("weeks", market.weeks());
        out.addProperty("isOpen", market.isOpen(team));
        out.add("offers", market.grad(team));
        JsonArray trades = new JsonArray();
        Backend.Account a = in.has("userId") ? market.backend.byId(in.get("userId").getAsLong()) : null;
        if (a != null) {
            a.trades.forEach(trades::add);
        }
        out.add("trades", trades);
        out.add("standings", standings(team));
        JsonArray payouts = new JsonArray();
        for (long[] p : PAYOUTS) {
            JsonObject js = new JsonObject();
            js.addProperty("min", p[0]);
            js.addProperty("max", p[1]);
            payouts.add(js);
        }
        out.add("payouts", payouts);
        return out;
    }
}
