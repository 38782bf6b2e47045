/*
 * An Anim wrapping EditProfPicView's bitmap cross fade. start begins the fade with itself as the
 * listener on the image fade, and that fade's end completes the swap and signals this Anim's own
 * end.
 */
package canvas.project1.profpics;

import android.animation.Animator;
import android.graphics.Bitmap;

import canvas.project1.view.Anim;

public class ProfPicCrossFade extends Anim
{
    public final EditProfPicView view;
    public final Bitmap          bitmap;

    public ProfPicCrossFade (EditProfPicView view, Bitmap bitmap)
    {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void start()
    {
        view.onCrossFadeStart(bitmap, this);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        view.onCrossFadeEnd(bitmap);
        callEnd();
    }

}
