/*
 * A view that draws a white X, width pixels across (8 dp by default), centred in its bounds with a
 * 2 dp round-capped stroke. setWillNotDraw(false) is needed so that onDraw runs.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class XView extends Leaf {

	public XView(Context c) { super(c);
		// The paint field is already set here, because field initializers run after super() and
		// before the rest of the constructor.
		paint.setStrokeWidth(Dim.dp(2f));
		paint.setStrokeCap(Paint.Cap.ROUND);
		width = Dim.dpi(8);
		setWillNotDraw(false);
	}

	public Paint paint = Fire.paint(Color.WHITE);
	public int width = 0;

	@Override
	protected void onDraw(Canvas c) {
		// Integer halves: a view 50 wide with width 8 gives left 21.
		float left = getWidth()/2 - width/2;
		float top = getHeight()/2 - width/2;

		c.drawLine(left, top, left + width, top + width, paint);
		c.drawLine(left, top + width, left + width, top, paint);
	}

}
