/*
 * One schedule line: the opponent's logo, on the left for home games and the right for away games,
 * with one or two centered text lines. set fills it from a match or a placeholder, and layout
 * positions it within a given size.
 */
package canvas.project1.team;

import android.content.Context;
import android.view.View;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.TeamImage;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

public class SchedRow extends Water {
    boolean isHome = true;
    /**
     * Field initializers run after super(c), so getContext is already available here.
     */
    TeamImage logo = new TeamImage(getContext());
    Label text1 = Fire.reg(getContext(), "");
    Label text2;

    public SchedRow(Context c) {
        super(c);

        text1.setDP(14);
        text2 = Fire.reg(getContext(), "");
        text2.setDP(12);

        logo.setPadding(Dim.MARG_S, 0, Dim.MARG_S, 0);
        addViews(logo, text1, text2);
    }

    /**
     * myTeam decides home or away, and so which side the logo sits on. A finished game shows the
     * score, " vs. " or " @ ", the opponent's name and record on the first line, and the time on
     * the second. An unfinished game shows only the time.
     */
    public void set(Match match, WLT record, int myTeam) {
        isHome = match.home == myTeam;
        int theirTeam = isHome ? match.away : match.home;

        logo.team = theirTeam;
        logo.setVisibility(View.VISIBLE);
        // The logo image depends on both the opponent and this team's color category.
        int resource = Team.postageOppo(logo.getContext(), theirTeam, Team.TEAM_COLOR_CATS[myTeam]);
        logo.resource(resource);

        String s1 = "";
        String s2 = "";
        if (match.finished) {
            String sep = isHome ? " vs. " : " @ ";
            s1 = match.scoreText(isHome) + sep + Team.FROM[theirTeam] + "  " +
                record.toString(true);
            s2 = match.timeText();
        } else {
            s1 = match.timeText();
        }

        text1.setText(s1);
        text2.setText(s2);
    }

    /**
     * The logo is hidden but still laid out. The empty second line makes layout center the message
     * vertically.
     */
    public void setText(String msg) {
        logo.setVisibility(View.INVISIBLE);
        text1.setText(msg);
        text2.setText("");
    }

    /**
     * Only REG uses the match; BYE shows "Bye" and any other type shows "TBD".
     */
    public void set(MatchWrap val, int myTeam) {
        if (val.matchType == MatchWrap.REG)
            set(val.match, val.record, myTeam);
        else
            setText(val.matchType == MatchWrap.BYE ? "Bye" : "TBD");
    }

    public H2o layout(int w, int h) {
        h2o.size(w, h);

        logo.fit().alignCY(h / 2);
        if (isHome)
            logo.h2o.alignL(0);
        else
            logo.h2o.alignR(w);

        text1.fit().alignCX(w / 2);
        text2.fit().alignCX(w / 2);

        // One line is centered on the midline; two lines sit 1dp above and below it, since
        // dpi(2)/2 splits a 2dp gap between them.
        if (text2.getText().length() == 0) {
            text1.h2o.alignCY(h / 2);
        } else {
            int marg = Dim.dpi(2) / 2;
            text1.h2o.alignB(h / 2 - marg);
            text2.h2o.alignT(h / 2 + marg);
        }

        return h2o;
    }
}
