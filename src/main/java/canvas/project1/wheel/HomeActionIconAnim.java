/*
 * Cross-fades the home icon between its bars and its image over 400ms. To show the image, the bars
 * shrink out from 0 to 300ms, fade from 100 to 300ms, and the image fades in from 200 to 400ms. To
 * show the bars, the image fades out from 0 to 200ms, and from 100ms the bars fade in and grow out
 * together.
 */
package canvas.project1.wheel;

import android.animation.Animator;

import canvas.project1.view.Anim;

public class HomeActionIconAnim extends Anim {

    public static final long DURATION = 400;

    HomeActionIcon view;
    boolean showImage;
    BarsAnim barsAnim;

    public HomeActionIconAnim(HomeActionIcon view, boolean showImage) {
        this.view = view;
        this.showImage = showImage;
        // The bars animate in the opposite direction to the image: they hide when the image shows.
        barsAnim = new BarsAnim(view.bars, !showImage);
    }

    @Override
    public void start() {
        if (showImage) {
            barsAnim.start();

            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutBars();
              }
            }, 100l);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeInImage();
                }
            }, 200l);

        } else {
            view.image.animate().alpha(0f).setDuration(200l).start();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeInBars();
                }
            }, 100l);
        }
        // The 400ms timer covers the latest step, the image fade from 200 to 400ms, so `callEnd`
        // follows every visible change.
        startAnim(DURATION);
    }

    private void fadeInBars() {
        // Alpha is reset to 0 first, so the fade starts from fully transparent whatever the bars
        // showed before.
        view.bars.setAlpha(0);
        view.bars.animate().alpha(1).setDuration(200l).start();
        barsAnim.start();
    }

    private void fadeOutBars() {
        view.bars.animate().alpha(0).setDuration(200l).start();
    }

    private void fadeInImage() {
        view.image.setAlpha(0f);
        view.image.animate().alpha(1f).setDuration(200l).start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callEnd();
    }
}
