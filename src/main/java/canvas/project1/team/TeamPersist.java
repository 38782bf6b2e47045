package canvas.project1.team;

import canvas.project1.graph.Div;

/**
 * Inner standings arrays start null, one slot per division.
 */
public class TeamPersist {

    // one entry per team
    public Div[] datas = new Div[32];

    public ScoresPool scores = new ScoresPool();

    // one entry per division
    public Standing[][] standings = new Standing[Team.DIV_TEXTS.length][];
}
