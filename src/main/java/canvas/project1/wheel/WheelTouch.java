package canvas.project1.wheel;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import canvas.project1.view.Dim;

import java.lang.ref.WeakReference;

/**
 * WheelTouch detects horizontal drags and flings and reports them to its listener
 */
public class WheelTouch extends GestureDetector.SimpleOnGestureListener {

    private float flingVelocity = 0;
    private boolean isLocked = false; // drag direction decided for this gesture
    private boolean isX = false; // gesture is a horizontal drag
    private boolean isDown = false;
    GestureDetectorCompat detect;
    WeakReference<Listener> listener;
    float flingThresh;

    public WheelTouch(Context c, Listener val) {
        detect = new GestureDetectorCompat(c, this);
        listener = new WeakReference<>(val);

        // Compared with onFling's x velocity, which GestureDetector gives in pixels per second.
        flingThresh = Dim.dp(500f);
    }

    public boolean isDown() { return isDown; }
    public boolean isLocked() { return isLocked; }

    /** return true once the gesture is locked as a horizontal drag */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        touch(event);
        // Vertical or refused drags are never intercepted, so children keep them.
        return isLocked && isX;
    }

    public boolean onTouchEvent(MotionEvent event) {
        touch(event);
        // Always consumes, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void cancel() {
        isDown = false;
        isX = false;
        isLocked = false;
    }

    void touch(MotionEvent event) {
        if (event.getPointerCount() > 1 && !isLocked) {
            // multi-touch before a drag is locked cancels the gesture
            cancel();
        } else {

            // State is reset before the detector sees the down, so nothing from the last gesture
            // carries over, including a stale fling velocity.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
                isLocked = false;
                isX = false;
                flingVelocity = 0;
            }

            // Runs before the up handling below, so onFling has stored the velocity before
            // onDragEnd reads it.
            detect.onTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                cancel();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isDown = false;
                isLocked = false;
                // onDragEnd fires only for gestures locked as horizontal.
                if (isX) {
                    isX = false;

                    // Either direction counts. With a threshold of 1000, -1200 is a fling and 800
                    // is not.
                    boolean fling = flingVelocity < -flingThresh || flingVelocity > flingThresh;
                    listener.get().onDragEnd(fling, flingVelocity);
                }
            }
        }
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        if (isDown) {
            if (!isLocked) {
                // Direction is decided once, on the first scroll. onScroll's dX is previous minus
                // current x, so dX > 0 means the finger moves right to left.
                isX = Math.abs(dX) > Math.abs(dY) && listener.get().canDrag(dX > 0);
                isLocked = true;
            }

            if (isX) {
                // Negated so dx is positive when the finger moves right.
                listener.get().onDrag(-dX);
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        // Only the horizontal velocity is kept.
        flingVelocity = x;
        return true;
    }

    public interface Listener {
        /** can drag in this direction? */
        boolean canDrag(boolean rightToLeft);

        void onDrag(float dx);

        /** called when a horizontal drag ends; fling is true when the velocity passes the threshold */
        void onDragEnd(boolean fling, float vel);
    }

}
