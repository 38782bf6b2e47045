/*
 * Plays the reset dialog's success ending. start slides box2, the title, cancel and submit off to
 * the left, then posts this runnable to the wheel three times, at 150, 1700 and 2000 ms, and
 * runCount picks the step for each call. The first call fades the success text in and spins the
 * check. The second starts the wheel's dialog fade-out, and the third resets the dialog and tells
 * the wheel the dialog animation ended.
 */
package canvas.project1.setup;

import android.view.View;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;

public class ResetSuccess extends Anim implements Runnable {

	int runCount = 0;
	Wheel wheel;
	ResetView reset;

	public ResetSuccess(Wheel wheel, ResetView reset) {
		this.wheel = wheel;
		this.reset = reset;
	}

	@Override
	public void start() {
		reset.err.setVisibility(View.INVISIBLE);
		reset.loader.setVisibility(View.INVISIBLE);
		int w = reset.box1.h2o.width();

		// Fly away:
		View[] views = { //
		reset.box2, reset.title, reset.cancel, reset.submit };
		for (View x : views) {
			x.animate().setDuration(300).translationX(-w).start();
		}

		wheel.postDelayed(this, 150);
		wheel.postDelayed(this, 150 + 1200 + 350);
		wheel.postDelayed(this, 150 + 1200 + 350 + 300);
	}

	@Override
	public void run() {
		if (runCount == 0) {
			fadeIn();
		} else if (runCount == 1) {
			fadeOut();
		} else if (runCount == 2) {
			end();
		}
		runCount++;
	}

	void fadeIn() {
		fadeIn(reset.success);
		reset.success.animate().setDuration(500).alpha(1).start();

		fadeIn(reset.check);
		reset.check.animate().setDuration(500)//
				.alpha(1).rotationBy(360).start();
	}

	void fadeOut() {
		wheel.startDialogAnim(reset, false, false, 300);
	}

	void fadeIn(View x) {
		x.setVisibility(View.VISIBLE);
		x.setAlpha(0);
	}

	void end() {
		reset.reup();
		wheel.onDialogAnimEnd(false);
		callEnd();
	}

}
