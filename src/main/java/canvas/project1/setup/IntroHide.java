/*
 * Dismisses the intro. If the wheel's first slot is filled, it cycles that slot out and removes it
 * after the slide. It fades the arrow layer, and then either raises the login dialog from the
 * bottom or fades the dark overlay. It also slides up whichever dialog the current state shows. At
 * the end it resets the state to MAIN, removes the intro from the wheel, and hides the overlay
 * when there is no login.
 */
package canvas.project1.setup;

import android.animation.Animator;
import android.view.View;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;
import canvas.project1.wheel.WheelAnim;

public class IntroHide extends Anim {
  Wheel wheel;
  IntroView intro;
  WheelAnim wheelAnim;
  LoginView login;
  long dur = 300;

  public IntroHide(Wheel _wheel, IntroView _intro, LoginView _login) {
    wheel = _wheel;
    intro = _intro;
    login = _login;
  }

  @Override
  public void start() {
    if (wheel.order[0] != null) {
      wheelAnim = wheel.cycle(0, null);
      wheelAnim.removeAfter = true;
      wheelAnim.setSlideDuration(dur);
      wheelAnim.start();
    }
    intro.back.animate().alpha(0).setDuration(dur).start();
    if (login != null) {
      wheel.showDialogFromBottom(login, dur);
    } else {
      wheel.overlay.dark.animate().alpha(0).setDuration(dur).start();
    }
    if (intro.state == IntroView.HOW_WORKS) {
      intro.animDialog(intro.welcome, -1, dur);
    } else if (intro.state == IntroView.PAYOUTS) {
      intro.animDialog(intro.payouts, -1, dur);
    }
    startAnim(dur);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    intro.setBackState(IntroView.MAIN);
    wheel.removeIntro();
    if (login == null) wheel.overlay.setVisibility(View.INVISIBLE);
    callEnd();
  }
}
