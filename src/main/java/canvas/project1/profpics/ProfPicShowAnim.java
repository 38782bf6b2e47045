/*
 * Runs the open or close animation of the full-screen profile picture editor over the wheel.
 * Opening mounts the editor overlay and places its image at the small picture's rectangle. It then
 * scales the image up to the editor's size while fading in the dark backdrop, and shows the edit
 * label 100 ms later. Closing does the reverse and unmounts the overlay when the scale finishes.
 * The scale animation's end is the only place that calls callEnd.
 */
package canvas.project1.profpics;

import android.graphics.Bitmap;
import android.graphics.Rect;

import canvas.project1.otra.OnEnd;
import canvas.project1.view.Anim;
import canvas.project1.view.RoundedImageScaleAnim;
import canvas.project1.wheel.Wheel;

public class ProfPicShowAnim extends Anim implements
        OnEnd,
        Runnable {
    public final ProfPicOps ops;

    public final boolean show;
    public final boolean showEditLabel;
    public final Bitmap bitmap;
    private final Wheel wheel;
    private final EditProfPicView editProfPic;
    /**
     * Built by createImageAnim at each start, because it needs the rectangles as they are at that
     * moment.
     */
    private RoundedImageScaleAnim imageAnim;

    public ProfPicShowAnim(Wheel wheel,
            EditProfPicView editProfPic,
            ProfPicOps ops,
            Bitmap bitmap,
            boolean show,
            boolean showEditLabel) {
        this.wheel = wheel;
        this.editProfPic = editProfPic;
        this.show = show;
        this.showEditLabel = showEditLabel;
        this.bitmap = bitmap;
        this.ops = ops;
    }

    @Override
    public void start() {
        if (show) {
            // Mask and edit label start hidden so the overlay appears with only the picture and a
            // transparent backdrop.
            editProfPic.setMaskShown(false);
            editProfPic.setEditLabelShown(false, 0, null);
            wheel.showOverlay(editProfPic);
            createImageAnim();
            editProfPic.layout(wheel.getWidth(), wheel.getHeight());
            // The image is put at the animation's start position before the first frame, so it
            // does not flash at full size.
            editProfPic.image.bitmap(bitmap);
            editProfPic.image.updateDimens(
                    imageAnim.startX,
                    imageAnim.startY,
                    imageAnim.startRadius,
                    imageAnim.startImageWidth);
            editProfPic.dark.setAlpha(0);
            // Delays run, which shows the edit label, by 100 ms so the label appears after the
            // enlarge has begun.
            wheel.postDelayed(this, 100);
        } else {
            // When closing, the edit label fades out over 100 ms while the image shrinks back.
            editProfPic.setEditLabelShown(false, 100, null);
            createImageAnim();
        }
        // The backdrop fades over 300 ms, to fully dark when opening and to clear when closing.
        editProfPic.dark.animate().setDuration(300)
                .alpha(show ? 1 : 0).start();
        imageAnim.start();
    }

    private void createImageAnim() {
        // The small picture's rectangle comes from its wrapper and the large one spans the whole
        // editor. The show flag sets which end the scale starts from.
        Rect little = ops.wrapper.getLittleRect(ops.prof);
        Rect big = new Rect(0, 0, editProfPic.h2o.width(),
                editProfPic.h2o.height());
        imageAnim = new RoundedImageScaleAnim(editProfPic.image,
                little, big, show);
        imageAnim.setOnEnd(this);
    }

    @Override
    public void onEnd(Object sender) {
        // Only a close restores the small picture to full opacity and removes the overlay; an open
        // leaves the overlay up.
        if (!show) {
            ops.prof.setAlpha(1);
            wheel.hideOverlay(editProfPic);
        }
        callEnd();
    }

    @Override
    public void run() {
        if (showEditLabel) {
            editProfPic.setEditLabelShown(true, 150, null);
        }
    }
}
