/*
 * Draws a zoomable price-over-time chart and handles two-finger pan and pinch on its time axis.
 * The view state is normalized: zoomRect holds the visible window as fractions 0..1 of
 * minTime..maxTime (left/right) and of the price span measured down from maxPrice (top/bottom),
 * and all drawing and gesture code converts through it. set/setData load points and time bounds,
 * derive price limits and padding, then re-fit the window; onDraw lays out the grid and draws
 * price labels, time labels and the clipped curve. Touch moves change zoomRect directly and
 * retarget two vertical animations that ease the visible price range toward the prices inside the
 * new window, while a fast release hands off to a touch animation that calls back
 * onTouchAnimUpdate and onAnimEnd.
 */
package canvas.project1.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import canvas.project1.otra.Price;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Tempo;
import canvas.project1.view.CirclePaper;
import canvas.project1.view.Dim;
import canvas.project1.view.Leaf;
import canvas.project1.view.LinePaper;
import canvas.project1.view.PaperText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the scale listener only so a ScaleGestureDetector can be built; its callbacks return
 * false or do nothing, and pinch and pan are computed by hand in onTouchEvent.
 */
public class Graph extends Leaf implements ScaleGestureDetector.OnScaleGestureListener {

    // some tuning constants

    // normalized drag speed that when above, a fast drag happens on release
    public static float DRAG_ANIM_THRESH;
    // friction of speed while animating. multiplied with speed to get decel
    public static float DRAG_ANIM_FRICTION;
    // span speed above which a two finger touch zooms instead of panning
    public static float TOUCH_ZOOM_V_MIN;

    /**
     * Assigned in the constructor from Dim.dp, so the value depends on the device; _vertAnim
     * divides a price distance by it to get a duration.
     */
    public static float VERT_SPEED; // load animation speed in price per ms
    /**
     * Caps only durations that _vertAnim computes itself (dur == -1); explicit durations pass
     * through uncapped.
     */
    public static long VERT_ANIM_MAX_MS=100; // longest vert anim ever

    /**
     * Notified on every two-finger move step; held through the WeakReference field, and
     * onTouchEvent skips the call when the referent is gone.
     */
    public static interface Listener {
        public void onZoom(Graph g);
    }

    public static final long HOUR_MS = 3600000;
    public static final long MIN_TIME_DIF_MS = HOUR_MS*24;
    public static final long RND_ERR = 1000;
    /**
     * When data holds more points than this, drawPoints puts dots only at the two ends of each
     * curve segment instead of at every point.
     */
    public static final int WEB_MAX = 50;

    /**
     * Refreshed on each setData; zoomRectFor ends its preset windows at the smaller of maxTime and
     * this value.
     */
    private long now = Tempo.now();
    public WeakReference<Listener> listener;

    /**
     * Horizontal fractions map onto minTime..maxTime; vertical fractions grow downward from
     * maxPrice, so top 0 means maxPrice and bottom 1 means minPrice.
     */
    public RectF zoomRect = new RectF(0f, 0f, 1f, 1f); // from 0 to 1. full range = 0,0,1,1
    /**
     * Recomputed by layoutGrid at each onDraw from the view size minus padding; mapX, mapY and
     * touch normalization all read it.
     */
    public RectF grid = new RectF(); // the actual mappable graph region on screen (after padding)

    // central time and price limits, that the graph is bounded by
    public long minPrice=0, maxPrice=0;
    public long minTime=0;
    public long maxTime=0;
    /**
     * Overwritten by setData with ten minutes as a fraction of the full span; boundZoomWidth and
     * setData never let the window get narrower than this.
     */
    public float minScaleW = .1f; // normalized 0 to 1, min zoom width

    private ScaleGestureDetector scaleDetector;

    public PaperText label = new PaperText();
    /**
     * incFor returns the first entry that fits, so the entries must run from finest step to
     * coarsest.
     */
    public static final int[] TIME_INCS = {
            Tempo.totalSecs(0, 1, 0),
            Tempo.totalSecs(0, 2, 0),
            Tempo.totalSecs(0, 5, 0),
            Tempo.totalSecs(0, 10, 0),
            Tempo.totalSecs(0, 15, 0),
            Tempo.totalSecs(0, 30, 0),
            Tempo.totalSecs(1, 0, 0),
            Tempo.totalSecs(2, 0, 0),
            Tempo.totalSecs(3, 0, 0),
            Tempo.totalSecs(6, 0, 0),
            Tempo.totalSecs(12, 0, 0),
            Tempo.totalSecs(24, 0, 0)
    };

    public LinePaper gridLine = new LinePaper();
    /**
     * Times at which a new week starts; startWeek returns at the first break after min, so the
     * list must be in ascending order.
     */
    public ArrayList<Long> weekBreaks = new ArrayList<>();
    /**
     * Must be sorted by ascending time: ptsBetween, priceForTime and the first/last-point checks
     * in stats and setData all rely on that.
     */
    public List<PriceTime> data = new ArrayList<>();
    public Paint curve = new Paint();
    public CirclePaper dot = new CirclePaper();
    public int curveColor = 0xffffffff;
    public int curveBackColor = 0xff000000;

    // type of zoom, 0=1h, 1=1d, 2=5d, 3=28d, -1=free
    private int _type = 2;
    /**
     * Set to 32 dp in the constructor; setTouch clamps the finger distance to it so applyZoomX
     * never divides by a spread near zero.
     */
    private float minSpan=0;

    /**
     * Snapshot taken at pointer down; applyPanX and applyZoomX compute the window from it, not
     * from the previous move.
     */
    private RectF initZoomRect = new RectF(); // used by touch manipulations
    /**
     * Finger x positions normalized to the grid (0 at grid.left, 1 at grid.right); setTouchCxSpan
     * builds them from a center and a positive span, so touch1 is always left of touch2.
     */
    private float initTouch1=0, initTouch2=0, touch1=0, touch2=0;
    private MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
    private SpeedTracker tracker = new SpeedTracker();
    /**
     * Reset at each pointer down and latched true once the spread speed passes TOUCH_ZOOM_V_MIN;
     * from then on moves zoom instead of pan until the next pointer down.
     */
    private boolean hasTouchZoomedX = false;

    // animation stuff

    private GraphAnim anim; // for left/right move/zoom

    /**
     * The bottom and top edges animate independently; onVertAnimUpdate tells them apart by
     * identity.
     */
    private GraphVertAnim minPriceAnim;
    private GraphVertAnim maxPriceAnim;

