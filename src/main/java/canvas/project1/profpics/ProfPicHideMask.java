/*
 * Leaves edit mode in two timed halves of FADE_DUR each. The first half fades the mask and the yes
 * and no labels. At the midpoint the edit label returns and, if a bitmap was given, a cross fade
 * to it starts. firstHalf tells the two timer ends apart.
 */
package canvas.project1.profpics;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import canvas.project1.view.Anim;

public class ProfPicHideMask extends Anim
{
    public final EditProfPicView view;
    @Nullable
    public final ProfPicCrossFade crossFade;
    private boolean firstHalf = true;

    public ProfPicHideMask (EditProfPicView view, Bitmap bitmap)
    {
        this.view = view;
        // No bitmap means no cross fade, only the mask hide.
        this.crossFade = bitmap != null ? new ProfPicCrossFade(view, bitmap) : null;
    }

    @Override
    public void start()
    {
        view.startHideMask();
        startAnim(EditProfPicView.FADE_DUR);
    }

    private void onHalf ()
    {
        if (crossFade != null) crossFade.start();
        view.onHalfHideMask(true);
        // The cross fade runs 300 ms while this second timer gets FADE_DUR (200 ms), so the fade
        // can finish after this animation ends.
        startAnim(EditProfPicView.FADE_DUR);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (firstHalf)
        {
            firstHalf = false;
            onHalf();
        }
        else
            callEnd();
    }

}
