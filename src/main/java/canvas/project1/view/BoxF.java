/*
 * Float counterpart of Box: a mutable rectangle whose fluent setters change it in place and return
 * it. Align and centre methods move it without resizing. mapX and mapY turn fractions of the box
 * into absolute coordinates. The nested Boxable interfaces describe objects whose edges can be
 * read or aligned in the same way. It converts to RectF either into a new instance or into one
 * supplied by the caller.
 */
package canvas.project1.view;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class BoxF {

    // This object is mutable. Modification might be in place.
    // However, either use BoxF.copy() or don't simultaneously
    // assign a floating BoxF to more than one variable.
    // Those assignments give you alias, not copies.

    public float left = 0;
    public float top = 0;
    public float right = 0;
    public float bottom = 0;

    public BoxF() {}

    public BoxF(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public BoxF(Rect r) {
        set(r);
    }

    /**
     * Copies the four edges of b into this new instance; the two boxes do not share state
     * afterwards.
     */
    public BoxF(BoxF b) {
        set(b);
    }

    public BoxF set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public BoxF set(Rect r) {
        left = r.left;
        top = r.top;
        right = r.right;
        bottom = r.bottom;
        return this;
    }

    public BoxF set(BoxF b) {
        left = b.left;
        top = b.top;
        right = b.right;
        bottom = b.bottom;
        return this;
    }

    /**
     * Widens the integer edges of a Box to floats, the reverse of Box.toBoxF.
     */
    public BoxF set(Box b) {
        left = b.left;
        top = b.top;
        right = b.right;
        bottom = b.bottom;
        return this;
    }

    public float width() {
        return right - left;
    }

    /**
     * Keeps left fixed and moves right; the height setter likewise keeps top fixed.
     */
    public BoxF setWidth(float width) {
        right = left + width;
        return this;
    }

    public float height() {
        return bottom - top;
    }

    public BoxF setHeight(float height) {
        bottom = top + height;
        return this;
    }

    public float centerX() {
        return (left + right) / 2;
    }

    /**
     * No rounding here, unlike Box; width 5 centred at 10 gives left 7.5 and right 12.5.
     */
    public BoxF setCenterX(float x) {
        float w = width();
        left = x - w / 2;
        right = left + w;
        return this;
    }

    public float centerY() {
        return (top + bottom) / 2;
    }

    /**
     * Delegates to alignT, which keeps the current height.
     */
    public BoxF setCenterY(float y) {
        return alignT(y - height()/2);
    }

    public BoxF offset(float dx, float dy) {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
        return this;
    }

    /**
     * The size is read before an edge is written; reading it afterwards would stretch the box
     * instead of moving it.
     */
    public BoxF alignL(float x) {
        float w = width();
        left = x;
        right = x + w;
        return this;
    }

    public BoxF alignT(float y) {
        float h = height();
        top = y;
        bottom = y + h;
        return this;
    }

    /**
     * Puts the right edge at x; e.g. width 30 and x 100 give left 70.
     */
    public BoxF alignR(float x) {
        return alignL(x - width());
    }

    public BoxF alignB(float y) {
        return alignT(y - height());
    }

    /**
     * Positive values shrink each side and negative values grow it; inset(BoxF) treats the four
     * fields of its argument as per-side amounts.
     */
    public BoxF inset(float left, float top, float right, float bottom) {
        this.left += left;
        this.top += top;
        this.right -= right;
        this.bottom -= bottom;
        return this;
    }

    public BoxF inset(float dx, float dy) {
        return inset(dx, dy, dx, dy);
    }

    public BoxF inset(BoxF b) {
        return inset(b.left, b.top, b.right, b.bottom);
    }

    public BoxF copy() {
        return new BoxF(this);
    }

    /**
     * Same centre-based layout as Box.setCWH, without integer truncation.
     */
    public BoxF setCWH(float cenX, float cenY, float wid, float height) {
        left = cenX - wid / 2;
        right = left + wid;
        top = cenY - height / 2;
        bottom = top + height;
        return this;
    }

    public BoxF setLTWH(float left, float top, float wid, float height) {
        this.left = left;
        this.right = left + wid;
        this.top = top;
        this.bottom = top + height;
        return this;
    }

    /**
     * The fractions are relative to the box, so (0.5, 0.5) is the centre and (1, 1) is the
     * bottom-right corner; values outside 0..1 give points outside the box.
     */
    public PointF mapPoint(float xFrac, float yFrac) {
        return new PointF(mapX(xFrac), mapY(yFrac));
    }

    /**
     * e.g. left 10, width 40, frac 0.25 gives 20.
     */
    public float mapX(float frac) {
        return left + width()*frac;
    }

    public float mapY(float frac) {
        return top + height()*frac;
    }

    /**
     * Measures the fraction from the right edge; with the same box, 0.25 gives 50 - 10 = 40.
     */
    public float mapXOppo(float frac) {
        return right - width()*frac;
    }

    public float mapYOppo(float frac) {
        return bottom - height()*frac;
    }

    public RectF toRectF() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Writes into the caller's RectF and returns it, so a reused RectF needs no new allocation per
     * frame.
     */
    public RectF toRectF(RectF r) {
        r.left = left;
        r.top = top;
        r.right = right;
        r.bottom = bottom;
        return r;
    }

    public String log() {
        return "x: "+left+" right: "+right+" y: "+top+" bottom: "+bottom;
    }

    /**
     * Read-only view of an object's edges as floats.
     */
    public interface BoxableRead {
        float left();
        float top();
        float right();
        float bottom();
    }

    /**
     * Positioning that moves an object so the named edge lands at the given value; the return type
     * is left open as Object.
     */
    public interface BoxableWrite {
        Object alignL(float x);
        Object alignT(float y);
        Object alignR(float right);
        Object alignB(float bottom);
    }

    public interface Boxable extends BoxableWrite, BoxableRead {
        // Combines Read and Write
    }

    /**
     * Static factories that allocate a new box and apply setCWH or setLTWH to it.
     */
    public static BoxF withCWH(float cenX, float cenY, float width, float height) {
        return new BoxF().setCWH(cenX, cenY, width, height);
    }

    public static BoxF withLTWH(float left, float top, float width, float height) {
        return new BoxF().setLTWH(left, top, width, height);
    }
}