    /**
     * Assigns the static tuning values again on every construction, so all instances share
     * whatever the last one set.
     */
    public Graph(Context ctx) {
        super(ctx);

        DRAG_ANIM_THRESH = Dim.dp(.2f);
        DRAG_ANIM_FRICTION = Dim.dp(.002f);

        TOUCH_ZOOM_V_MIN = Dim.dp(.2f);

        VERT_SPEED = Dim.dp(.75f);

        gridLine.setWidth(Dim.sp(1f));
        gridLine.setColor(0xffffffff);

        label.setTextSize(Dim.sp(11f));
        label.setTypeface(Typeface.DEFAULT);
        label.setHasExtraPad(false);
        label.setColor(0xffffffff);

        curve.setStrokeJoin(Paint.Join.ROUND);
        curve.setAntiAlias(true);
        curve.setStrokeCap(Paint.Cap.ROUND);
        curve.setStyle(Paint.Style.STROKE);

        minSpan = Dim.dpi(32);

        scaleDetector = new ScaleGestureDetector(ctx, this);
    }

    /**
     * Price at the top edge of the visible window, e.g. minPrice 0, maxPrice 20000, top .25 gives
     * 20000 - 5000 = 15000.
     */
    public long currentMaxPrice() {
        return maxPrice - (long)(zoomRect.top*(maxPrice-minPrice));
    }
    /**
     * Inverse of currentMaxPrice: with the same limits, 15000 gives top (20000-15000)/20000 = .25.
     */
    public void setCurrentMaxPrice(long val) {
        zoomRect.top = (maxPrice-val)/(float) (maxPrice-minPrice);
    }
    /**
     * Same mapping as currentMaxPrice but from the bottom edge, giving the lowest visible price.
     */
    public long currentMinPrice() {
        return maxPrice - (long)(zoomRect.bottom*(maxPrice-minPrice));
    }
    public void setCurrentMinPrice(long val) {
        zoomRect.bottom = (maxPrice-val)/(float) (maxPrice-minPrice);
    }
    public void setCurveColors(int fore, int back) {
        curveColor = fore;
        curveBackColor = back;
    }

    /**
     * Converts the visible left/right fractions into absolute times and delegates.
     */
    public GraphStats stats() {
        long min = minTime + (long) (zoomRect.left * (maxTime - minTime));
        long max = minTime + (long) (zoomRect.right * (maxTime - minTime));

        return stats(min, max);
    }

    /**
     * With empty data the fresh GraphStats is returned untouched; a window ending before the first
     * point gets only open and close; a window starting at or after the last point gets max, min
     * and avg all equal to the last price.
     */
    public GraphStats stats(long minTime, long maxTime) {
        GraphStats out = new GraphStats();
        if(data.size() == 0) {
            // no points!
        }
        else { // ok we have some points, now figure out our real bounds
            // priceForTime gives 0 for times before the first point, so open is 0 when the window
            // starts before the data.
            out.open = priceForTime(minTime);
            out.close = priceForTime(maxTime);
            if(maxTime < data.get(0).time) {
                // before first datapoint. empty graph!
            }
            // if min of time span is after last point, use stats collected
            else if(minTime >= data.get(data.size()-1).time) {
                out.max = out.avg = out.min = data.get(data.size()-1).price;
            }
            else { // ok we have some points to analyze
                // The list includes interpolated points at both window edges, so max, min and the
                // weighted average cover exactly minTime..maxTime.
                List<PriceTime> inRange = ptsBetween(minTime, maxTime);
                out.max = PriceTime.maxPrice(inRange, 0);
                out.min = PriceTime.minPrice(inRange, 0);
                out.avg = PriceTime.weightedAvg(inRange);
            }
        }

        return out;
    }

    /**
     * Returns the points inside the window, bracketed by interpolated points at minTime and
     * maxTime. Example: data (t=0,p=100), (10,200), (20,300) and window 5..15 gives (150,5),
     * (200,10), (250,15).
     */
    public List<PriceTime> ptsBetween(long minTime, long maxTime) {
        List<PriceTime> out = new ArrayList<>();
        // Starts at data.size() so that when no point reaches minTime the second loop does nothing
        // and the result is empty.
        int startIndex = data.size();

        // find the min point, and tween!
        for(int i=0; i<data.size(); i++) {
            if(data.get(i).time < minTime) continue;
            else if(i > 0) {
                // Reached only when the first point at or after minTime is not index 0; if it is
                // index 0, the window starts before the data and no leading point is added.
                long price = Graph.tweenPrice(data.get(i - 1), data.get(i), minTime);
                out.add(new PriceTime(price, minTime));
            }
            startIndex = i;
            break;
        }

        // from min point onwards, collect new pts until max point, then tween!
        for(int i = startIndex; i< data.size(); i++) {
            // The first point at or beyond maxTime closes the list with a point interpolated at
            // maxTime; if no point reaches maxTime, the list ends at the last data point.
            if(data.get(i).time >= maxTime) {
                long price = Graph.tweenPrice(data.get(i-1), data.get(i), maxTime);
                out.add(new PriceTime(price, maxTime));
                break; // close enough!
            }
            else
                out.add(data.get(i).deep());
            // todo never found the max!
        }
        return out;
    }

    /**
     * Interpolates between the two points around time, returns the last price for times after the
     * last point and 0 for times before the first; needs non-empty data. Example: (10,100) and
     * (20,300) at time 15 give 200.
     */
    private long priceForTime(long time) {
        // edge case handled by calling functions
        if(data.get(0).time <= time) {
            // interpolate to find open
            for(int i=1; i<data.size(); i++) {
                if(data.get(i).time > time) {
                    return tweenPrice(data.get(i - 1), data.get(i), time);
                }
            }
            // then we found no data for 'time'
            return data.get(data.size() - 1).price;
        }
        return 0;
    }

    /**
     * Linear interpolation, not clamped, so a time outside pt1..pt2 extrapolates; equal times
     * return pt2's price to avoid dividing by zero. Example: (t=0,p=100), (10,200) at time 4 gives
     * dx .4 and 100 + 40 = 140, with the long cast truncating toward zero.
     */
    public static long tweenPrice(PriceTime pt1, PriceTime pt2, long time) {
        long price;
        if(pt1.time == pt2.time)
            price = pt2.price;
        else {
            float dx = (time -pt1.time)/(float)(pt2.time -pt1.time);
            price = pt1.price + (long) ((pt2.price -pt1.price)*dx);
        }
        return price;
    }

    /**
     * Keeps div.points itself as the data list, with lo and hi as the time bounds.
     */
    public void set(Div div) {
        setData(div.points, div.lo, div.hi);
    }

