/*
 * A ViewGroup that places its children by their H2o boxes rather than by layout params. Each child
 * is measured exactly at its box's width and height. On layout, the group's own box is first
 * refreshed from its frame, then each child is laid out at its stored box. h2oFor uses a view's
 * own H2o when it implements Watery; otherwise it creates one lazily and keeps it in a static map.
 */
package canvas.project1.water;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public class Water extends ViewGroup implements Watery {

    /**
     * Keys are held weakly, and each H2o holds its view only through a weak reference, so entries
     * can be dropped once a view is collected.
     */
    private static WeakHashMap<View, H2o> h2oMap = new WeakHashMap<View, H2o>();
    public final H2o h2o = new H2o(this);

    @Override
    public H2o h2o() { return h2o; }

    public static H2o h2oFor(View v) {
        H2o h;
        if(v instanceof Watery) {
            h = ((Watery)v).h2o();
        }
        else {
            h = h2oMap.get(v);
            if(h == null) {
                h = new H2o(v);
                h2oMap.put(v, h);
            }
        }
        return h;
    }

    public Water(Context ctx) {
        super(ctx);
    }
    /**
     * Sets this group's box to zero by zero, keeping its left and top, and returns the box for
     * chaining.
     */
    public H2o fit() { return h2o.size(0, 0); }


    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        measureChildren();

        // The spec sizes are taken whatever their mode, so an UNSPECIFIED spec can make the group
        // measure as zero.
        width = MeasureSpec.getSize(width);
        height = MeasureSpec.getSize(height);
        setMeasuredDimension(width, height);
    }

    public void measureChildren() {
        View v;

        for(int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            H2o h = Water.h2oFor(v);

            int width = MeasureSpec.makeMeasureSpec(h.width(), MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(h.height(), MeasureSpec.EXACTLY);

            v.measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reading the frame first makes the group's own box match where its parent placed it.
        h2o.readFromView();
        layoutKids();
    }

    public void layoutKids() {
        for (int i = 0; i < getChildCount(); i++) {
            h2oFor(getChildAt(i)).layout();
        }
    }

    public View[] views() {
        View[] v = new View[getChildCount()];

        for (int i = 0; i < getChildCount(); i++) {
            v[i] = getChildAt(i);
        }

        return v;
    }

    public void addViews(View... aViews) {
        for(View v : aViews) addView(v);
    }


}
