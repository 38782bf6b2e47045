/*
 * Pairs a match type with a match id; defaults are type 0 and id -1.
 */
package canvas.project1.team;

public class ScoresWeek {

    public int matchType = 0;
    public long matchId = -1;

    public ScoresWeek() {


    }

    public ScoresWeek(int matchType, long matchId) {
        this.matchType = matchType;
        this.matchId = matchId;
    }
}