    /**
     * Stops every animation, then derives price limits from the points within minT..maxT and
     * re-fits the horizontal window: free mode keeps the user's view mapped onto the new range,
     * preset modes recompute it with zoomRectFor. The vertical edges are then set at once, without
     * animation.
     */
    private void setData(List<PriceTime> _data, long minT, long maxT) {
        now = Tempo.now();

        stopAnim();

        data = _data;
        // Fallback limits used when no point overlaps minT..maxT.
        minPrice = 0; maxPrice = 20000;
        if(data.size() > 0 && maxT >= data.get(0).time && minT <= data.get(data.size() - 1).time) {
            List<PriceTime> inRange = ptsBetween(minT, maxT);
            long minP = PriceTime.minPrice(inRange, 0);
            long maxP = PriceTime.maxPrice(inRange, 0);
            // Margin is 5% of the price range, but at least 150: prices 1000..3000 give 150 (5% is
            // 100), so limits become 850..3150; 1000..11000 gives 500.
            long extra = Math.max((long) (.05 * (maxP-minP)), 150);
            minPrice = minP - extra;
            maxPrice = maxP + extra;
        }
        if(minPrice < 0) minPrice = 0;
        // Left padding is measured from the label text for ten times maxPrice.
        setPad(maxPrice*10);

        // Ten minutes as a fraction of the span: a 5-day span (7200 minutes) gives about .0014; a
        // span shorter than ten minutes gives 1, which allows no zooming in.
        long minScaleTime = Math.min(maxT-minT, 10*60*1000);
        minScaleW = minScaleTime/(float) (maxT-minT);

        if(_type == -1) {
            // A right edge within 3% of the end counts as following the newest data: both edges
            // slide right by the gap, so the width stays the same and the window touches the end.
            if(zoomRect.right > .97f) {
                zoomRect.left += 1f-zoomRect.right; // retain visual margins
                zoomRect.right = 1f;
            }
            else { // out of bounds only on left
                // mapToNewTime reads the old minTime and maxTime, so this must run before they are
                // overwritten below.
                zoomRect.left = mapToNewTime(zoomRect.left, minT, maxT);
                zoomRect.right = mapToNewTime(zoomRect.right, minT, maxT);
            }
            // Widens the window evenly on both sides to minScaleW, then shifts it back into 0..1.
            if(zoomRect.width() < minScaleW) {
                float dx = (minScaleW - zoomRect.width())/2.f;
                zoomRect.left -= dx;
                zoomRect.right += dx;
                boundZoomBounds();
            }
            minTime = minT;
            maxTime = maxT;
        }
        else {
            // The bounds must be assigned before zoomRectFor, which reads minTime and maxTime.
            minTime = minT;
            maxTime = maxT;
            RectF rect = zoomRectFor(_type);
            zoomRect.left = rect.left;
            zoomRect.right = rect.right;
        }
        // Vertical edges snap straight to the padded prices found inside the new window.
        MinMaxPrice minMax = minMaxPriceLR(zoomRect.left, zoomRect.right);
        setCurrentMaxPrice(minMax.max);
        setCurrentMinPrice(minMax.min);

        invalidate();
    }
    /**
     * Turns an old fraction into a time using the current minTime/maxTime, clamps it into the new
     * range and renormalizes. Example: old range 0..100, x .5 gives 50; new range 40..140 gives
     * (50-40)/100 = .1; a time outside the new range gives 0 or 1.
     */
    float mapToNewTime(float gridX, long newMin, long newMax) {
        long out = minTime + (long)((maxTime-minTime)*gridX); // convert to time out of range
        if(out < newMin) out = newMin;
        else if(out > newMax) out = newMax;
        return (float) (out-newMin)/(newMax-newMin);
    }

    /**
     * Calls size on h2o only when the requested width or height differs from its current one.
     */
    public void layout(int width, int height) {
        if(this.h2o.width() != width || this.h2o.height() != height)
            this.h2o.size(width, height);
    }

    // draw respects padding
    @Override
    protected void onDraw(Canvas canvas) {
        // layoutGrid must run first because every drawing helper below reads grid.
        layoutGrid();
        drawPrices(canvas);
        drawTimes(canvas);
        drawPoints(canvas);
    }

    public void layoutGrid() {
        grid.left = padLeft();
        grid.top = padTop();
        grid.right = getWidth() - padRight();
        grid.bottom = getHeight() - padBottom();
    }

    /**
     * Left room holds the widest price label, its tick and margins; bottom holds two label rows
     * (level 0 and 1 in drawTime) below the ticks; right and top hold half a time label and half a
     * text height, so labels centered on the right edge or the top line stay in view.
     */
    public void setPad(long maxPrice) {
        int textW1 = (int)label.measureText(Price.toString(maxPrice, 3));
        int textW2 = (int)label.measureText("12:00P");
        int textH = label.heightInt();
        int x = Dim.GRAPH_PAD_X;
        int y = Dim.GRAPH_PAD_Y;
        int left = (int) (Dim.LABEL_MARG_R +Dim.MARKER_LTH) + textW1 + x;
        int top = textH/2 + y;
        int right = textW2/2 + x;
        int bottom = textH*2 + (int)(2* Dim.LABEL_MARG_T +Dim.MARKER_LTH) + y;

        setPadding(left, top, right, bottom);
    }

    /**
     * Picks a round price step so the labels fit vertically, draws min at the bottom and max at
     * the top, and puts multiples of the step between them, skipping any too close to either end.
     */
    public void drawPrices(Canvas canvas) {
        long min = maxPrice - (long)(zoomRect.bottom*(maxPrice-minPrice));
        long max = maxPrice - (long)(zoomRect.top*(maxPrice-minPrice));

        // Number of labels that fit when each takes one label height plus padding.
        int maxCount = (int) (grid.height() / (Dim.LABEL_PAD_Y + label.height()))+1;
        long priceScale=0;
        long mult = 1;
        long[] price_groups = new long[]{100, 200, 250, 500};
        // Tries steps 100, 200, 250, 500, then the same times 10, over up to 12 decades, and keeps
        // the first that yields no more than maxCount labels. Example: range 5000 with maxCount 6
        // gives 51, 26, 21 and 11 labels, then 1000 gives 6, so the step is 1000. If nothing fits,
        // the last step tried stays.
        computePriceScale: // compute priceScale
        for(int i=0; i<12; i++) {
            for(long price_group : price_groups) {
                priceScale = price_group*mult;
                int count = (int) ((max-min)/priceScale + 1);
                if(count <= maxCount) break computePriceScale;
            }
            mult *= 10L;
        }

        _drawPrice(canvas, 0, Price.toString(min, 3));
        // draw remaining prices below max
        long price = (min/priceScale + 1)*priceScale; // next scale point above min
        // One label height plus padding as a fraction of grid height; labels inside that distance
        // of either end would overlap the min or max label, so they are dropped.
        float boundPad = (label.height()+ Dim.LABEL_PAD_Y)/grid.height();
        for(; price < max; price+=priceScale) {
            float pos = (price-min)/(float)(max-min);
            if(pos > boundPad && pos < 1f-boundPad)
                _drawPrice(canvas, pos, Price.toString(price, 3));
        }

        _drawPrice(canvas, 1, Price.toString(max, 3));
    }
    /**
     * pos 0 is the grid bottom and 1 is the top; the line starts MARKER_LTH left of the grid to
     * form a tick, and the label is right-aligned just left of the tick and centered on the line.
     */
    void _drawPrice(Canvas canvas, float pos, String text) {
        float yPos = grid.bottom - grid.height()*pos;
        gridLine.setX(grid.left - Dim.MARKER_LTH, grid.right).setY(yPos).draw(canvas);
        label
                .setText(text)
                .alignR(grid.left - Dim.MARKER_LTH - Dim.LABEL_MARG_R)
                .alignCY(yPos)
                .draw(canvas);
    }

