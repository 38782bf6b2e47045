/*
 * Shows one trade row: a team image, a label with direction, count and price, and a smaller label
 * with the trade time relative to a given now. set fills the labels. eq2 and indexOf find rows
 * whose shown trade matches, ignoring time.
 */
package canvas.project1.user;

import android.content.Context;

import canvas.project1.otra.Price;
import canvas.project1.otra.Tempo;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.TeamImage;
import canvas.project1.water.Water;

import java.util.List;

public class TradesRow extends Water {

    TeamImage image;
    Label text; // bought or sold, count and price
    Label text2; // time of the trade

    public TradesRow(Context con) {
        super(con);
        text = Fire.reg(con, "");
        text2 = Fire.reg(con, "");
        image = new TeamImage(con);
        // Text is 12sp but capped at 16dp, so large font settings don't grow it further. The time
        // label uses five sixths of that size.
        float size = Dim.sp(12);
        float max = Dim.dp(16);
        if (size > max) size = max;
        text.getPaint().setTextSize(size);
        text2.getPaint().setTextSize(5 * size / 6);
        addViews(image, text, text2);
    }

    void set(int team, boolean bought, long price, int q, String time, int res) {
        image.resource(res);
        image.team = team;
        text.setText(stringFor(bought, price, q));
        text2.setText(time);
    }

    /**
     * Two spaces follow the verb. For example, a sale of 3 gives "Sold  3 x " followed by
     * Price.toString(price, 0). eq and eq2 compare rows against this same string.
     */
    String stringFor(boolean bought, long price, int count) {
        return (bought ? "Bought" : "Sold") + "  " + count + " x " + Price.toString(price, 0);
    }

    void set(UserTrade e, int res, long now) {
        set(e.team, e.bought, e.price, e.count, Tempo.toStringB(e.time, now), res);
    }

    boolean eq(UserTrade x, long now) {
        String text = stringFor(x.bought, x.price, x.count);
        boolean t = Tempo.toStringB(x.time, now).equals(text2.getText());
        return (t && x.team == image.team && this.text.getText().toString().equals(text));
    }

    boolean eq2(UserTrade x) {
        String t1 = stringFor(x.bought, x.price, x.count);
        return (this.text.getText().toString().equals(t1) && x.team == image.team);
    }

    /**
     * Returns the first row matching by eq2, or -1 if none matches or the list is empty.
     */
    public static int indexOf(List<TradesRow> rows, UserTrade x) {
        int i = 0;
        for (TradesRow row : rows) {
            if (row.eq2(x)) return i;
            i++;
        }
        return -1;
    }
}
