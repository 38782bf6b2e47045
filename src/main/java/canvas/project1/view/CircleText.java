/*
 * Count badge drawn directly onto a Canvas: a border ring, a filled disc and a PaperText centred
 * on (x, y). setVal picks the text from the count, and draw skips everything when that text is
 * empty. One Paint is shared by the ring and the disc, and its colour is switched before each
 * circle.
 */
package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class CircleText {

    public float x = 0;
    public float y = 0;
    public PaperText text = new PaperText();
    public float rad, borderWidth;
    public int borderColor = 0xff000000;
    public int bgColor = 0xffffffff;
    public Paint paint = new Paint();

    public CircleText() {
        text.setColor(0xff000000);
        text.setTextSize(Dim.dp(10));
        text.setTypeface(Typeface.DEFAULT);
        rad = Dim.dp(7);
        borderWidth = Dim.dp(1);
        paint.setAntiAlias(true);
    }

    /**
     * Counts above 99 show "+", 1 to 99 show the digits, and zero or negative counts clear the
     * text, which hides the badge.
     */
    public void setVal(int val) {
        if (val > 99) {
            text.setText("+");
        } else if (val > 0) {
            text.setText(String.valueOf(val));
        } else {
            text.setText("");
        }
    }

    public void draw(Canvas canvas) {
        //Nothing if empty
        if (text.text().length() != 0) {
            //Circle border
            paint.setColor(borderColor);
            // The outer circle is borderWidth larger; the fill drawn over it leaves a ring exactly
            // borderWidth thick.
            canvas.drawCircle(x, y, rad + borderWidth, paint);
            //circle fill
            paint.setColor(bgColor);
            canvas.drawCircle(x, y, rad, paint);
            //Text
            text
                    .alignCX(x + 1)
                    .alignCY(y - 2) // Centering seems to draw a little low, can probably do better
                    .draw(canvas);
        }
    }

}
