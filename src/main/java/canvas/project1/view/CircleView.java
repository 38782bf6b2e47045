/*
 * Leaf view that fills a white anti-aliased circle centred in its bounds, sized to 2 by 2 dp by
 * default.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleView extends Leaf {

    public final Paint paint;

    public CircleView(Context ctx) {
        super(ctx);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        h2o.size(Dim.dpi(2), Dim.dpi(2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the width only, so a view taller than wide draws a circle that
        // does not reach the top or bottom.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
    }
}
