/*
 * Success sequence for the accept dialog: submit fades out at once, the check spins in at 200 ms,
 * the dialog fades out at 700 ms, and the animation ends at 1000 ms.
 */
package canvas.project1.offer;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;

public class AcceptSuccess extends Anim implements Runnable {
	Wheel wheel;
	AcceptDialog accept;
	public AcceptSuccess(Wheel wheel, AcceptDialog accept){
		this.wheel = wheel;
		this.accept = accept;
	}

	int runCount = 0;

	@Override
	public void start() {
		accept.submit.animate().setDuration(300).alpha(0).start();
		// One Runnable is posted three times; run moves to the next step each call through
		// runCount.
		wheel.postDelayed(this, 200);
		wheel.postDelayed(this, 200+500);
		wheel.postDelayed(this, 200+500 + 300);
	}
	void fadeIn(){
		accept.check.animate().setDuration(300).alpha(1).rotationBy(360).start();
	}
	void fadeOut(){
		wheel.startDialogAnim(accept, false, false,300);
	}
	void end(){
		wheel.onDialogAnimEnd(false);
		callEnd();
	}

	@Override
	public void run() {
		if(runCount == 0) fadeIn();
		else if(runCount == 1) fadeOut();
		else if(runCount == 2) end();

		runCount++;
	}
}
