/*
 * Two-phase price change for an OfferView. The first half fades out each price label whose text or
 * visibility differs. The second half writes the new text and fades it back in. With anim off, the
 * values are applied and laid out at once.
 */
package canvas.project1.offer;

import android.animation.Animator;

import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

public class OfferRefresh extends Anim {
	public long leftPrice=0, rightPrice=0;
	boolean isShown = false;
	boolean anim = true;

	private boolean isStep1 = true;

	WeakReference<OfferView> view;
	long duration = 400;

	public OfferRefresh(OfferView v){
		view = new WeakReference<>(v);
	}
	void set(long _leftPrice, long _rightPrice, boolean isShown){
		this.leftPrice = _leftPrice;
		this.rightPrice = _rightPrice;
		this.isShown = isShown;
	}

	@Override
	public void start(){
		OfferView v = view.get();
		if(!anim){
			v.set(leftPrice, rightPrice, isShown);
			v.layout();
			callEnd();
		}
		else {
			// Each call fades only a label that differs and applies an unchanged one directly.
			boolean need1 = v.startFresh(v.leftPrice, leftPrice, isShown, duration/2);
			boolean need2 = v.startFresh(v.rightPrice, rightPrice, isShown, duration/2);
			v.layout();

			// Nothing differs, so it ends without running an animation.
			if( !need1 && !need2 ) callEnd();
			else startAnim(duration/2);
		}
	}
	@Override
	public void onAnimationEnd(Animator ani){
		// The first end opens the second phase; the second end finishes the animation.
		if(isStep1) {
			OfferView v = view.get();
			v.halfFresh(v.leftPrice, leftPrice, isShown, duration/2);
			v.halfFresh(v.rightPrice, rightPrice, isShown, duration/2);
			v.layout();

			startAnim(duration/2);
			isStep1 = false;
		}
		else callEnd();
	}
}
