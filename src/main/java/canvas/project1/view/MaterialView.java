/*
 * Draws a solid rounded card with a soft drop shadow inside a transparent margin of shadowPad on
 * every side. setCoords grows the requested box by that margin, and onDraw insets the card by it
 * again, so the shadow has room to show inside the view's bounds.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import canvas.project1.water.Water;

public class MaterialView extends Water {
    public int color=0xFFFFFFFF;
    private int shadowPad=Dim.dpi(6);
    private float rad=Dim.dp(1);
    RectF rect=new RectF();

    public MaterialView(Context ctx){
        super(ctx);
        setWillNotDraw(false);
        // Shadow layers under shapes need software rendering on many platform versions, so the
        // view renders in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public int shadowPad(){return shadowPad;}


    public void setCoords(int l,int t,int r,int b) {
        // If l=100, t=50, r=200, b=90 and the pad is 6 px, the view spans 94..206 by 44..96, and
        // the card rect is 6..94 by 6..34 in local coordinates.
        h2o.ltrb(l-shadowPad, t-shadowPad, r+shadowPad, b+shadowPad);
        rect.set(shadowPad,shadowPad,r-l- shadowPad,b-t- shadowPad );
    }


    @Override protected void onDraw(Canvas canvas) {
        rect.set(shadowPad,shadowPad,getWidth()-shadowPad,getHeight()-shadowPad);

        Paint paint=new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setShadowLayer(Dim.dp(3), 0, Dim.dp(3), Color.argb(60, 0, 0, 0)/*0x3C000000*/);
        canvas.drawRoundRect(rect,rad,rad,paint);

        // The same fill is painted a second time with a fainter shadow, so the two shadows stack.
        paint.setShadowLayer(Dim.dp(3), 0, Dim.dp(3), Color.argb(40, 0, 0, 0)/*0x28000000*/);
        canvas.drawRoundRect(rect,rad,rad,paint);
    }

}
