/*
 * Slides the welcome dialog up one view height while the payouts dialog moves into place. When the
 * motion ends it advances the intro state and clears the current animation.
 */
package canvas.project1.setup;

import android.animation.Animator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

public class IntroDialogSwitch extends Anim {
  WeakReference<IntroView> intro;
  long dur = 300;

  IntroDialogSwitch(IntroView _view) {
    intro = new WeakReference<>(_view);
  }

  @Override
  public void start() {
    IntroView iv = intro.get();
    iv.animDialog(iv.welcome, -1, dur);
    iv.animDialog(iv.payouts, 0, dur);
    startAnim(dur);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    intro.get().setBackState(intro.get().state + 1);
    intro.get().anim = null;
  }
}
