/*
 * Animates the wheel from its current fractional index to a whole finalIndex. It runs the nav and
 * search bar colour blends, the spoke slides and a value animator that writes the index, all
 * sharing one duration and one interpolator. start closes search, optionally swaps in the
 * overwrite spoke, and posts callEnd after at least 400. onAnimationEnd then rotates the wheel so
 * the target becomes the mid slot at index 1.
 */
package canvas.project1.wheel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import canvas.project1.offer.OffersView;
import canvas.project1.view.Anim;

import java.lang.ref.WeakReference;

//1. handles explicit Wheel movement to determined number
//2. Wheel and NavView animations between integers
//3. overwriting the spoke while animating
public class WheelAnim extends Anim {

    //the two halves
    public NavViewAnim action;
    public WheelBarColorAnim searchBarAnim;

    public int finalIndex = 1; //defaults to move to 1
    public Interpolator interp = new LinearInterpolator();
    public boolean removeAfter = false; //whether to drop the previous middle spoke after moving
    private WeakReference<Wheel> view;
    public Spoke overwrite; //spoke placed at the target side before animating

    public WheelAnim(Wheel v) {
        view = new WeakReference<>(v);
        action = new NavViewAnim(v.nav);
        searchBarAnim = new WheelBarColorAnim(v.searchBar);
    }

    public long slideDuration() {
        // The nav colour animation's duration is the single source for every part of the slide.
        return action.color.duration;
    }

    public void setSlideDuration(long val) {
        action.color.duration = val;
        searchBarAnim.duration = val;
    }

    public void setInterpolator(Interpolator val) {
        interp = val;
        action.color.interp = val;
        searchBarAnim.interp = val;
    }

    //given velocity of current slide movement, sets this to slide that much further
    public void setVelocity(float vx) {
        Wheel v = view.get();
        // Remaining distance in pixels divided by velocity in pixels per second: going from index
        // 1.3 to 2 at width 1000 leaves 700, and vx 1400 gives 500.
        float x = Math.abs(finalIndex - v.index) * v.getWidth();
        long dur = (long) (x / Math.abs(vx) * 1000);
        setSlideDuration(dur);
    }

    @Override
    public void start() {
        Wheel v = view.get();

        // A cycle closes an open search, fading the backdrop and sliding the bar up over the same
        // duration.
        if (v.isSearchShown()) {
            v.setSearchShown(false);
            v.searchResults.setVisibility(View.INVISIBLE);
            v.searchEdit().endEdits();
            v.resultsBack.animate().alpha(0).setDuration(slideDuration()).start();
            v.searchBar.animate().translationY(-v.searchBar.h2o.height()).setDuration(slideDuration()).start();
        }

        // The overwrite spoke replaces the target side and is parked at that side's resting offset
        // before the slide.
        if (finalIndex == 2 && overwrite != null) {
            v.setSpokeAt(2, overwrite);
            v.setSpokeX(v.order[2], 1, 0, null);
            v.restack();
        }
        else if (finalIndex == 0 && overwrite != null) {
            v.setSpokeAt(0, overwrite);
            v.setSpokeX(v.order[0], -1, 0, null);
            v.restack();
        }

        // The nav home image is hidden when the target spoke is an OffersView.
        boolean shouldShowBars = v.spokeAt(finalIndex) instanceof OffersView;
        action.setShowHomeImage(!shouldShowBars);

        writeColors();
        action.start();
        searchBarAnim.start();

        v.animSpokesX(finalIndex, action.color.duration, interp);

        if (v.isPanelShown) {
            v.startMenuMove(false, action.color.duration / 2, interp);
        }

        // Drives v.index from its current value to finalIndex; onAnimationUpdate writes the index
        // directly, so there is no clamping or nav colour update per frame.
        ValueAnimator anim = createFloater();
        anim.setFloatValues(v.index, finalIndex);
        anim.setDuration(action.color.duration);
        anim.setInterpolator(interp);
        anim.start();

        //posts delayed end
        long totalDuration = Math.max(action.color.duration, 400);
        // callEnd is posted after the longer of the duration and 400, so very short slides still
        // wait.
        view.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                callEnd();
            }
        }, totalDuration);
    }

    void writeColors() {
        Wheel v = view.get();
        WheelBarColorAnim actionAnim = action.color;

        if (finalIndex == 1) {
            // Returning to 1 blends the pair around the current index: at 1.6 that is order[1] and
            // order[2].
            actionAnim.left = v.order[(int)Math.floor(v.index)].actionColor();
            actionAnim.right = v.order[(int)Math.ceil(v.index)].actionColor();
        }
        else if (finalIndex == 2) {
            actionAnim.left = v.order[1].actionColor();
            actionAnim.right = v.order[2].actionColor();
        }
        else {
            actionAnim.left = v.order[0].actionColor();
            actionAnim.right = v.order[1].actionColor();
        }
        // fromRight is true when moving toward a higher index.
        actionAnim.fromRight = finalIndex > v.index;

        searchBarAnim.left = actionAnim.left;
        searchBarAnim.right = actionAnim.right;
        searchBarAnim.fromRight = actionAnim.fromRight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Wheel v = view.get();
        v.index = (Float) animation.getAnimatedValue();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Wheel v = view.get();

        // Rotates the slots so the target becomes mid at index 1: reaching 2 makes the old mid the
        // new left, or drops it when removeAfter; reaching 0 mirrors this.
        if (finalIndex == 2) {
            if (removeAfter) {
                v.setOrder(null, v.order[2], null, 1);
            } else {
                v.setOrder(v.order[1], v.order[2], null, 1);
            }
        } else if (finalIndex == 0) {
            if (removeAfter) {
                v.setOrder(null, v.order[0], null, 1);
            } else {
                v.setOrder(null, v.order[0], v.order[1], 1);
            }
        } else {
            v.setIndex(1);
        }

        //end menu move
        if (v.isPanelShown) v.endMenuMove(false);

        v.resultsBack.setVisibility(View.INVISIBLE);
    }
}
