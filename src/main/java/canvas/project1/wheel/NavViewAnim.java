/*
 * Runs the action bar's 300ms colour change, plus the home icon's 400ms bars/image swap when one
 * was requested. The overall 400ms timer matches the longer of the two.
 */
package canvas.project1.wheel;

import android.animation.Animator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

class NavViewAnim extends Anim {
    WeakReference<NavView> view;
    WheelBarColorAnim color;
    HomeActionIconAnim homeIconAnim;

    NavViewAnim(NavView v) {
        view = new WeakReference<>(v);
        color = new WheelBarColorAnim(v);
    }
    /**
     * Must be called before `start()` to take effect. An icon animation is created only when the
     * requested state differs from the current one, judged by the image's alpha being above 0.5.
     */
    public void setShowHomeImage(boolean value){
        if(value != view.get().main.image.getAlpha() > 0.5){
            homeIconAnim = new HomeActionIconAnim(view.get().main, value);
        }
    }

    @Override
    public void start() {
        NavView view = this.view.get();

        color.duration = 300;
        color.start();

        if(homeIconAnim != null) {
            homeIconAnim.start();
        }

        startAnim(400);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callEnd();
    }
}
