/*
 * Slides the reset dialog from its email step to its code step: box1 moves one width left as box2
 * slides to 0. When the timed animation ends, state becomes 1 and the email edit is hidden.
 */
package canvas.project1.setup;

import android.animation.Animator;
import android.view.View;

import canvas.project1.view.Anim;

public class ResetMove extends Anim {

	public ResetMove(ResetView view) {
		this.view = view;
	}

	@Override
	public void start() {
		int w = view.box1.h2o.width();

		// Put the code/pswd views on screen to display.
		view.code.setVisibility(View.VISIBLE);
		view.newPass.setVisibility(View.VISIBLE);
		view.confirm.setVisibility(View.VISIBLE);

		// Fly away:
		view.box1.animate().setDuration(dur).translationX(-w).start();
		view.box2.animate().setDuration(dur).translationX(0).start();
		startAnim(dur);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.state = 1;
		view.email.setVisibility(View.INVISIBLE);
		callEnd();
	}

	long dur = 300;
	ResetView view;

}
