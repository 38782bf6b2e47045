/*
 * Starts a wheel slide and an intro-state animation together, giving the wheel the state
 * animation's duration so both finish in step.
 */
package canvas.project1.setup;

import canvas.project1.view.Anim;
import canvas.project1.wheel.WheelAnim;

public class IntroWheelAnim extends Anim {

	IntroStateAnim state;
	WheelAnim wheel;

	IntroWheelAnim(IntroView view, WheelAnim wheel) {
		state = new IntroStateAnim(view);
		this.wheel = wheel;
	}

	@Override
	public void start() {
		wheel.setSlideDuration(state.dur);
		wheel.start();
		state.start();
	}

}