    // computes the min and max prices visible out of the left-right range
    MinMaxPrice minMaxPriceLR(float left, float right) {
        // Converts the normalized left/right into absolute times over minTime..maxTime.
        long minT = minTime + (long)((maxTime-minTime)*left);
        long maxT = minTime + (long)((maxTime-minTime)*right);

        return minMaxPriceTime(minT, maxT);
    }

    /**
     * Uses the same 5%-or-150 margin as setData; if the window does not overlap the data, it falls
     * back to the full price limits. The low value is clamped at zero.
     */
    MinMaxPrice minMaxPriceTime(long minT, long maxT) {
        long minP = minPrice, maxP = maxPrice;
        if(data.size() > 0 && maxT >= data.get(0).time && minT <= data.get(data.size() - 1).time) {
            List<PriceTime> inRange = ptsBetween(minT, maxT);
            minP = PriceTime.minPrice(inRange, 0);
            maxP = PriceTime.maxPrice(inRange, 0);
            long extra = Math.max((long) (.05 * (maxP-minP)), 150);
            minP -= extra;
            maxP += extra;
        }
        if(minP < 0) minP = 0;

        return new MinMaxPrice(minP, maxP);
    }

    /**
     * Converts the visible window to absolute times.
     */
    void drawTimes(Canvas canvas) {
        long min = minTime + (long)(zoomRect.left*(maxTime-minTime));
        long max = minTime + (long)(zoomRect.right*(maxTime-minTime));

        // pick the label granularity by the visible span: hours, days or weeks
        if(max-min < 2* Tempo.DAY)
            drawHours(canvas, min, max);
        else if(max-min < 17* Tempo.DAY)
            drawDays(canvas, min, max);
        else
            drawWeeks(canvas, min, max);
    }

    /**
     * Splits run min, each week break inside the window, then max, so there is one week number
     * fewer than splits; the word Week goes centered on the second row.
     */
    void drawWeeks(Canvas canvas, long min, long max) {
        int week = startWeek(min); // get first week

        List<Long> weekTimes = new ArrayList<>();
        List<Integer> weeks = new ArrayList<>();

        // Example: two breaks inside the window with min before the first give splits [min, b1,
        // b2, max] and weeks [1, 2, 3].
        weekTimes.add(min); weeks.add(week); // start
        for(long weekBreak : weekBreaks)
            if(weekBreak > min && weekBreak < max) {
                weekTimes.add(weekBreak); weeks.add(++week);
            }
        weekTimes.add(max); // end, no week

        drawTimeSplits(canvas, weekTimes, weeks, min, max);
        drawTime(canvas, "Week", .5f, 1);
    }

    /**
     * splits holds one more entry than vals; label i is centered in the interval from splits[i] to
     * splits[i+1].
     */
    void drawTimeSplits(
            Canvas canvas, List<Long> splits, List<Integer> vals, long min, long max) {
        // draw split lines
        float dif = max - min;

        // if char width between x marks < label width, only draw every other line
        float maxW = label.measureText("00") + Dim.LABEL_PAD_X;
        // Needs more than three splits so that interval 1..2 exists and is a whole interval; when
        // it is narrower in pixels than two characters plus padding, only every other interval is
        // labeled.
        boolean everyOther = splits.size() > 3 &&
                (splits.get(2) - splits.get(1)) / dif * grid.width() < maxW;
        if(everyOther) {
            // The first interval is clipped by min; if the second is more than twice as long, the
            // first is short and labeling starts at index 1.
            long sp1 = splits.get(1)-splits.get(0);
            long sp2 = splits.get(2)-splits.get(1);
            // if the second split is more than twice the first, start labels at index 1, else at 0
            for(int i = sp2 > 2*sp1 ? 1 : 0; i < vals.size(); i+=2) {
                long t1 = splits.get(i), t2 = splits.get(i+1);
                String text = String.valueOf(vals.get(i));
                float pos = ((t2+t1)/2-min)/dif;
                drawTime(canvas, text, pos, 0);
            }
        }
        else {
            // Each label is drawn only if its text fits within its interval, so narrow clipped
            // intervals at the ends stay unlabeled.
            for(int i=0; i<vals.size(); i++) {
                long t1 = splits.get(i), t2 = splits.get(i+1);
                String text = String.valueOf(vals.get(i));
                float maxWidth = (t2-t1)/dif*grid.width();
                label.setText(text);
                if(label.width()+ Dim.LABEL_PAD_X < maxWidth) {
                    float pos = ((t2+t1)/2-min)/dif;
                    drawTime(canvas, text, pos, 0);
                }
            }
        }

        // Ticks use the same splits, after the labels.
        drawXMarks(canvas, splits, min, max);
    }

    // gets the 1-based number of the week containing min
    int startWeek(long min) {
        int idx=0;
        for(; idx<weekBreaks.size(); idx++)
            if(min < weekBreaks.get(idx))
                return idx+1;

        return weekBreaks.size()+1;
    }

    /**
     * Treats consecutive midnights as day intervals labeled with the day of month on row 0, then
     * names each month on row 1 between consecutive month starts when the name fits.
     */
    void drawDays(Canvas canvas, long min, long max) {
        List<Long> mids = Tempo.midnights(min, max);
        List<Integer> dates = new ArrayList<>();
        for(int i = 0; i< mids.size()-1; i++)
            dates.add(Tempo.dateOfMonth(mids.get(i)));
        drawTimeSplits(canvas, mids, dates, min, max);

        // draw month string
        float dif = max - min;
        List<Long> mons = Tempo.firstsOfMon(min, max);
        for(int i=0; i<mons.size()-1; i++) {
            long t1 = mons.get(i), t2 = mons.get(i+1);
            float maxWidth = (t2-t1)/dif*grid.width();
            String text = Tempo.monthString(Tempo.cal(t1).get(Calendar.MONTH));
            label.setText(text);
            if(label.width()+ Dim.LABEL_PAD_X < maxWidth) {
                float pos = ((t1+t2)/2-min)/dif;
                drawTime(canvas, text, pos, 1);
            }
        }
    }

