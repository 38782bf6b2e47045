/*
 * Builds a fixed 17-entry match schedule with a bye in eighth place, twenty weekly timestamps,
 * random price histories and five random trades, all as the same model objects the JSON decoders
 * produce. Team 27 is one side of every scheduled match. Timestamps come from Tempo.ct, and random
 * values come from Proj.randInt and Proj.randBool.
 */
package canvas.project1.otra;

import canvas.project1.graph.Div;
import canvas.project1.graph.PriceTime;
import canvas.project1.team.Match;
import canvas.project1.team.MatchWrap;
import canvas.project1.team.WLT;
import canvas.project1.user.UserTrade;

import java.util.ArrayList;

public class Fly {

    /**
     * Entries keep the order added here, so the bye always sits at index 7 between the two October
     * and November runs.
     */
    public static ArrayList<MatchWrap> matches() {
        MatchWrap bye = new MatchWrap();
        bye.matchType = MatchWrap.BYE;

        ArrayList<MatchWrap> out = new ArrayList<>();
        out.add(match(true,  28,  9, 12, 2016, 19, 20));
        out.add(match(false, 4,   9, 18, 2016, 10,  0));
        out.add(match(false, 26,  9, 25, 2016, 13,  5));
        out.add(match(true,  8,  10,  2, 2016, 13, 25));
        out.add(match(true,  1,  10,  6, 2016, 17, 25));
        out.add(match(false, 3,  10, 16, 2016, 10,  0));
        out.add(match(true,  29, 10, 23, 2016, 13,  5));
        out.add(bye);
        out.add(match(true,  19, 11,  6, 2016, 13,  5));
        out.add(match(false, 1,  11, 13, 2016, 13, 25));
        out.add(match(true,  18, 11, 20, 2016, 13, 25));
        out.add(match(false, 16, 11, 27, 2016, 10,  0));
        out.add(match(false, 5,  12,  4, 2016, 10,  0));
        out.add(match(true,  21, 12, 11, 2016, 10,  0));
        out.add(match(false, 17, 12, 18, 2016, 13,  5));
        out.add(match(false, 28, 12, 24, 2016, 13, 25));
        out.add(match(true,  26,  1,  1, 2017, 13, 25));

        return out;
    }

    /**
     * Arguments arrive as (team, month, day, year, hour, minute) but Tempo.ct takes year first, so
     * they are reordered on the call. isHome puts team 27 at home and the given team away;
     * otherwise the sides swap. Each wrap gets a fresh empty WLT record.
     */
    public static MatchWrap match(boolean isHome, int team, int mon, int date, int yr, int hr, int min) {
        Match out = new Match();
        if (isHome) { out.home = 27; out.away = team; }
        else { out.home = team; out.away = 27; }
        out.beginTime = Tempo.ct(yr, mon, date, hr, min, 0);
        MatchWrap wrap = new MatchWrap();
        wrap.match = out;
        wrap.record = new WLT();
        return wrap;
    }

    /**
     * Each of the 20 values is the previous one plus seven days via Tempo.addDays.
     */
    public static ArrayList<Long> weeks() {
        ArrayList<Long> out = new ArrayList<>();
        long time = Tempo.ct(2016, 9, 13, 0, 0, 0);
        for (int i = 0; i < 20; i++) {
            out.add(time);
            time = Tempo.addDays(time, 7);
        }
        return out;
    }

    public static Div userDiv() {
        return div(Proj.randInt(30000000, 40000000), 100000, 10000000, 70000000);
    }

    public static Div teamDiv() {
        return div(Proj.randInt(8000, 10000), 100, 0, 25500);
    }

    /**
     * Points start 100000000 time units before hi and advance by a random 60000 to 120000 each
     * step, so about 1100 points are made. Each step moves the price by up to incPrice either way.
     * On reaching a bound, the price jumps two increments back inside: for teamDiv, a price at or
     * below 0 becomes 200.
     */
    public static Div div(long startPrice, int incPrice, long loPrice, long hiPrice) {
        Div out = new Div();
        out.lo = Tempo.ct(2015, 9, 8, 17, 30, 0);
        out.hi = Tempo.ct(2015, 11, 21, 0, 0, 0);

        long price = startPrice;
        long time = out.hi - 100000000L;
        while (time < out.hi) {
            out.points.add(new PriceTime(price, time));

            price += Proj.randInt(-incPrice, incPrice);
            if (price <= loPrice) { price = loPrice + incPrice * 2; }
            else if (price >= hiPrice) { price = hiPrice - incPrice * 2; }

            time = time + Proj.randInt(60000, 120000);
        }
        return out;
    }

    /**
     * Trade time is left at its default, and bought is a random flag.
     */
    public static ArrayList<UserTrade> trades() {
        ArrayList<UserTrade> out = new ArrayList<>();
        for (int i = 0; i < 5; i += 1) {
            UserTrade trade = new UserTrade();
            trade.team = Proj.randInt(0, 31);
            trade.price = Proj.randInt(2000, 16000);
            trade.count = Proj.randInt(1, 25);
            trade.bought = Proj.randBool();
            out.add(trade);
        }
        return out;
    }

}
