/*
 * A Path that owns its paint and a transform. It is drawn by translating to (x, y), rotating by
 * degrees and then scaling, so path coordinates are relative to that origin. The builder methods
 * return this so calls can be chained.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PathPaper extends Path {
    public final Paint paint=new Paint();
    public float x=0,y=0,scale=1,degrees=0;


    public PathPaper(){
        super();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Switches the paint from fill to a white stroke 2 dp wide with round caps and joins.
     */
    public PathPaper whiteOutline(Context c){
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Dim.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setColor(0xFFFFFFFF);
        return this;
    }


    public PathPaper setColor(int c){paint.setColor(c);return this;}
    public PathPaper setOrigin(float x,float y){this.x=x;this.y=y;return this;}
    public PathPaper jumpTo(float x,float y){moveTo(x, y) ;return this;}
    public PathPaper to(float x,float y){lineTo(x, y);return this;}


    public void draw(Canvas c){
        // Save and restore keep the translation, rotation and scale from affecting later drawing
        // on the same canvas.
        c.save();
        c.translate(x,y);
        // Because the translate comes first, the rotation and scale pivot on the point (x, y) and
        // not on the canvas origin.
        c.rotate(degrees);
        c.scale(scale,scale);
        c.drawPath(this, paint);
        c.restore();
    }
}
