/*
 * A dialog whose content is placed in a `ScrollBack` inside a `ScrollView`, so tall content can
 * scroll. It paints its own background using the shared dialog paint.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ScrollView;

import canvas.project1.view.Fire;

public class DialogScroll extends RegDialog implements Dialog {
    public ScrollView scroll;
    public ScrollBack back;

    Paint paint;

    public DialogScroll(Context ctx) {
        super(ctx);
        scroll = new ScrollView(ctx);
        back = new ScrollBack(ctx);
        scroll.addView(back);
        addView(scroll);
        paint = Fire.dialogPaint();
        // A view group skips `onDraw` by default. This call lets the dialog background be painted.
        setWillNotDraw(false);
    }

    public View view(){
        return this;
    }
    public void layoutInParent(int width, int height){



    }

    @Override
    protected void onDraw(Canvas cnv) {
        Fire.drawDialog(this, cnv, paint);
    }
}
