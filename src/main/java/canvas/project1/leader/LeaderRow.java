/*
 * A single leader-board row that shows the place number, the profile picture, the full name with
 * the @handle below it, and the net worth on the right. Callers fill it through set and then call
 * layout with a width and a top. The row's height is the picture size plus its vertical padding,
 * so pad must be called before layout. When drawLine is set, onDraw paints a white strip across
 * the top edge.
 */
package canvas.project1.leader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import canvas.project1.otra.Price;
import canvas.project1.profpics.ProfPicView;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.Typo;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.util.List;

public class LeaderRow extends Water
{
    /**
     * When true, onDraw fills a white band Dim.SPOKE_LINE tall along the top of the row.
     */
    boolean drawLine = false;

    public ProfPicView profPic;
    public Label place, handle, firstLast, netWorth;
    Paint paint = new Paint();

    public LeaderRow (Context c)
    {
        super(c);

        handle = Fire.reg(getContext(), "");
        handle.setTypeface(Typo.franchise(getContext()));
        handle.setDP(15);

        firstLast = createText();
        netWorth = createText();
        place = createText();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        profPic = new ProfPicView(c);
        profPic.setSize(Dim.LEADER_PIC_SIZE);

        addViews(profPic, handle, firstLast, place, netWorth);

        // Without this flag the framework may skip onDraw, and the top line would never be
        // painted.
        setWillNotDraw(false);
    }

    private Label createText ()
    {
        Label label = Fire.reg(getContext(), "");
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setDP(16);
        return label;
    }

    public void setProf (Bitmap bitmap)
    {
        profPic.setBitmap(bitmap);
    }

    public void set (RankUser data, int place)
    {
        set(place, data.name, data.firstLast(), data.price);
    }

    /**
     * place is shown as given followed by a period, so callers pass a 1-based rank: 3 shows "3.".
     */
    public void set (int place, String userName,
            String firstLast, long _netWorth)
    {
        this.place.setText(place + ".");
        handle.setText("@" + userName);
        this.firstLast.setText(firstLast);
        netWorth.setText(Price.toString(_netWorth, 3));
    }

    public void pad (int x, int y)
    {
        setPadding(x, y, x, y);
    }

    /**
     * Place and net worth are pinned to the left and right padding. The names fill the gap between
     * the picture and the net worth, and the handle is indented one extra namePad and given that
     * much less width. top only moves the row; it does not change the height.
     */
    public H2o layout (int width, int top)
    {
        int  nameTop = getPaddingTop() + Dim.dpi(4);
        place.fit().alignL(getPaddingLeft()).alignT(nameTop);
        netWorth.fit().alignR(width - getPaddingRight()).alignT(nameTop);

        profPic.h2o.alignL(place.h2o.right() + Dim.dpi(8))
                .alignT(getPaddingTop());

        int namePad = Dim.dpi(8);
        // For example, with the net worth starting at 300 px, the picture ending at 100 px, and a
        // namePad of 16 px, the full name gets 300 - 100 - 32 = 168 px and the handle gets 152 px.
        int maxNameWidth = netWorth.h2o.left() - profPic.h2o.right()
                - namePad * 2;
        int namePadY = Dim.dpi(2);
        firstLast.fitOneLine(maxNameWidth)
            .alignL(profPic.h2o.right() + namePad).alignT(nameTop);
        handle.fitOneLine(maxNameWidth - namePad)
            .alignL(profPic.h2o.right() + namePad * 2)
            .alignT(firstLast.h2o.bottom() + namePadY);

        return h2o.size(width, profPic.h2o.height()
                + getPaddingTop() + getPaddingBottom()).alignT(top);
    }

    /**
     * Compares views by identity and returns -1 when view is not the picture of any row in the
     * list, for example a picture in a row kept outside the list.
     */
    public static int indexOfProfPic (List<LeaderRow> rows, View view)
    {
        int i = 0;
        for (LeaderRow row: rows) {
            if (row.profPic == view) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
        super.onDraw(canvas);
        if (drawLine) {
            canvas.drawRect(0, 0, getWidth(), Dim.SPOKE_LINE, paint);
        }
    }
}
