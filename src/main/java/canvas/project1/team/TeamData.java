/*
 * Bundles a match schedule with Div values for today, past hour, past month and season.
 */
package canvas.project1.team;

import canvas.project1.graph.Div;

import java.util.ArrayList;

// data for a team
public class TeamData {

    public ArrayList<Match> schedule;
    public Div today;
    public Div pastHour;
    public ArrayList<Div> pastMonth;
    public ArrayList<Div> season;
}