    void drawHours(Canvas canvas, long min, long max) {
        float textW = label.measureText("12:00P") + Dim.LABEL_PAD_X;
        // Number of time labels that fit across the grid when each is as wide as 12:00P plus
        // padding.
        int maxCount = (int) (grid.width()/textW) + 1;
        int inc = incFor((int) ((max - min) / 1000), maxCount);

        // draw first
        drawHr(canvas, min, 0);
        long time = Tempo.nextIncAfter(min, inc);

        float dif = max - min;
        // Label width as a fraction of the grid; a step boundary closer than this to either end
        // gets only a tick so its label cannot collide with the end labels, and ticks within 2% of
        // the ends are dropped.
        float posPad = textW/grid.width();
        while(time < max) {
            float pos = (time - min)/dif;

            if(pos > posPad && pos < 1-posPad)
                drawHr(canvas, time, pos);
            else if(pos > 0.02f && pos < .98f)
                drawXMark(canvas, pos);

            time = Tempo.nextIncAfter(time, inc);
        }
        drawHr(canvas, max, 1f);

        // draw date strings
        List<Long> mids = Tempo.midnights(min, max);
        // Date strings go on row 1, one per day interval, only when the text fits.
        for(int i=0; i<mids.size()-1; i++) {
            long t1 = mids.get(i), t2 = mids.get(i+1);
            float maxWidth = (t2-t1)/dif*grid.width();
            label.setText(Tempo.toString(t1, 7));
            if(label.width()+Dim.LABEL_PAD_X < maxWidth) {
                float pos = ((t1+t2)/2-min)/dif;
                drawTime(canvas, label.text(), pos, 1);
            }
        }
    }

    /**
     * The end ticks are always drawn; interior ticks within 2% of either end are skipped.
     */
    void drawXMarks(Canvas canvas, List<Long> times, long min, long max) {
        float dif = (max - min);
        drawXMark(canvas, 0);
        for(int i=1; i<times.size()-1; i++) {
            float pos = (times.get(i) - min)/dif;
            if(pos > 0.02f && pos < .98f)
                drawXMark(canvas, pos);
        }
        drawXMark(canvas, 1);
    }

    /**
     * Returns the first step whose label count fits: a 6-hour span (21600 s) with a 3600 s step
     * gives 21600/3600 + 1 = 7 labels.
     */
    int incFor(int secs, int maxCount) {
        for(int inc : TIME_INCS)
            if(secs / inc + 1 <= maxCount)
                return inc;
        // Falls back to the coarsest step when none fits.
        return TIME_INCS[TIME_INCS.length-1];
    }

    void drawHr(Canvas canvas, long time, float pos) {
        String text = Tempo.hrMinP(time);
        drawTime(canvas, text, pos, 0);
        drawXMark(canvas, pos);
    }

    /**
     * Level 0 is the first row under the ticks and each further level moves down one label height
     * plus margin; the label is top-aligned there and centered on pos.
     */
    void drawTime(Canvas canvas, String text, float pos, int level) {
        label.setText(text);
        float y = grid.bottom + Dim.MARKER_LTH + Dim.LABEL_MARG_T +
                level*(Dim.LABEL_MARG_T + label.height());
        label.alignT(y);
        label.alignCX(grid.left + grid.width() * pos);
        label.draw(canvas);
    }

    /**
     * Draws a short vertical tick of MARKER_LTH downward from the grid bottom at the given
     * fraction.
     */
    void drawXMark(Canvas canvas, float pos) {
        float x = grid.left + grid.width()*pos;
        gridLine.setY(grid.bottom, grid.bottom+ Dim.MARKER_LTH);
        gridLine.setX(x);
        gridLine.draw(canvas);
    }

    /**
     * Two passes: every segment first in curveBackColor with the CRV_WDH_L and DOT_RAD_L sizes,
     * then every segment in curveColor, so each outline lies under all foreground curves; each
     * path is built once and reused.
     */
    void drawPoints(Canvas canvas) {
        List<ArrayList<PointF>> pointsGroups = getPoints();
        List<Path> paths = new ArrayList<>();
        for(int i=0; i<pointsGroups.size(); i++) {
            Path path = constructPath(pointsGroups.get(i));
            paths.add(path);
            drawPoints(canvas, pointsGroups.get(i), path, Dim.CRV_WDH_L, Dim.DOT_RAD_L, curveBackColor);
        }
        for(int i=0; i<pointsGroups.size(); i++)
            drawPoints(canvas, pointsGroups.get(i), paths.get(i), Dim.CRV_WDH, Dim.DOT_RAD, curveColor);
    }

    /**
     * The dot limit checks the size of the whole data list, not this segment; getPoints only emits
     * segments of two or more points, so the first and last reads are valid.
     */
    void drawPoints(Canvas canvas, List<PointF> points, Path path,
                    float curveWidth, float radius, int color) {
        curve.setStrokeWidth(curveWidth);
        curve.setColor(color);
        canvas.drawPath(path, curve);

        dot.rad = radius;
        dot.setColor(color);
        // above WEB_MAX points only the start & end dots are drawn
        if(data.size() > WEB_MAX) {
            PointF last = points.get(points.size()-1);
            dot.setCenter(mapX(points.get(0).x), mapY(points.get(0).y));
            dot.draw(canvas);
            dot.setCenter(mapX(last.x), mapY(last.y));
            dot.draw(canvas);
        }
        else
            for(PointF val : points) {
                dot.setCenter(mapX(val.x), mapY(val.y));
                dot.draw(canvas);
            }
    }

    /**
     * Builds a polyline in screen coordinates; the list must not be empty.
     */
    Path constructPath(List<PointF> points) {
        Path path = new Path();
        path.moveTo(mapX(points.get(0).x), mapY(points.get(0).y));
        for(int i=1; i<points.size(); i++)
            path.lineTo(mapX(points.get(i).x), mapY(points.get(i).y));
        return path;
    }

    /**
     * Example: zoomRect left .5 and width .25, grid left 100 and width 400: x .625 maps to 100 +
     * 400*.125/.25 = 300.
     */
    float mapX(float x) {
        return grid.left + grid.width()*(x- zoomRect.left)/zoomRect.width();
    }
    /**
     * Both normalized and screen y grow downward, so no flip is needed.
     */
    float mapY(float y) {
        return grid.top + grid.height()*(y- zoomRect.top)/zoomRect.height();
    }

