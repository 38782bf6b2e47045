/*
 * Animation step that shows randomly drawn prices on an offer view, with the right price set 100
 * to 200 below the left.
 */
package canvas.project1.offer;

import canvas.project1.otra.Proj;
import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

public class OfferViewNoEmpty extends Anim {
    WeakReference<OfferView> view;
    long leftPrice;
    long rightPrice;
    long dur = 300;

    OfferViewNoEmpty(OfferView _view) {
        view = new WeakReference<>(_view);

        leftPrice = Proj.randInt(8000, 10000);
        rightPrice = leftPrice - Proj.randInt(100, 200);
    }

    @Override
    public void start() {
        // If the view declines the prices, the step ends without animating.
        if (view.get().startNoEmpty(leftPrice, rightPrice, dur)) {
            startAnim(dur);
        } else {
            callEnd();
        }
    }
}
