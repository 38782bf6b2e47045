/*
 * Holds one row of a division table: a team id, two WLT values (record overall and division within
 * the division), and extras whose values index STRS. fromJsonArray builds a division's four rows
 * from the JSON that TeamReq parses. It filters extras through jsonToExtras and returns null for
 * the whole table when any row fails its checks. emptyStandings makes blank rows for a team's
 * division through Team.DIVS and Team.divTeams. deepStandings reduces rows to Standing objects.
 */
package canvas.project1.team;

import canvas.project1.otra.Proj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StandingRecords {

    public static final int MAX_EXTRA = 4;
    public static final int MIN_EXTRA = 0;

    /**
     * Text for each extra, indexed by the extra's value; MIN_EXTRA and MAX_EXTRA bound the
     * accepted values, so a new text here also needs MAX_EXTRA raised.
     */
    public static final String[] STRS = {
        "Clinched playoff birth",
        "Clinched division title",
        "Eliminated from playoffs",
        "Clinched playoff bye",
        "Clinched home field advantage"
    };

    public int team = 0;
    public List<Integer> extras = new ArrayList<>();

    public WLT record = new WLT();
    public WLT division = new WLT();

    /**
     * Produces one Standing per input, in the same order, carrying only team and extras passed
     * through Proj.deepInts; record and division are not carried over.
     */
    public static Standing[] deepStandings(StandingRecords[] vals) {

        Standing[] out = new Standing[vals.length];
        for (int i = 0; i < vals.length; i++) {
            Standing x = new Standing();
            x.team = vals[i].team;
            x.extras = Proj.deepInts(vals[i].extras);
            out[i] = x;
        }

        return out;
    }

    public static StandingRecords[] emptyStandings(int team) {

        // Fixed at four because divTeams always returns four ids; each record keeps its default
        // WLT values and an empty extras list.
        StandingRecords[] out = new StandingRecords[4];
        int[] teams = Team.divTeams(Team.DIVS[team]);

        int i = 0;
        for (int x : teams) {
            StandingRecords rec = new StandingRecords();
            rec.team = x;
            out[i] = rec;
            i++;
        }

        return out;
    }

    /**
     * Reads only the first four elements; each must be an object with team, record, divisionRecord
     * and extras keys.
     */
    public static StandingRecords[] fromJsonArray(JsonArray js) {

        StandingRecords[] out = new StandingRecords[4];
        for (int i = 0; i < 4; i++) {

            JsonObject jso = js.get(i).getAsJsonObject();
            StandingRecords x = new StandingRecords();
            x.team = jso.get("team").getAsInt();
            x.record = WLT.fromJson(jso.get("record"));
            x.division = WLT.fromJson(jso.get("divisionRecord"));
            x.extras = jsonToExtras(jso.get("extras").getAsJsonArray());

            // The checks run after the whole row is read: an id outside 0 to 31 or a null from
            // either WLT.fromJson rejects the row. One bad row makes the method return null rather
            // than a partly filled array, and TeamReq.parse turns that null into result -1.
            if (x.team < 0 || x.team > 31
                || x.record == null || x.division == null) {

                out = null;
                break;
            }

            out[i] = x;
        }

        return out;
    }

    public static List<Integer> jsonToExtras(JsonArray js) {

        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < js.size(); i++) {
            int x = js.get(i).getAsInt();

            // Values outside 0 to 4 are dropped without error, while order and duplicates are
            // kept; for example [1, 7, -1, 4, 4] gives [1, 4, 4].
            if (x >= StandingRecords.MIN_EXTRA
                && x <= StandingRecords.MAX_EXTRA) {

                out.add(x);
            }
        }

        return out;
    }
}
