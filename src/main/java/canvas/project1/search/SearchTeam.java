/*
 * Wraps a team index into Team's parallel arrays to serve as a search result. Its score is the
 * best match of the query against the team's city, name or ticker, and choosing it opens that
 * team. It shows a postage image instead of a profile picture.
 */
package canvas.project1.search;

import android.content.Context;

import canvas.project1.app.Act;
import canvas.project1.otra.Proj;
import canvas.project1.team.Team;

public class SearchTeam extends SearchOp {
  public int team;

  public SearchTeam(int team) {
    this.team = team;
  }

  @Override public String desc() {
    return Team.FROM[team] + " " + Team.NAMES[team];
  }

  @Override public String desc2() {
    // DIVS gives the team's division index, which selects the text from DIV_TEXTS.
    return Team.DIV_TEXTS[Team.DIVS[team]];
  }

  /**
   * The highest of the three scores is used, so matching any one field is enough to pass the
   * threshold.
   */
  @Override public float score(String query) {
    float s2 = Proj.score(query, Team.FROM[team]);
    float s3 = Proj.score(query, Team.NAMES[team]);
    float s4 = Proj.score(query, Team.TICKERS[team]);
    return Proj.max(s2, s3, s4);
  }

  @Override public Act act() {
    return new Act.Team(team);
  }

  @Override public boolean showProfPic() {
    return false;
  }

  @Override public int getBitmapRes(Context context) {
    return Team.postage(context, team);
  }
}
