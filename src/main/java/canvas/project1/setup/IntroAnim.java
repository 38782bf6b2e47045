/*
 * Runs one intro step: it slides a dialog to an offset of pos view heights and fades the arrow
 * layer over 300 ms. On fade-in the state advances before the motion; on fade-out it advances
 * after the motion ends. Either way the view's current animation is then cleared.
 */
package canvas.project1.setup;

import android.animation.Animator;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Dialog;

import java.lang.ref.WeakReference;

public class IntroAnim extends Anim {
  WeakReference<IntroView> view;
  Dialog dialog;
  boolean fadeOut = false;
  int pos = 0;
  long dur = 300;

  IntroAnim(IntroView _view, Dialog _dialog, boolean _fadeOut, int _pos) {
    view = new WeakReference<>(_view);
    dialog = _dialog;
    fadeOut = _fadeOut;
    pos = _pos;
  }

  public void start() {
    if (!fadeOut) view.get().setBackState(view.get().state + 1);
    view.get().animDialog(dialog, pos, dur);
    view.get().back.animate().alpha(fadeOut ? 0 : 1).setDuration(dur).start();
    startAnim(dur);
  }

  public void onAnimationEnd(Animator animation) {
    if (fadeOut) view.get().setBackState(view.get().state + 1);
    view.get().anim = null;
  }

}
