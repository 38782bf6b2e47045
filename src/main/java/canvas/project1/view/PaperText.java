/*
 * A Paint that also carries one line of text and an anchor point, so a single object can measure,
 * place and draw the text. _x is read according to the current text alignment as the left edge,
 * center or right edge, and _y is always the baseline. Vertical edges are offsets from the
 * baseline supplied by Typo. The horizontal align methods set the anchor and switch the alignment
 * together, so later calls to left, right, centerX and draw agree.
 */
package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PaperText  extends Paint implements BoxF.Boxable {
    public float _x=0,_y=0;
    public String _text="";
    /**
     * This flag is passed to every Typo measurement, and it changes the heights and offsets those
     * calls return.
     */
    public boolean _hadExtraPad=true;


    public PaperText(){
        super();
        setAntiAlias(true);
        setColor(Color.WHITE);
    }
    public PaperText(String text){
        this();
        setText(text);
    }


    public PaperText setHasExtraPad(boolean hasExtra){_hadExtraPad=hasExtra;return this;}
    public String text(){return _text;}
    public PaperText setText(String t){
        // Null becomes an empty string, so measureText and drawText always receive a string.
        if (t==null) _text="";
        else  _text=t;
        return this;
    }
    public float width(){return measureText(_text);}
    public float height(){return Typo.height(this, _hadExtraPad);}
    public int widthInt(){return (int)Math.ceil(width());}
    public int heightInt(){return (int)Math.ceil(height());}
    public float baseline(){return _y;}
    /**
     * Since top() is _y plus heightAbove, negating heightAbove gives the distance from the top
     * down to the baseline.
     */
    public float getBaselineFromTop(){return -Typo.heightAbove(this, _hadExtraPad);}
    public float top(){return _y+Typo.heightAbove(this, _hadExtraPad);}
    public float bottom(){return _y+Typo.heightBelow(this, _hadExtraPad);}
    public float centerY(){return _y+Typo.midline(this, _hadExtraPad);}


    /**
     * For width 40 and _x=100, LEFT gives 120, CENTER gives 100 and RIGHT gives 80.
     */
    public float centerX(){
        switch (getTextAlign()){
            case LEFT: return _x+(width()/2f);
            case CENTER: return _x;
            case RIGHT: return _x-(width()/2f);
            default: return 0;
        }
    }


    public float left(){
        switch (getTextAlign()){
            case LEFT: return _x;
            case CENTER: return _x-(width()/2f);
            case RIGHT: return _x-width();
            default: return 0;
        }
    }


    public float right(){
        switch (getTextAlign()){
            case LEFT: return _x+width();
            case CENTER: return _x+(width()/2f);
            case RIGHT: return _x;
            default: return 0;
        }
    }


    /**
     * Inverts top(), so after alignT(t) the method top() returns t; alignB and alignCY invert
     * bottom() and centerY() the same way.
     */
    public PaperText alignT(float top){_y=top-Typo.heightAbove(this, _hadExtraPad);return this;}


    public PaperText alignB(float bottom){_y=bottom-Typo.heightBelow(this, _hadExtraPad);return this;}


    public PaperText alignCY(float midline){
        _y=midline-Typo.midline(this, _hadExtraPad);
        return this;
    }


    public PaperText alignBaseline(float baseline){_y=baseline;return this;}
    /**
     * Changing the paint's alignment here also changes where draw places the text relative to _x.
     */
    public PaperText alignL(float left){
        _x=left;
        setTextAlign(Align.LEFT);
        return this;
    }


    public PaperText alignR(float right){
        _x=right;
        setTextAlign(Align.RIGHT);
        return this;
    }


    public PaperText alignCX(float center){
        _x=center;
        setTextAlign(Align.CENTER);
        return this;
    }


    public void draw(Canvas c){c.drawText(_text,_x,_y,this);}
}
