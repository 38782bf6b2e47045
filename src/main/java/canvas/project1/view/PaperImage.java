/*
 * A bitmap with its own paint and a top-left position (x, y), drawn onto a canvas at that point.
 * The edge and center getters and setters convert between positions and the bitmap size. Without a
 * bitmap the size counts as 0, so every edge collapses onto the position and draw paints nothing.
 */
package canvas.project1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PaperImage {
    public Bitmap bit;
    public Paint paint=new Paint();
    public float x=0,y=0;


    public PaperImage(){paint.setAntiAlias(true);}
    /**
     * This constructor skips the no-argument one, so the given paint is used as it is and
     * anti-aliasing is not forced on.
     */
    public PaperImage(Paint paint,Bitmap bit){set(paint, bit);}
    public PaperImage(Bitmap bit){
        this();
        this.bit=bit;
    }


    public PaperImage set(Paint paint,Bitmap bit){
        this.bit=bit;
        this.paint=paint;
        return this;
    }

    
    public void setRes(Resources res, int id) {
        bit = BitmapFactory.decodeResource(res, id);
    }



    public int height(){return bit==null ? 0 : bit.getHeight();}
    public int width(){return bit==null ? 0 : bit.getWidth();}
    public float left(){return x;}
    public float right(){return bit==null ? x : x+bit.getWidth();}
    /**
     * The width is halved with integer division, so a width of 5 gives x+2, while centerY divides
     * by 2f and a height of 5 gives y+2.5.
     */
    public float centerX(){return bit==null ? x : x+(bit.getWidth()/2);}
    public float top(){return y;}
    public float centerY(){return bit==null ? y : y+(bit.getHeight()/2f);}
    public float bottom(){return bit==null ? y : y+bit.getHeight();}
    public PaperImage setLeft(float left){x=left;return this;}
    public PaperImage setTop(float top){y=top;return this;}
    /**
     * Uses the current bitmap width, so the bitmap should be set before aligning by the right,
     * bottom or center.
     */
    public PaperImage setRight(float right){return setLeft(right-width());}
    public PaperImage setBottom(float bottom){return setTop(bottom-height());}
    public PaperImage setCenterX(float center){x=center-(width()/2f);return this;}
    public PaperImage setCenterY(float center){return setTop(center-(height()/2f));}
    /**
     * Every edge is inclusive, so a point on the border counts as inside. The parameters hide the
     * fields, but left() and right() still read the field x.
     */
    public boolean contains(float x,float y){return x<left() || x>right() || y<top() || y>bottom() ? false : true;}


    public void draw(Canvas canvas){
        if (bit!=null) canvas.drawBitmap(bit,x,y,paint);
    }


    public static PaperImage withRes(Context context,int resID){
        return new PaperImage(BitmapFactory.decodeResource(context.getResources(), resID));
    }

}
