/*
 * Lays out a title above a column of bullet rows. Each row is a Leaf whose onDraw hands back to
 * drawBullet, which paints the row's text and circle. The active index is separate from clicks: it
 * changes only through setActiveIndex, which fills the new active circle and hollows the old one.
 * setColor, setTypeface and setTextSize reach only the bullets already added, and layout must run
 * after the bullets exist.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A title over a vertical list of bullets. The Radio receives every bullet's click and reports the
 * bullet's index to listener.
 */
public class Radio extends Water implements View.OnClickListener {
    public Label title;
    public ArrayList<Bullet> bullets=new ArrayList<>();
    /**
     * -1 means no bullet is active.
     */
    private int active=-1;
    public WeakReference<Listener> listener;


    public static interface Listener{
        void onBulletClick(Radio radio, int index);
    }

    public Radio(Context c){
        super(c);
        title= Fire.reg(c, "");
        addView(title);
        setWillNotDraw(false);
    }


    public static Radio factory(Context c,String title,String... texts){
        Radio rv=new Radio(c);
        rv.setTitle(title);
        rv.addBulletPoints(texts);
        // Color and text size are applied after the bullets are added, so they reach every bullet;
        // this also overrides the white defaults set in addBulletPoint.
        rv.setActiveIndex(0);
        rv.setColor(Color.BLACK);
        rv.setTextSize(Dim.sp(16));

        return rv;
    }


    /**
     * Returns null while the index is -1.
     */
    public Bullet activeBullet(){return active == -1 ? null : bullets.get(active);}

    public int activeIndex(){return active;}


    public void setActiveIndex(int i){
        // Setting the current index again does nothing; otherwise the old bullet is hollowed
        // before the new one is filled.
        if (i!=active){
            Bullet b=activeBullet();
            if (b!=null) toggle(b,false);
            active=i;
            if (active!=-1) toggle(bullets.get(active),true);
        }
    }

    void toggle(Bullet x,boolean val){
        // A filled circle marks the active bullet and an outline marks every other one; invalidate
        // makes the row redraw with the new style.
        if (val)x.cp.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        else x.cp.paint.setStyle(Paint.Style.STROKE);
        x.invalidate();
    }


    public void setColor(int color){
        title.setTextColor(color);
        for (Bullet bp:bullets){
            bp.tv.setColor(color);
            bp.cp.setColor(color);
        }
    }


    public void setTypeface(Typeface typo){
        title.setTypeface(typo);
        for (Bullet bp:bullets) bp.tv.setTypeface(typo);
    }


    public void setTitle(String title){
        this.title.setText(title);
    }


    public void setTextSize(float size){
        title.getPaint().setTextSize(size);
        for (Bullet bp:bullets) bp.tv.setTextSize(size);
    }


    public void addBulletPoint(String text){
        Bullet x=new Bullet(getContext());
        x.radio=new WeakReference<>(this);
        x.setOnClickListener(this);
        // Each bullet gets half the vertical margin above and below, so bullets stacked with no
        // gap are one full margin apart.
        x.setPadding(Dim.BP_MARG_X, Dim.BP_MARG_Y/2, Dim.BP_MARG_X, Dim.BP_MARG_Y/2);

        x.tv=new PaperText();
        x.tv.setText(text);
        x.tv.setTextSize(Dim.TXT_REG);
        x.tv.setTypeface(Typeface.DEFAULT);
        x.tv.setColor(Color.WHITE);

        x.cp=new CirclePaper();
        x.cp.rad=Dim.dp(4);
        x.cp.setColor(Color.WHITE);
        x.cp.paint.setStyle(Paint.Style.STROKE);
        x.cp.paint.setStrokeWidth(Dim.dp(1));
        x.setWillNotDraw(false);
        bullets.add(x);
        addView(x);
    }


    public void addBulletPoints(String... texts){
        for (String s:texts) addBulletPoint(s);
    }


    /**
     * Matches by identity and returns -1 for a view that is not one of this Radio's bullets.
     */
    public int indexOf(Bullet bp){
        int i=0;
        for (Bullet b:bullets){
            if (b==bp) return i;
            i++;
        }
        return -1;
    }


    public void setListener(Listener b){listener=new WeakReference<>(b);}


    public H2o layout(){
        title.fit().alignL(0).alignT(getPaddingTop());
        // y tracks the bottom of the last placed row, and maxX tracks the widest right edge so
        // far, starting from the title's.
        int y=title.h2o.bottom()+Dim.BP_MARG_Y/2,r,maxX=title.h2o.right();
        for (Bullet bp:bullets){
            // The width is the side margins, plus the text width, plus the circle and gap: with a
            // margin of 10, text 80, circle 9 and gap 6, it is 20+80+15=115 px. The height is one
            // vertical margin plus the text height.
            bp.h2o.size(
                    (Dim.BP_MARG_X*2)+bp.tv.widthInt()+(int)Math.ceil(bp.cp.fullWidth()+Dim.BP_MARG_MID),
                    Dim.BP_MARG_Y + bp.tv.heightInt()
            );
            bp.h2o.alignL(0).alignT(y);
            y=bp.h2o.bottom();
            r=bp.h2o.right();
            if (maxX<r) maxX=r;
        }
        // The Radio's height adds the bottom padding below the last bullet, or below the title's
        // margin when there are no bullets.
        return h2o.size(maxX, getPaddingBottom() + y);
    }


    void drawBullet(Bullet x,Canvas c){
        // Positions are recomputed on every draw: the text starts after the left margin, circle
        // and gap, centered in the row, and the circle is then centered on the text's midline.
        x.tv
                .alignL(Dim.BP_MARG_X+x.cp.fullWidth()+Dim.BP_MARG_MID)
                .alignCY(x.getHeight()/2)
        ;
        x.cp.x=Dim.BP_MARG_X+x.cp.rad;
        x.cp.y=x.tv.centerY();
        x.tv.draw(c);x.cp.draw(c);
    }


    @Override
    public void onClick(View v) {
        // Only bullets register this Radio as their click listener, so the cast holds.
        Bullet bp=(Bullet) v;
        int i=indexOf(bp);
        if (listener!=null && listener.get()!=null) listener.get().onBulletClick(this, i);
    }


    static class Bullet extends Leaf{
        WeakReference<Radio> radio;
        PaperText tv;
        CirclePaper cp;
        public Bullet(Context c){super(c);}

        protected void onDraw(Canvas c){radio.get().drawBullet(this, c);}
    }


}
