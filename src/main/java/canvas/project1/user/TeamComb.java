/*
 * Arranges all 32 team postage images in a honeycomb-like grid, with odd rows shifted half a step
 * right. Image clicks are reported, with the team index, to an optional weakly held listener.
 * Images are stored by team number but placed in Team.ALPHABET order.
 */
package canvas.project1.user;

import android.content.Context;
import android.view.View;

import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.TeamImage;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class TeamComb extends Water implements View.OnClickListener {

    public TeamImage[] images = new TeamImage[32];
    public int pad = Dim.dpi(8);

    public interface Listener {
        void onTeam(TeamComb source, int team);
    }

    public WeakReference<Listener> listener;

    public TeamComb(Context con) {
        super(con);
        for (int i = 0; i < 32; i++) {
            TeamImage x = new TeamImage(con);
            x.team = i;
            x.resource(Team.postage(con, i));
            x.setOnClickListener(this);
            addView(x);
            images[i] = x;
        }
    }

    H2o layout(int width) {
        h2o.width(width);

        int imWidth = images[0].measWidth();
        int row = 0;
        int col = 0;
        int lastY = 0;
        int maxX = 0;
        // Rows are sqrt(3)/2 of the spacing pad + imWidth apart, matching the half-step shift. For
        // example, with imWidth 60, pad 8 and width 300: yStep = 1.732 * 34 = 58 and odd rows
        // start at 42. Row 0 holds x = 8, 76, 144, 212, and then 212 + 136 > 300 breaks the row.
        int yStep = (int) (Math.sqrt(3) * (pad / 2 + imWidth / 2));
        for (int i = 0; i < 32; i++) {
            int x = (row % 2 == 0 ? pad : pad * 3 / 2 + imWidth / 2) + (pad + imWidth) * col;
            int y = row * yStep;
            lastY = y;
            if (x > maxX) maxX = x;
            images[Team.ALPHABET[i]].fit().alignL(x).alignT(y);

            col++;
            if (x + (2 * (pad + imWidth)) > width) {
                row++;
                col = 0;
            }
        }
        h2o.size(maxX + imWidth + pad, lastY + imWidth).alignCX(width / 2);
        return h2o;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && listener.get() != null) {
            int team = ((TeamImage) view).team;
            listener.get().onTeam(this, team);
        }
    }
}
