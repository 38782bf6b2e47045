/*
 * Shows all 32 teams as clickable postage images, each followed by a label with a count and a
 * price, under a "stock counts" header. The images and labels live in an inner back view. layout
 * places the header, then layoutTiles arranges the tiles in staggered rows and sizes back, and
 * finally back is positioned below the header. Image clicks are passed, with that image's team
 * index, to an optional weakly held listener.
 */
package canvas.project1.user;

import android.content.Context;
import android.view.View;

import canvas.project1.otra.Price;
import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.TeamImage;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CountView extends Water implements View.OnClickListener {

    /**
     * This is the widest expected label text. layoutTiles measures it so every label slot has the
     * same width, whatever the current counts are.
     */
    public static final String MEAS_STR = "000 x $000.00";

    /**
     * Both lists are indexed by team number 0 to 31, so image i and label i always belong to the
     * same team.
     */
    public ArrayList<TeamImage> images = new ArrayList<>();
    public ArrayList<Label> texts = new ArrayList<>(); // e.g., "4 x $10.00"
    public Label title;
    public Water back;
    private final int margX;

    public interface Listener {
        void onTeamClick(CountView source, int team);
    }

    public WeakReference<Listener> listener;

    public CountView(Context con) {
        super(con);
        title = Fire.header(con, "stock counts");
        back = new Water(con);
        addViews(back, title);
        margX = Dim.MARG_S;
        for (int i = 0; i < 32; i++) {
            TeamImage im = new TeamImage(con);
            im.team = i;
            im.resource(Team.postage(con, i));
            im.setOnClickListener(this);
            images.add(im);
            back.addView(im);
        }
        for (int i = 0; i < 32; i++) {
            Label text = Fire.reg(con, "");
            texts.add(text);
            back.addView(text);
        }
    }

    void setColorCat(int val) {
        for (int i = 0; i < 32; i++) {
            images.get(i).resource(Team.postageOppo(getContext(), i, val));
        }
    }

    void setTeam(int team, long price, int count) {
        texts.get(team).setText(count + " x " + Price.toString(price, 0));
    }

    void setAll(long[] teamVals, int[] counts) {
        for (int i = 0; i < 32; i++) {
            texts.get(i).setText(counts[i] + " x " + Price.toString(teamVals[i], 0));
        }
    }

    /**
     * The order matters here. layoutTiles sets back's size, and that size must be known before
     * back is centred and before its bottom gives this view's height.
     */
    H2o layout(int w) {
        title.fit().alignCX(w / 2).alignT(0);
        layoutTiles(w);
        back.h2o.alignCX(w / 2).alignT(title.h2o.bottom());
        return this.h2o.size(w, back.h2o.bottom());
    }

    /**
     * Lays out the team images and their count labels inside the back view
     *
     * @param width the total fixed width of this view
     */
    public void layoutTiles(int width) {
        int padX = Dim.MARG_S;
        Label first = texts.get(0);
        String text = first.getText().toString();
        first.setText(MEAS_STR);
        int labelWidth = first.fit().width();
        first.setText(text);
        int imWidth = images.get(0).imageWidth();
        int slotWidth = (int) (imWidth * 0.8f);
        int nWide = (width - padX * 2 - labelWidth - margX * 2) / slotWidth;
        // Each tile advances nWideLabel + 1 slots, one of them for the image. Each new row starts
        // one slot further right and wraps after nWideLabel + 1 rows, which staggers the grid. For
        // example, with imWidth 100, slot 80, label 150, margins 8 and width 1000: nWideLabel =
        // 186 / 80 + 1 = 3 and nWide = 818 / 80 = 10. Rows then start at slots 0, 4, 8, then 1, 5,
        // 9, then 2, 6.
        int nWideLabel = (labelWidth + margX * 2 + (imWidth - slotWidth)) / slotWidth + 1;
        int y = Dim.MARG_XS;
        int rowStart = 0;
        int currentPos = 0;
        int maxRight = 0;
        // layout the teams in the Water
        for (int i = 0; i < 32; i++) {
            int r = layoutTeam(Team.ALPHABET[i], currentPos * slotWidth + padX, y);
            if (r > maxRight) maxRight = r;
            if (i != 31) {
                currentPos += nWideLabel + 1;
                if (currentPos >= nWide) {
                    y += imWidth;
                    rowStart++;
                    if (rowStart >= nWideLabel + 1) {
                        rowStart = 0;
                    }
                    currentPos = rowStart;
                }
            }
        }
        back.h2o.size(maxRight + padX, y + imWidth + Dim.MARG_M);
    }

    int layoutTeam(int team, int left, int top) {
        images.get(team).fit().alignL(left).alignT(top);
        texts.get(team).fit().alignL(images.get(team).h2o.right() + margX).alignCY(images.get(team).h2o.centerY());
        return texts.get(team).h2o.right();
    }

    @Override
    public void onClick(View view) {
        if (listener != null && listener.get() != null) {
            listener.get().onTeamClick(this, ((TeamImage) view).team);
        }
    }

}
