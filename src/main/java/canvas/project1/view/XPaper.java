/*
 * A BoxF that draws an X from corner to corner of its bounds, using a white stroke with round
 * caps. defaultSize makes the box 30 dp square.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class XPaper extends BoxF {

	public Paint paint = Fire.paint(Color.WHITE);

    public XPaper() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public XPaper defaultSize(Context c) {
		setWidth(Dim.dp(30f));
		setHeight(Dim.dp(30f));
		return this;
	}

	public void draw(Canvas c) {
		c.drawLine(left, top, right, bottom, paint);
		c.drawLine(left, bottom, right, top, paint);
	}
}
