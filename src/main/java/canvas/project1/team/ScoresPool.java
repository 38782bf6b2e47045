/*
 * Stores scores: matches by id, and for each of 32 teams a list of weekly slots and a record.
 * wraps joins a team's slots with their matches and each opponent's record into MatchWrap objects.
 * setWraps does the reverse, writing matches and records back and replacing the team's week list.
 */
package canvas.project1.team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoresPool {
    public Map<Long, Match> map;
    /**
     * Array of per-team lists indexed by team, built with an unchecked raw array.
     */
    public ArrayList<ScoresWeek>[] weeks;

    public WLT[] records;
    /**
     * Allocated and filled with empty records, but otherwise untouched by the code below.
     */
    public WLT[] divisionRecords;

    public ScoresPool() {
        map = new HashMap<Long, Match>();
        weeks = new ArrayList[32];
        records = new WLT[32];
        divisionRecords = new WLT[32];
        for (int i = 0; i < 32; ++i) {
            records[i] = new WLT();
            weeks[i] = new ArrayList<ScoresWeek>();
            divisionRecords[i] = new WLT();
        }
    }

    /**
     * team must be 0 to 31. Each REG week must have its match in map. The record attached is the
     * opponent's, shared with records rather than copied.
     */
    public ArrayList<MatchWrap> wraps(int team) {
        ArrayList<MatchWrap> out = new ArrayList<MatchWrap>();
        for (ScoresWeek week : weeks[team]) {
            MatchWrap wrap = new MatchWrap();
            wrap.matchType = week.matchType;
            if (wrap.matchType == MatchWrap.REG) {
                wrap.match = map.get(week.matchId);
                int opp = team == wrap.match.home ? wrap.match.away : wrap.match.home;
                wrap.record = records[opp];
            }
            out.add(wrap);
        }
        return out;
    }

    /**
     * Replaces the team's week list wholesale. Matches and opponent records are written into
     * shared storage, so they also change what wraps returns for other teams facing the same
     * opponent.
     */
    public void setWraps(int team, ArrayList<MatchWrap> vals) {
        ArrayList<ScoresWeek> newWeeks = new ArrayList<ScoresWeek>();
        for (MatchWrap val : vals) {
            if (val.matchType == MatchWrap.REG) {
                map.put(val.matchId, val.match);
                int opp = team == val.match.home ? val.match.away : val.match.home;
                records[opp] = val.record;
            }
            ScoresWeek week = new ScoresWeek();
            week.matchType = val.matchType;
            week.matchId = val.matchId;
            newWeeks.add(week);
        }
        weeks[team] = newWeeks;
    }
}
