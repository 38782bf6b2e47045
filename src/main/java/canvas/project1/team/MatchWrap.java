/*
 * One schedule slot for a team: REG carries a match and opponent record, BYE and TBD carry only
 * the type.
 */
package canvas.project1.team;

public class MatchWrap {
    public static int REG = -1;
    public static int BYE = 0;
    public static int TBD = 1;

    public int matchType = -1;
    public long matchId = -1;
    public Match match = null;
    public WLT record = new WLT();
}
