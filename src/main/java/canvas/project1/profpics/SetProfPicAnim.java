/*
 * Closes the editor after a new picture is accepted. It first runs the editor's mask animation for
 * 200 ms. When that ends, it sets the mask half-hidden and starts a close ProfPicShowAnim on the
 * new bitmap. Only that animation's end calls callEnd, so the whole sequence counts as one action.
 */
package canvas.project1.profpics;

import android.animation.Animator;

import canvas.project1.otra.OnEnd;
import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;

public class SetProfPicAnim extends Anim implements OnEnd {

    private final ProfPicShowAnim profPicHide;
    private final EditProfPicView editProfPic;

    public SetProfPicAnim(Wheel wheel,
            EditProfPicView editProfPic,
            ProfPicOps ops) {
        profPicHide = new ProfPicShowAnim(wheel,
                editProfPic, ops,
                editProfPic.bitmap(),
                false, false);
        profPicHide.setOnEnd(this);
        this.editProfPic = editProfPic;
    }

    @Override
    public void start() {
        editProfPic.startHideMask();
        startAnim(200L);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        editProfPic.onHalfHideMask(false);
        profPicHide.start();
    }

    @Override
    public void onEnd(Object sender) {
        callEnd();
    }
}