    // outputs groups of normalized points that are visible inside the zoom rect
    // if next point falls outside of normalized range, interpolate to find the intercept
    // todo speed this up with an approximation -- maybe median x's or y's of existing points?
    List<ArrayList<PointF>> getPoints() {
        // Segments are built from the data in order: crossing points go in before the point
        // itself, so a segment entering the window starts at its entry point and one leaving ends
        // at its exit point. An outside point closes the current segment, and segments with fewer
        // than two points are dropped.
        List<ArrayList<PointF>> out = new ArrayList<>(); // this is our output
        ArrayList<PointF> curList = new ArrayList<>(); // the current section of curve being added

        PointF prev = null;
        for(PriceTime pt : data) {
            // create normalized coordinates
            float x = (pt.time-minTime)/(float)(maxTime-minTime);
            // Measured down from maxPrice, the same way as zoomRect's top and bottom.
            float y = (maxPrice-pt.price)/(float)(maxPrice-minPrice);
            PointF cur = new PointF(x, y);

            // if prev exists and either prev or cur are offscreen, figure out if part of line
            // crosses the visible zone
            if(prev != null) {
                // Crossings with the window edges between the previous and current point, in the
                // order intersects returns them.
                List<PointF> intersects = intersects(zoomRect, prev, cur);
                for(PointF inter : intersects)
                    curList.add(inter);
            }

            if(has(zoomRect, x, y))
                curList.add(cur);
            else {
                // A single point can't form a path, so such lists are discarded.
                if(curList.size() > 1) out.add(curList);
                curList = new ArrayList<>();
            }

            prev = cur;
        }
        if(curList.size() > 1)
            out.add(curList);

        return out;
    }

    // touch stuff

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With more than one finger down, the parent view is kept from taking over the gesture.
        if(ev.getPointerCount() > 1)
            getParent().requestDisallowInterceptTouchEvent(true); // prevent scroll animation

        // Only exactly two pointers move the graph; with three or more, nothing changes here, but
        // the parent is still blocked.
        boolean _twoPointer = ev.getPointerCount() == 2;

        if(_twoPointer) {
            // Pointer order is not sorted; setTouch uses the absolute distance and the center, so
            // either order gives the same touch values.
            ev.getPointerCoords(0, coords);
            float x1 = coords.x;
            ev.getPointerCoords(1, coords);
            float x2 = coords.x;

            // A new gesture stops all animation, resets the zoom latch and speed tracker, and
            // snapshots the touch positions and zoomRect as the base for every later move.
            if(ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                stopAnim();
                hasTouchZoomedX = false;
                tracker.clear();
                tracker.add(x1, x2, ev.getEventTime());
                setTouch(x1, x2);
                initTouch1 = touch1;
                initTouch2 = touch2;

                Proj.cpy(zoomRect, initZoomRect);

                // start vert anim
                startVertAnimLR(zoomRect.left, zoomRect.right, -1);
            }
            else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Each move updates the speed tracker and touch values, may latch zooming, applies
                // the change, retargets the vertical animation and switches to free mode so the
                // next setData keeps the user's window.
                tracker.add(x1, x2, ev.getEventTime());
                setTouch(x1, x2);
                checkHasZoomed();
                handleTouch();
                startVertAnimLR(zoomRect.left, zoomRect.right, -1);
                _type = -1; // transition type to free zoom

                if(listener != null) {
                    Listener target = listener.get();
                    if(target != null)
                        target.onZoom(this);
                }
            }

