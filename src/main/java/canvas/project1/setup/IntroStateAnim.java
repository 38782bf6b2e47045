/*
 * Cross-fades in two halves. The arrow layer fades out over half the duration. At the midpoint the
 * state advances, so the texts swap while hidden, and the layer fades back in. pastHalf records
 * which half just finished. callEnd decides whether the view's animation is cleared at the end.
 */
package canvas.project1.setup;

import android.animation.Animator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

public class IntroStateAnim extends Anim {
  WeakReference<IntroView> view;
  boolean pastHalf = false, callEnd = true;
  long dur = 300;

  IntroStateAnim(IntroView _view) {
    view = new WeakReference<>(_view);
  }

  @Override
  public void start() {
    view.get().back.animate().alpha(0).setDuration(dur / 2);
    startAnim(dur / 2);
  }

  public void onAnimationEnd(Animator animation) {
    if (pastHalf) {
      if (callEnd) view.get().anim = null;
    } else {
      pastHalf = true;
      view.get().setBackState(view.get().state + 1);
      view.get().back.animate().alpha(1).setDuration(dur / 2);
      startAnim(dur / 2);
    }
  }

}
