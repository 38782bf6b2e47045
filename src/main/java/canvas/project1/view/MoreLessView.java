/*
 * A fixed-height strip with two white arrows placed either side of its horizontal center: more
 * points down and less points up. One click listener serves both arrows, and setValid fades an
 * arrow to half opacity when its direction is not available.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import canvas.project1.water.Water;

public class MoreLessView extends Water {
    /**
     * Field initializers run after the Water constructor, so arrow can already use getContext and
     * addView here.
     */
    public Leaf more=arrow(true),less=arrow(false);
    public final int hgt= Dim.dpi(44);

    public MoreLessView(Context c){super(c);}


    public Leaf arrow(boolean pointDown){

        Arrow x=new Arrow(getContext());
        x.pointDown=pointDown;

        x.paint.setColor(0xFFFFFFFF);
        x.paint.setStrokeJoin(Paint.Join.ROUND);
        x.paint.setStrokeCap(Paint.Cap.ROUND);
        x.paint.setAntiAlias(true);
        x.paint.setStrokeWidth(Dim.dp(2));

        x.arrowWidth= Dim.dp(16);
        x.arrowHeight= Dim.dp(8);
        this.addView(x);
        return x;
    }


    public void setClicks(View.OnClickListener x){more.setOnClickListener(x);less.setOnClickListener(x);}


    public void layout(int width){
        h2o.size(width, hgt);
        int moreMarg= Dim.dpi(8);
        // With width 320 and a margin of 8 px, less ends at x=152 and more starts at x=168, which
        // leaves a 16 px gap centered in the strip.
        less.h2o.size(hgt, hgt).alignR(width/2 - moreMarg);
        more.h2o.size(hgt, hgt).alignL(width/2 + moreMarg);
    }


    public void setValid(boolean _more,boolean _less){
        more.setAlpha(_more ? 1.0f:0.5f);
        less.setAlpha(_less ? 1.0f:0.5f);
    }
}
