/*
 * Holds one game between two team indices, with scores, start time and a finished flag. schedText
 * shows the result from one side once the game is finished, and the start time before that.
 */
package canvas.project1.team;

import canvas.project1.otra.Tempo;

public class Match {
    public int home = 0;
    public int away = 0;
    public int homeScore = 0;
    public int awayScore = 0;
    public long beginTime = 0;
    public boolean finished = false;

    public Match() {}
    public Match(int home, int away) {
        this.home = home;
        this.away = away;
    }

    public void setScore(int home, int away) {
        homeScore = home;
        awayScore =  away;
    }

    public String schedText(boolean asHome) {
        return finished ? scoreText(asHome) : timeText();
    }

    /**
     * Scores are read from the caller's side: asHome false with home 21 and away 17 gives mine 17
     * and theirs 21, so "L 17 - 21". Equal scores give "T".
     */
    public String scoreText(boolean asHome) {
        int mine = asHome ? homeScore : awayScore;
        int theirs = asHome ? awayScore : homeScore;
        String s = mine > theirs ? "W " : (mine < theirs ? "L " : "T ");
        return s + mine + " - " + theirs;
    }

    public String timeText() {
        return Tempo.toString(beginTime, 1);
    }

}
