/*
 * Holds one trade, with helpers that copy all five fields into new objects.
 */
package canvas.project1.user;

import java.util.ArrayList;

/** A tx for a user. */
public class UserTrade {
    public long price;
    public int team;
    public boolean bought;
    public int count;
    public long time;

    public UserTrade deep() {
        UserTrade out = new UserTrade();
        out.price = price; out.team = team; out.bought = bought; out.count = count;
        out.time = time;
        return out; }

    public static ArrayList<UserTrade> deepList(ArrayList<UserTrade> input) {
        ArrayList<UserTrade> out = new ArrayList<>();
        for (UserTrade x : input) out.add(x.deep());
        return out; }

    /** @param team -1 for all teams, other wise only teams with that id */
    public static ArrayList<UserTrade> teamTrades(ArrayList<UserTrade> input, int team) {
        ArrayList<UserTrade> out;
        // When team is -1, every trade is copied in order. Otherwise only the matching trades are
        // copied, also in order, so the result never shares objects with the input.
        if (team == -1) out = deepList(input);
        else {
            out = new ArrayList<>();
            for (UserTrade x : input) if (x.team == team) out.add(x.deep());
        }
        return out; }
}
