/*
 * Animates a RoundedImageView between a small and a large rectangle. Each frame interpolates the
 * center, the image width and the corner radius, and passes them to updateDimens. The radius is
 * kept as a fraction of the image width: 0.5 makes a square a circle, and √2/2 equals half a
 * square's diagonal, so the corners are no longer rounded. show chooses the direction by swapping
 * which rectangle and fraction come first.
 */
package canvas.project1.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class RoundedImageScaleAnim extends Anim {
    private Interpolator interp;
    public static final long DUR=300;
    public final RoundedImageView view;
    public int startX,startY,endX,endY,startImageWidth,endImageWidth;
    public float startRadius,endRadius;


    public RoundedImageScaleAnim(final RoundedImageView view,Rect littleRect,Rect bigRect,boolean show){
        float bigRadius=(float)Math.sqrt(2.0)/2;
        this.view=view;
        if (show) {
            startRadius=.5f;
            endRadius=bigRadius;
            setRects(littleRect, bigRect);
            interp = new AccelerateDecelerateInterpolator();
        } else {
            startRadius=bigRadius;
            endRadius=.5f;
            setRects(bigRect, littleRect);
            interp=new AccelerateDecelerateInterpolator();
        }

    }


    private void setRects(Rect start,Rect end){
        startX=start.centerX();
        startY=start.centerY();
        endX=end.centerX();
        endY=end.centerY();
        // The image side is the shorter side of the rect, so a 200x120 rect gives a width of 120.
        startImageWidth=Math.min(start.width(),start.height());
        endImageWidth=Math.min(end.width(),end.height());
    }


    public void start(){
        ValueAnimator anim=createFloater();
        anim.setDuration(DUR).setInterpolator(interp);
        anim.start();
    }


    public void onAnimationUpdate(ValueAnimator animation){
        float value=(Float)animation.getAnimatedValue();
        update(value);
    }


    private void update(float value){
        // With startX 100, endX 300 and value 0.25, x is 100+50=150.
        int x=startX+Math.round((endX-startX)*value);
        int y=startY+Math.round((endY-startY)*value);
        int imageWidth=startImageWidth+Math.round((endImageWidth-startImageWidth)*value);
        // The fraction is interpolated first and then scaled by the current width: halfway, with
        // width 160, (0.5+0.707)/2*160 is about 96.6.
        float radius=(startRadius+(endRadius-startRadius)*value)*imageWidth;
        view.updateDimens(x,y,radius,imageWidth);
    }


    public void onAnimationEnd(Animator animation){
        // Applies the final frame exactly before callEnd, so the view ends at the target even if
        // the last update fell short of 1.
        update(1);
        callEnd();
    }
}
