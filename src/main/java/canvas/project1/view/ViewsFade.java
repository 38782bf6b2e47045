/*
 * Fades a group of views to full or zero alpha together. start makes the views visible before
 * fading in, then starts one animator per view with equal durations. Only the first animator gets
 * a listener, so a single end callback covers the whole group. That callback, or end, applies the
 * final visibility and reports completion.
 */
package canvas.project1.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewsFade extends Anim {

	private final View[] views;
	public final boolean show;
	private ViewPropertyAnimator[] animators;
	public long dur;

	public ViewsFade(boolean show, long dur, View... views) {
		this.show = show;
		this.dur = dur;
		this.views = views;
	}

	public void setAlpha(float a) {
		for(View v: views) v.setAlpha(a);
	}

	@Override
	public void start() {
		// With no views, the fade completes at once, since no animator would ever call back.
		if(views.length == 0) {
			callEnd();
			return;
		}

		animators = new ViewPropertyAnimator[views.length];
		float alpha = show ? 1 : 0;

		for(int i = 0; i < views.length; i++) {

			if(show) views[i].setVisibility(View.VISIBLE);

			animators[i] = views[i].animate().alpha(alpha).setDuration(dur);
			if(i == 0) animators[i].setListener(this);

			animators[i].start();
		}
	}

	/**
	 * This works only after start has run with at least one view; before that, animators is null.
	 * It reports no completion.
	 */
	public void cancel() {
		for(ViewPropertyAnimator a : animators) a.cancel();
	}

	public void end() {
		float alpha = show ? 1 : 0;
		int i = 0;
		for(ViewPropertyAnimator a : animators) {
			// The first animator's listener would report the cancel as an end; callEnd below reports it once.
			if(i == 0) a.setListener(null);
			a.cancel();
			views[i].setAlpha(alpha);
			// When fading out, views become INVISIBLE, so they keep their layout space.
			if(show == false) views[i].setVisibility(View.INVISIBLE);
			i++;
		}
		callEnd();
	}

	@Override
	public void onAnimationEnd(Animator a) {
		int vis = show ? View.VISIBLE : View.INVISIBLE;
		for(View v : views) v.setVisibility(vis);
		callEnd();
	}
}
