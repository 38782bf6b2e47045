/*
 * Leaf view that strokes an open chevron sized arrowWidth by arrowHeight, centred in the view,
 * pointing down when pointDown is set and up otherwise.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Arrow extends Leaf {

    float arrowWidth, arrowHeight;
    boolean pointDown; // or pointUp
    Paint paint = new Paint();

    public Arrow(Context c) {
        super(c);
        // Without clearing this flag the framework may skip onDraw and the arrow would never
        // appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas cnv) {
        // Top-left of the arrow's bounding box; e.g. a view 100 wide with arrowWidth 20 gives
        // startX 50 - 10 = 40.
        float startX = getWidth()/2 - arrowWidth / 2;
        float startY = getHeight()/2 - arrowHeight / 2;
        // Both branches draw two strokes that meet at the horizontal middle, at the bottom edge
        // for down and at the top edge for up.
        if (pointDown) {
            cnv.drawLine(startX, startY,
                    startX + arrowWidth/2, startY + arrowHeight, paint);
            cnv.drawLine(startX + arrowWidth/2, startY + arrowHeight,
                    startX + arrowWidth, startY, paint);
        } else {
            cnv.drawLine(startX, startY + arrowHeight,
                    startX + arrowWidth/2, startY, paint);
            cnv.drawLine(startX + arrowWidth/2, startY,
                    startX + arrowWidth, startY + arrowHeight, paint);
        }
    }
}
