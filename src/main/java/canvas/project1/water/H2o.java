/*
 * Keeps a view's intended left, top, right and bottom in its own fields, apart from the view's
 * real frame, and changes them through chainable setters. Each setter writes only when a value
 * differs, and then requests a layout. layout() later pushes the stored box into the view. The box
 * starts from the view's frame at construction. Width and height setters keep left and top fixed,
 * while the align setters move the box and keep its size.
 */
package canvas.project1.water;

import android.view.View;

import java.lang.ref.WeakReference;

public class H2o {

    /**
     * readFromView reads through the reference, so the reference must be assigned first.
     */
    public H2o(View v) { view = new WeakReference<View>(v); readFromView(); }

    private int left, top, right, bottom;
    /**
     * The reference is weak, so the box does not keep its view alive. Once the view is collected,
     * view() returns null, and the methods that use it would fail.
     */
    private final WeakReference<View> view;

    public int left() { return left; }
    public H2o left(int l) { if(left != l) { left = l; relay(); } return this; }
    public int top() { return top; }
    public H2o top(int t) { if(top != t) { top = t; relay(); } return this; }
    public int right() { return right; }
    public H2o right(int r) { if(right != r) { right = r; relay(); } return this; }
    public int bottom() { return bottom; }
    public H2o bottom(int b) { if(bottom != b) { bottom = b; relay(); } return this; }
    public int width() { return right - left; }
    public H2o width(int w) { if((right - left != w)) { right = left + w; relay(); } return this;}
    public int height() { return bottom - top; }
    public H2o height(int h) { if((bottom - top != h)) { bottom = top + h; relay(); } return this; }
    public int centerX() { return (right + left)/2; }
    /**
     * Centres use integer division. A width of 101 aligned to 50 gives left 0 and right 101, and
     * centerX is then (0+101)/2 = 50.
     */
    public H2o alignCX(int x) {
        if(centerX() != x) {
            int width = width();
            left = x - width/2;
            right = left + width;
            relay();
        }
        return this;
    }
    public int centerY() { return (bottom + top)/2; }
    public H2o alignCY(int y) {
        if(centerY() != y) {
            int height = height();
            top = y - height/2;
            bottom = top + height;
            relay();
        }
        return this;
    }
    public H2o alignC(int x, int y) {
        if(centerX() != x || centerY() != y) {
            int width = width();
            left = x - width/2; right = left + width;
            int height = height();
            top = y - height/2; bottom = top + height;
            relay();
        }
        return this;
    }
    public H2o alignL(int l) {
        // right is computed from the current width before left is overwritten; swapping the steps
        // would change the width.
        if(left != l) { right = width() + l; left = l; relay(); }
        return this;
    }
    public H2o alignT(int t) {
        if(top != t) { bottom = height() + t; top = t; relay(); }
        return this;
    }
    public H2o alignR(int r) {
        if(right != r) { left = r - width(); right = r; relay(); }
        return this;
    }
    public H2o alignB(int b) {
        if(bottom != b) { top = b - height(); bottom = b; relay(); }
        return this;
    }
    public H2o alignOrigin(int x, int y) {
        if(left != x || top != y) {
            right = width() + x; left = x;
            bottom = height() + y; top = y;
            relay();
        }
        return this;
    }
    public H2o size(int w, int h) {
        if(width() != w || height() != h) {
            right = left + w; bottom = top + h;
            relay();
        }
        return this;
    }

    public H2o ltrb(int l, int t, int r, int b) {
        if(left != l || top != t || right != r || bottom != b) {
            left = l; top = t; right = r; bottom = b;
            relay();
        }
        return this;
    }
    public H2o ltwh(int l, int t, int w, int h) { ltrb(l, t, l + w, t + h); return this; }
    /**
     * Left and top are floored from the centre. For example, x 100 with w 51 gives l 75 and r 126.
     */
    public H2o cwh(int x, int y, int w, int h) {
        int l = x - w/2, t = y - h/2;
        ltrb(l, t, l + w, t + h);
        return this;
    }
    public H2o set(H2o h) { this.ltrb(h.left, h.top, h.right, h.bottom); return this;}

    public View view() { return view.get(); }
    public String boundsString() { return "left: " + left + " top: " + top + " right: " + right + " bottom: " + bottom; }

    /**
     * Uses the view's last measured size, so the result only makes sense after a measure pass.
     */
    public H2o sizeFromMeasured() {
        View view = view();
        size(view.getMeasuredWidth(), view.getMeasuredHeight());
        return this;
    }
    public H2o sizeFromUnspecified() {
        // An UNSPECIFIED spec lets the view report its preferred content size, which then becomes
        // the box size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View view = view();
        view.measure(unspecified, unspecified);
        size(view.getMeasuredWidth(), view.getMeasuredHeight());
        return this;

    }

    /**
     * Applies the stored box directly to the view without changing the stored fields.
     */
    public void layout() {
        View view = view();
        view.layout(left, top, right, bottom);
    }

    void relay() { view().requestLayout(); }

    void readFromView() {
        View view = view();
        this.left = view.getLeft();
        this.top = view.getTop();
        this.right = view.getRight();
        this.bottom = view.getBottom();
    }

    /**
     * True when the stored box differs in any edge from the view's current frame.
     */
    public boolean isDifferentBounds() {
        View view = view();
        if(view.getLeft() != left || view.getTop() != top || view.getRight() != right || view.getBottom() != bottom) {
            return true;
        }
        return false;
    }
}
