/*
 * Mutable integer rectangle for layout maths, with fluent setters that change the object in place
 * and return it for chaining. Positioning methods such as alignL, alignT and alignCenterX move the
 * box while keeping its width or height. Methods that take a width or height keep left or top
 * fixed and move the opposite edge. It converts to Android Rect and RectF and to the float BoxF.
 */
package canvas.project1.view;

import android.graphics.Rect;
import android.graphics.RectF;

public class Box {

    // This object is mutable. Modification might be in place.
    // However, either use Box.copy() or don't simultaneously
    // assign a floating Box to more than one variable.
    // Those assignments give you alias, not copies.

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public Box() {
    }

    public Box(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Box(Rect r) {
        set(r);
    }

    /**
     * Overwrites all four edges and returns this same instance, so the Box passed around earlier
     * sees the change too.
     */
    public Box set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public Box set(Rect r) {
        left = r.left;
        top = r.top;
        right = r.right;
        bottom = r.bottom;
        return this;
    }

    public Box set(Box b) {
        left = b.left;
        top = b.top;
        right = b.right;
        bottom = b.bottom;
        return this;
    }

    public int width() {
        return right - left;
    }

    /**
     * Keeps left fixed and moves right; a negative width leaves right before left and width()
     * negative.
     */
    public Box setWidth(int width) {
        right = left + width;
        return this;
    }

    public int height() {
        return bottom - top;
    }

    public Box setHeight(int height) {
        bottom = top + height;
        return this;
    }

    public Box setDimens(int x, int y) {
        setWidth(x);
        return setHeight(y);
    }

    /**
     * Integer division truncates toward zero, so left 0 and right 5 give centerX 2.
     */
    public int centerX() {
        return (left + right) / 2;
    }

    public int centerY() {
        return (top + bottom) / 2;
    }

    /**
     * Centre, width and height in one call; cenX 10 and wid 5 give left 10 - 2 = 8 and right 13.
     * An odd size puts the extra pixel on the right or bottom.
     */
    public Box setCWH(int cenX, int cenY, int wid, int height) {
        left = cenX - wid / 2;
        right = left + wid;
        top = cenY - height / 2;
        bottom = top + height;
        return this;
    }

    public Box setLTWH(int left, int top, int wid, int height) {
        this.left = left;
        this.right = left + wid;
        this.top = top;
        this.bottom = top + height;
        return this;
    }

    /**
     * Moves the box horizontally without resizing it, using the same truncating half-width as
     * setCWH.
     */
    public Box alignCenterX(int x) {
        int w = width();
        left = x - w / 2;
        right = left + w;
        return this;
    }

    public Box alignCenterY(int y) {
        return alignT(y - height() / 2);
    }

    public Box alignCenter(int x, int y) {
        alignCenterX(x);
        return alignCenterY(y);
    }

    /**
     * Every align method first reads the current size and then restores it at the new position;
     * the order matters, because width() reads left and right.
     */
    public Box alignL(int x) {
        int w = width();
        left = x;
        right = x + w;
        return this;
    }

    public Box alignT(int y) {
        int h = height();
        top = y;
        bottom = y + h;
        return this;
    }

    /**
     * Puts the right edge at x; e.g. width 30 and x 100 give left 70.
     */
    public Box alignR(int x) {
        return alignL(x - width());
    }

    public Box alignB(int y) {
        return alignT(y - height());
    }

    public Box offset(int dx, int dy) {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
        return this;
    }

    /**
     * Positive values shrink the box on each side; negative values grow it.
     */
    public Box inset(int left, int top, int right, int bottom) {
        this.left += left;
        this.top += top;
        this.right -= right;
        this.bottom -= bottom;
        return this;
    }

    public Box inset(int dx, int dy) {
        return inset(dx, dy, dx, dy);
    }

    /**
     * Reads the four fields of b as per-side amounts rather than as coordinates.
     */
    public Box inset(Box b) {
        return inset(b.left, b.top, b.right, b.bottom);
    }

    /**
     * Fresh instance; later changes to either box do not affect the other.
     */
    public Box copy() {
        return new Box().set(this);
    }

    public Rect toRect() {
        return new Rect(left, top, right, bottom);
    }

    public RectF toRectF() {
        return new RectF(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "x: "+left+" y: "+top+" right: "+right+" bottom: "+bottom;
    }

    public BoxF toBoxF() {
        return new BoxF(left, top, right, bottom);
    }

    /**
     * Inclusive on all edges, so a point exactly on right or bottom counts as inside.
     */
    public boolean contains(float x, float y) {
        return !(x < left || x > right || y < top || y > bottom);
    }

    /**
     * Sum of the top and bottom fields, which is the total vertical amount when this Box holds
     * per-side insets for inset(Box).
     */
    public int padY() {
        return top + bottom;
    }
}
