/*
 * Brings in the intro. If the wheel's first slot is filled, it cycles to the offers view and
 * removes the old view after the slide. Otherwise, if the side panel is shown, it closes the menu
 * linearly. In both cases the wheel's intro show runs for the same 300 ms, and the menu move is
 * finished when the animation ends.
 */
package canvas.project1.setup;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

import canvas.project1.offer.OffersView;
import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;
import canvas.project1.wheel.WheelAnim;

public class IntroShow extends Anim {
  public Wheel wheel;
  public IntroView intro;
  public OffersView offers;
  public WheelAnim wheelAnim;
  public long dur = 300;

  public IntroShow(Wheel _wheel, IntroView _intro, OffersView _offers) {
    wheel = _wheel;
    intro = _intro;
    offers = _offers;
  }

  @Override
  public void start() {
    if (wheel.order[0] != null) {
      wheelAnim = wheel.cycle(0, offers);
      wheelAnim.setSlideDuration(dur);
      wheelAnim.removeAfter = true;
      wheelAnim.start();
    } else if (wheel.isPanelShown) {
      wheel.startMenuMove(false, dur, new LinearInterpolator());
    }
    wheel.startIntroShow(intro, dur);
    startAnim(dur);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (wheel.isPanelShown) {
      wheel.endMenuMove(false);
    }
    callEnd();
  }
}