            else if(ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // Summed absolute finger speeds above DRAG_ANIM_THRESH start a flick; otherwise
                // the window stays where the last move left it.
                tracker.add(x1, x2, ev.getEventTime());
                // now, throw the thing if it's above the minimum speed!
                float speedX1 = tracker.speedX1();
                float speedX2 = tracker.speedX2();
                float mag = Math.abs(speedX1) + Math.abs(speedX2);

                if(mag > DRAG_ANIM_THRESH) {
                    startTouchAnim(x1, x2, speedX1, speedX2);
                }
            }
        }

        // Multi-touch events are reported as handled whatever the detector returns.
        return scaleDetector.onTouchEvent(ev) || ev.getPointerCount() > 1;
    }

    /**
     * Once set, the latch stays true until the next pointer down.
     */
    void checkHasZoomed() {
        if(!hasTouchZoomedX)
            hasTouchZoomedX = tracker.spanSpeedX() > TOUCH_ZOOM_V_MIN;
    }

    /**
     * Example: minSpan 64 px with fingers at 200 and 220 gives span 64 around center 210, so the
     * touches become 178 and 242 before normalizing.
     */
    private void setTouch(float x1, float x2) {
        float span = Math.max(Math.abs(x2-x1), minSpan);
        float cx = (x1+x2)/2f;
        setTouchCxSpan(cx, span);
    }

    /**
     * Fingers outside the grid give values below 0 or above 1.
     */
    private void setTouchCxSpan(float cx, float span) {
        float t1 = cx - span/2;
        float t2 = t1 + span;
        touch1 = (t1- grid.left)/ grid.width();
        touch2 = (t2- grid.left)/ grid.width();
    }

    /**
     * Clamps the width into minScaleW..1 while keeping the center.
     */
    private void boundZoomWidth() {
        float newWidth = zoomRect.width();
        if(newWidth < minScaleW) {
            newWidth = minScaleW;
        }
        else if(newWidth > 1f)
            newWidth = 1f;
        // centerX is read before left changes, so the center is kept.
        zoomRect.left = zoomRect.centerX() - newWidth/2;
        zoomRect.right = zoomRect.left + newWidth;
    }

    /**
     * Shared by live moves and flick updates: zoom or pan depending on the latch, then shift back
     * into 0..1 and redraw.
     */
    void handleTouch() {
        if(hasTouchZoomedX) {
            applyZoomX();
            boundZoomWidth();
        }
        else
            applyPanX();

        boundZoomBounds();
        invalidate();
    }

    // keeps the zoom rect inside the normalized 0 to 1 horizontal range
    public void boundZoomBounds() {
        // The window is shifted, not shrunk; left is cut at 0 only when the window is wider than
        // 1.
        if(zoomRect.left < 0) {
            zoomRect.right += -zoomRect.left;
            zoomRect.left = 0;
        }
        if(zoomRect.right > 1) {
            zoomRect.left -= zoomRect.right - 1;
            zoomRect.right = 1;
            if(zoomRect.left < 0) zoomRect.left = 0;
        }
    }

    /**
     * Keeps the data under the left finger at pointer down under it now, with width scaling
     * inversely to the finger spread. Example: initial width .4 and spread .2, spread now .4 gives
     * width .2; initial left .3 and initTouch1 .25 give x1 .4; touch1 .2 gives left .36 and right
     * .56.
     */
    private void applyZoomX() {
        float newWidth = initZoomRect.width()*(initTouch2 - initTouch1)/(touch2-touch1);
        float x1 = (initZoomRect.left + initTouch1*initZoomRect.width());
        zoomRect.left = x1 - touch1*newWidth;
        zoomRect.right = zoomRect.left + newWidth;
    }

    /**
     * Moving the fingers right shows earlier times, so the shift is negative; touch values are
     * grid fractions, so they are scaled by the window width: width .2 and a move of half the grid
     * gives dx -.1.
     */
    void applyPanX() {
        float initCx = (initTouch1+initTouch2)/2;
        float touchCx = (touch1+touch2)/2;

        // touch and init are normalized relative to the grid, so * by zoomRect width
        float dx = -(touchCx-initCx)*zoomRect.width();
        zoomRect.left = initZoomRect.left + dx;
        zoomRect.right = initZoomRect.right + dx;
    }

    // gets the normalized rect of the requested zoom type, ending at now
    // type is 0=1h, 1=1d, 2=5d, 3=28d, anything else = all
    public RectF zoomRectFor(int type) {
        // Each preset ends at the smaller of maxTime and now and spans its length; if it would
        // start before minTime, it starts at minTime instead and ends no later than maxTime. Other
        // types keep the full range, and top/bottom come from minMaxPriceTime.
        long _minT = minTime;
        long _maxT = maxTime;
        if(type == 0) {
            _maxT = Math.min(maxTime, now);
            _minT = _maxT - HOUR_MS;
            // Example: data starting at 10:00 with now 10:30 would start at 9:30, so the hour
            // becomes 10:00..11:00, capped at maxTime.
            if(_minT < minTime) {
                _minT = minTime;
                _maxT = Math.min(_minT + HOUR_MS, maxTime);
            }
        }
        else if(type == 1) {
            _maxT = Math.min(maxTime, now);
            _minT = Tempo.addDays(_maxT, -1);
            if(_minT < minTime) {
                _minT = minTime;
                _maxT = Math.min(Tempo.addDays(_minT, 1), maxTime);
            }
        }
        else if(type == 2) {
            _maxT = Math.min(maxTime, now);
            _minT = Tempo.addDays(_maxT, -5);
            if(_minT < minTime) {
                _minT = minTime;
                _maxT = Math.min(Tempo.addDays(_minT, 5), maxTime);
            }
        }
        else if(type == 3) {
            _maxT = Math.min(maxTime, now);
            _minT = Tempo.addDays(_maxT, -28);
            if(_minT < minTime) {
                _minT = minTime;
                _maxT = Math.min(Tempo.addDays(_minT, 28), maxTime);
            }
        }
        MinMaxPrice minMax = minMaxPriceTime(_minT, _maxT);

        // use the price bounds to later bound the vertical zoom init
        RectF out = new RectF();
        out.left = (_minT - minTime) / (float) (maxTime - minTime);
        out.right = (_maxT - minTime) / (float) (maxTime - minTime);
        out.top = (maxPrice - minMax.max)/(float)(maxPrice-minPrice);
        out.bottom = (maxPrice - minMax.min)/(float)(maxPrice-minPrice);
        return out;
    }

    /**
     * Inclusive on every edge, so a point on the border counts as inside.
     */
    public static boolean has(RectF rect, float x, float y) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    // return a list of 0, 1 or 2 points at which p1p2 intersects the rect
    public static List<PointF> intersects(RectF normRect, PointF intp1, PointF intp2) {
        // if both are inside (or either on edge) or on the same side with respect to X, no intersect
        List<PointF> out = new ArrayList<>();
        // Rejected when both ends are inside or both lie beyond the same edge; the comparisons
        // include the edge, so a segment running along a border reports no crossing.
        if(!(has(normRect, intp1.x, intp1.y) && has(normRect, intp2.x, intp2.y)) &&
                !(intp1.x <= normRect.left && intp2.x <= normRect.left) &&
                !(intp1.x >= normRect.right && intp2.x >= normRect.right) &&
                !(intp1.y <= normRect.top && intp2.y <= normRect.top) &&
                !(intp1.y >= normRect.bottom && intp2.y >= normRect.bottom)) {
            // The rejection above already puts this x strictly between left and right, so only top
            // and bottom need testing.
            if(intp1.x == intp2.x) {
                // y = mx + b -> m = inf, so we're just gonna set x = point and add the y if within Y
                float maxY = Math.max(intp1.y, intp2.y);
                float minY = Math.min(intp1.y, intp2.y);
                if(normRect.top >= minY && normRect.top <= maxY)
                    out.add(new PointF(intp1.x, normRect.top));
                if(normRect.bottom >= minY && normRect.bottom <= maxY)
                    out.add(new PointF(intp1.x, normRect.bottom));
            }
            else if(intp1.y == intp2.y) {
                // y = 0 -> m = 0, b = y, if y on rect (including on) add intersect at rect left/right
                float max = Math.max(intp1.x, intp2.x);
                float min = Math.min(intp1.x, intp2.x);
                if(normRect.left >= min && normRect.left <= max)
                    out.add(new PointF(normRect.left, intp1.y));
                if(normRect.right >= min && normRect.right <= max)
                    out.add(new PointF(normRect.right, intp1.y));
            }
            else {
                // slope-intercept
                float m = (intp2.y - intp1.y) / (intp2.x - intp1.x); // y = mx + b
                float b = intp2.y - intp2.x * m;

                // check for left, then top/bottom, then right
                float yLeft = m*normRect.left + b;
                if(between(yLeft, intp1.y, intp2.y) && (yLeft > normRect.top) && (yLeft < normRect.bottom)) {
                    out.add(new PointF(normRect.left, yLeft));
                }

                // Only the first two entries are used.
                float yVals[] = new float[32]; // rect bottom/top
                if(intp2.y > intp1.y) {
                    yVals[0] = normRect.bottom;
                    yVals[1] = normRect.top;
                }
                else {
                    yVals[0] = normRect.top;
                    yVals[1] = normRect.bottom;
                }

                // Results come out in the order left, the two horizontal edges, then right, which
                // is not always the order along the segment.
                final int Y_VALS = 2; // we're checking the bottom and top
                for(int i=0; i<Y_VALS; i++) {
                    float xVal = (yVals[i] - b)/m;
                    if(between(xVal, intp1.x, intp2.x) && xVal > normRect.left && xVal < normRect.right)
                        out.add(new PointF(xVal, yVals[i]));
                }

                float yRight = m*normRect.right + b;
                if(between(yRight, intp1.y, intp2.y) && (yRight > normRect.top) && (yRight < normRect.bottom))
                    out.add(new PointF(normRect.right, yRight));
            }
        }

        return out;
    }
    /**
     * Strict at both ends and works in either order of end1 and end2.
     */
    static boolean between(float x, float end1, float end2) {
        return end1 < end2 ? x > end1 && x < end2 : x > end2 && x < end1;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning false here tells the detector not to go on with the scale gesture, so onScale
        // is not relied on.
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    // called by the graph anim on update -- will alter the touch and zoom rect
    public void onTouchAnimUpdate(float x1, float x2) {
        // The animation passes absolute finger x positions and handleTouch still works from the
        // pointer-down snapshot; the span is not made absolute, so x1 is expected left of x2, and
        // otherwise minSpan applies.
        float cx = (x1+x2)/2f;
        float span = Math.max(x2-x1, minSpan);
        setTouchCxSpan(cx, span);
        handleTouch();
    }
    /**
     * Clearing the field keeps stopAnim from stopping an animation that has already finished.
     */
    public void onAnimEnd() {
        anim = null;
    }

    /**
     * Duration is 400 ms when the widths differ by more than ten times, else 300: a full window
     * zooming to .02 gives ratio 50 and 400 ms. The vertical and horizontal animations share that
     * duration, and the target rect is returned.
     */
    public RectF startZoomAnim(int index) {
        stopAnim();
        RectF newZoom = zoomRectFor(index);
        float ratio = zoomRect.width() / newZoom.width();
        long dur = ratio > 10 || ratio < .1 ? 400 : 300; // duration scales with zoom ratio

        startVertAnimTB(newZoom.top, newZoom.bottom, dur);

        anim = new GraphZoomAnim(this, newZoom.left, newZoom.right, index, dur);
        _type = ((GraphZoomAnim) anim).type; // the chosen window is kept by the next setData
        anim.start();

        return newZoom;
    }

    // TouchAnim tracks all of its own stuff independently to calculate the end state
    public void startTouchAnim(float x1, float x2, float speedX1, float speedX2) {
        // To find where the flick ends, the end finger positions are applied once, the resulting
        // left/right are recorded, and the touches and zoomRect are restored; the vertical
        // animation can then aim at the final range while the horizontal one starts from the
        // current view.
        stopAnim();
        GraphTouchAnim zoomAnim = new GraphTouchAnim(
                this, x1, x2, speedX1, speedX2);
        long dur = zoomAnim.dur();
        anim = zoomAnim;

        float endX1 = zoomAnim.endX1();
        float endX2 = zoomAnim.endX2();

        // save real state and get the intended zoomrect
        float realTouch1 = touch1, realTouch2 = touch2;
        RectF realZoomRect = new RectF();
        Proj.cpy(zoomRect, realZoomRect);
        // This changes zoomRect and invalidates; the real state is restored just below, before the
        // animation starts.
        onTouchAnimUpdate(endX1, endX2);
        float endLeft = zoomRect.left, endRight = zoomRect.right;

        // reset real state, and start actual anims
        touch1 = realTouch1;
        touch2 = realTouch2;
        Proj.cpy(realZoomRect, zoomRect);
        anim.start();
        startVertAnimLR(endLeft, endRight, dur);
    }

    /**
     * Only anim is cleared here; the vertical fields keep their stopped animations until
     * startVertAnim or onVertAnimEnd replaces or clears them.
     */
    void stopAnim() {
        if(anim != null) {
            anim.stop();
            anim = null;
        }
        if(minPriceAnim != null) minPriceAnim.stop();
        if(maxPriceAnim != null) maxPriceAnim.stop();
    }

    // update the zoom edges and invalidate
    void setZoomX(float left, float right) {
        zoomRect.left = left;
        zoomRect.right = right;
        invalidate();
    }

    // animate to compromise view of specified normalized L-R range,
    // scaled to the min/max price seen inside that range
    public void startVertAnimLR(float left, float right, long dur) {
        // With dur -1, _vertAnim picks a duration from the price distance.
        MinMaxPrice minMax = minMaxPriceLR(left, right);
        startVertAnim(minMax.min, minMax.max, dur);
    }

    // start y-anim for new Y visible
    public long startVertAnimTB(float top, float bottom, long dur) {
        // Turns fractions back into prices with the same formula as currentMinPrice and
        // currentMaxPrice.
        long min = maxPrice - (long)((maxPrice-minPrice)*bottom);
        long max = maxPrice - (long)((maxPrice-minPrice)*top);
        return startVertAnim(min, max, dur);
    }
    public long startVertAnim(long minP, long maxP, long dur) {
        if(minPriceAnim != null) minPriceAnim.stop();
        if(maxPriceAnim != null) maxPriceAnim.stop();
        // Both animations start from the prices visible now, so a retarget during a gesture
        // continues smoothly.
        minPriceAnim = _vertAnim(currentMinPrice(), minP, dur);
        maxPriceAnim = _vertAnim(currentMaxPrice(), maxP, dur);

        // returns the longer of the two anim durations
        return Math.max(maxPriceAnim.dur, minPriceAnim.dur);
    }

    /**
     * With dur -1 the duration is distance / VERT_SPEED capped at VERT_ANIM_MAX_MS: a distance of
     * 600 at a speed of 1.5 gives 400 ms, cut to 100.
     */
    GraphVertAnim _vertAnim(long currentPrice, long newPrice, long dur) {
        if(dur == -1) {
            dur = (long) (Math.abs(newPrice - currentPrice) / VERT_SPEED);
            if(dur > VERT_ANIM_MAX_MS) dur = VERT_ANIM_MAX_MS;
        }
        GraphVertAnim current = new GraphVertAnim(this, currentPrice, newPrice, dur);
        current.start();
        return current;
    }

    /**
     * Routes the value to the top or bottom edge by identity; an update from an animation that has
     * already been replaced matches neither field and is ignored.
     */
    public void onVertAnimUpdate(GraphVertAnim anim) {
        if(anim != null && anim == maxPriceAnim) {
            setCurrentMaxPrice(anim.currentLong());
            invalidate();
        }
        else if(anim != null && anim == minPriceAnim) {
            setCurrentMinPrice(anim.currentLong());
            invalidate();
        }
    }

    public void onVertAnimEnd(GraphVertAnim anim) {
        // The final value is applied first; the field is cleared only if this animation is still
        // the current one.
        onVertAnimUpdate(anim);
        if(anim == maxPriceAnim)
            maxPriceAnim = null;
        else if(anim == minPriceAnim)
            minPriceAnim = null;
    }
}
