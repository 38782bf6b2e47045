/*
 * A BoxF that draws itself as a rounded rectangle with its own anti-aliased paint; a radius of 0
 * gives square corners.
 */
package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PaperRounded extends BoxF {
    public float radius=0;
    public Paint paint=new Paint();


    public PaperRounded(){paint.setAntiAlias(true);}


    public void draw(Canvas c){c.drawRoundRect(toRectF(), radius, radius, paint);}

}
