/*
 * A vertical number picker built around a float position _pos, which is kept within min..max.
 * Three recycled labels show the integers nearest the position, each shifted and faded by its
 * distance from it. Drags from ScrollTouch move the position directly. On release, an animator
 * eases the position to a whole number. Every change notifies the weakly held listener. The anim
 * field names the one animation whose frames are applied, so replacing it or setting it to null
 * silences any animator that is still running.
 */
package canvas.project1.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.ScrollTouch;

import java.lang.ref.WeakReference;

public class NumScroll  extends Water implements ScrollTouch.Listener{

    public static interface Listener{
        void onScroll(NumScroll view);
    }

    /**
     * _pos may be fractional during drags and animations; space is the fraction of the view height
     * between two adjacent numbers.
     */
    float _pos=1,space=0.250f;
    int min=1,max=1,padR=Dim.MARG_S;
    /**
     * Labels are chosen by value mod 3, so the three consecutive values shown at once never share
     * a label.
     */
    Label text1=text(),text2=text(),text3=text();
    Label[] texts={text1,text2,text3};
    ScrollTouch touch;
    ScrAnim anim;
    public WeakReference<Listener> listener;


    public NumScroll(Context c){
        super(c);
        touch=new ScrollTouch(c,this);
    }


    Label text(){
        Label x= Fire.reg(getContext(), "");
        x.setTextSize(16);
        x.setTextColor(0xFF000000);
        addView(x);
        return x;
    }


    public void setTextColor(int color){for (Label x:texts) x.setTextColor(color);}


    public int val(){
        int x=Math.round(_pos);
        // The position is rounded first and then clamped, so a position of 4.6 gives 5 unless max
        // is below 5.
        if (x<min) x=min;
        else if (x>max) x=max;
        return x;
    }


    public void setMinMax(int _min,int _max){
        min=_min;max=_max;
        if (_pos<min) _pos=min;
        else if (_pos>max) _pos=max;
        // Clearing anim makes onUpdate ignore any animation that is still running, so it cannot
        // drag the position outside the new range.
        anim=null;
        setPos(_pos);
    }


    public H2o layout(){
        // The height holds three rows of text plus 24 dp, and the width is a fixed 60 sp.
        int h=text1.fit().height()*3+Dim.dpi(24),w=(int) Dim.sp(60);
        h2o.size(w, h);
        setPos(_pos);
        for (Label x:texts) x.h2o.alignCY(h/2);
        return h2o;
    }


    void setPos(float val){
        _pos=val;
        if (_pos<min) _pos=min;
        else if (_pos>max) _pos=max;
        int mid=Math.round(_pos);
        // Only the nearest integer and its two neighbours are placed; other values keep whatever
        // their label last showed.
        _setPos(mid-1);
        _setPos(mid);
        _setPos(mid+1);
    }


    void _setPos(int val){
        Label x=textFor(val);
        // The offset is the value's signed distance from the current position, in steps.
        float offset=val-_pos;
        int h=h2o.height();
        String pre=x.getText().toString(),next=String.valueOf(val);
        if (!pre.equals(next)){
            x.setText(next);
            x.fit();
        }
        x.h2o.alignR(h2o.width()-padR);
        // With height 200 and space 0.25, a value one step above the position moves up by 50 px,
        // so larger numbers sit above smaller ones.
        x.setTranslationY(-h*space*offset);
        // Opacity falls linearly with distance: offset 0 gives 1, offset 1 gives about 0.33, and
        // offset 1.5 or more gives 0 or less.
        float al=1-Math.abs(offset/1.5f);
        // Neighbours outside min..max are hidden, so the ends of the range show an empty slot.
        if (val>max || val<min) al=0;
        x.setAlpha(al);
    }


    Label textFor(int pos){
        // Java's % keeps the sign, so the remainder is shifted into 0..2 for a negative pos.
        int mod=(pos%3+3)%3;
        return mod==0 ? text1:(mod==1 ? text2:text3);
    }


    /**
     * Runs a decelerating animation from the view's current position to endPos. Each frame passes
     * itself to onUpdate as a token.
     */
    static class ScrAnim implements ValueAnimator.AnimatorUpdateListener{
        WeakReference<NumScroll> view;
        ScrAnim(NumScroll _view,float endPos,long dur){
            view=new WeakReference<>(_view);
            ValueAnimator animator=ValueAnimator.ofFloat(_view._pos,endPos);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(this);
            animator.setDuration(dur);
            animator.start();
        }
        @Override public void onAnimationUpdate(ValueAnimator anim) {view.get().onUpdate(this,anim);}
    }


    void onUpdate(ScrAnim x,ValueAnimator val){
        // An animation only applies while it is still the one stored in anim; a newer animation, a
        // drag or setMinMax replaces it.
        if (anim==x){
            float pos=(float)val.getAnimatedValue();
            setPos(pos);
            callScroll();
        }
    }


    public boolean onTouchEvent(MotionEvent event){return touch.onTouchEvent(event);}


    public void onDrag(float dy){
        anim=null;
        // One step equals height*space pixels, halved: with height 200 and space 0.25, a drag of
        // dy=100 gives (100/50)/2, so the position moves 1 step.
        float dpos=(dy/(h2o.height()*space))/2;
        setPos(_pos + dpos);
        callScroll();
    }


    public void onDragEnd(boolean isFling, float velocity){
        long duration=200;
        // Without a fling, the position snaps to the nearest whole number over 200 ms.
        float endPos=Math.round(_pos), dp;
        if (isFling){
            duration=400;
            // With height 100 and velocity 1000: 1000/2*0.4=200, divided by 25 is 8, halved is 4
            // steps.
            dp=((velocity/2)*.4f)/(h2o.height()*space)/2;
            endPos=Math.round(_pos+dp);
            // A fling that ends less than two steps away uses the short duration, as a plain
            // release would.
            if (Math.abs(endPos-_pos)<2) duration=200;
        }
        // The target is clamped so the animation never runs past the ends of the range.
        if (endPos<min) endPos=min;
        else if (endPos>max) endPos=max;
        anim=new ScrAnim(this,endPos,duration);
    }


    void callScroll(){
        // No call is made when the listener was never set or has been collected.
        if (listener!=null && listener.get()!=null) listener.get().onScroll(this);
    }
}
