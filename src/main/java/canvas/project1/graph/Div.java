/*
 * Holds a time-sorted price series with a window lo..hi and cuts it into the graph's ranges. split
 * builds a GraphData: the year view covers the whole window, widened to at least 28 days. The
 * month, week, day and hour views come from splitLast over the latest stretch. splitBetween makes
 * each window's points, padding the edges with carried-over or default prices. Whenever the window
 * end, min(Tempo.now(), hi), is past lo, the first point sits at lo. weightedAvg returns a
 * time-weighted mean price.
 */
package canvas.project1.graph;

import canvas.project1.otra.Tempo;

import java.util.ArrayList;

public class Div {
    public long lo = 0, hi = 0;
    public ArrayList<PriceTime> points = new ArrayList<>();
    public Div()
    {}
    /** Assume sorted order by time */
    public Div(ArrayList<PriceTime> points, long lo, long hi)
    {
        this.points = points;
        this.lo = lo;
        this.hi = hi; }

    public GraphData split(long defPrice) {
        GraphData out = new GraphData();
        // Widening to lo plus 28 days keeps a short history spanning at least a month-wide year
        // view.
        out.year = splitBetween(points, lo, Math.max(hi, lo + Tempo.DAY * 28), defPrice);
        out.month = splitLast(defPrice, Tempo.DAY * 28);
        out.week = splitLast(defPrice, 5 * Tempo.DAY);
        out.today = splitLast(defPrice, Tempo.DAY);
        out.hour = splitLast(defPrice, Graph.HOUR_MS);
        return out; }

    public Div splitLast(long defPrice, long msDif)
    { long loTime = lo, hiTime = hi;
        // A window longer than msDif keeps its last msDif ending at hi; a shorter one keeps lo and
        // stretches hi to lo+msDif. Example in days: lo 0 and hi 10 give 0..28 for msDif 28, and
        // 9..10 for msDif 1.
        if (hi - lo > msDif) loTime = hi - msDif;
        else hiTime = lo + msDif;
        return splitBetween(points, loTime, hiTime, defPrice); }

    public static Div splitBetween(ArrayList<PriceTime> points, long lo, long hi, long defPrice)
    { Div out = new Div();
        out.lo = lo;
        out.hi = hi;
        // Nothing is generated past Tempo.now(); if that cap is at or before lo, the Div keeps lo
        // and hi but has no points.
        long pointsHi = Math.min(Tempo.now(), hi);
        if (pointsHi > lo)
        { if (points.size() == 0 || points.get(0).time >= pointsHi) {
            out.points.add(new PriceTime(defPrice, lo));
            out.points.add(new PriceTime(defPrice, pointsHi)); }
        else if (points.get(points.size()-1).time <= lo) {
            long price = points.get(points.size()-1).price;
            out.points.add(new PriceTime(price, lo));
            out.points.add(new PriceTime(price, pointsHi)); }
        else { int index = PriceTime.firstIndexAfter(points, lo);
            if (index > 0) out.points.add(new PriceTime(points.get(index -1).price, lo));
            else out.points.add(new PriceTime(defPrice, lo));
            // Copies samples up to pointsHi plus 1000, then extends the last price to pointsHi if
            // it ends more than 1000 short. Example: samples at 5000, 15000 and 25000 with prices
            // 1, 2 and 3; lo 10000; pointsHi 20000. This gives (1,10000), (2,15000), (2,20000).
            if (index != -1) for (int i = index; i < points.size() && points.get(i).time < pointsHi + 1000; i++) out.points.add(points.get(i).deep());
            PriceTime last = out.points.get(out.points.size()-1);
            if (last.time < pointsHi - 1000) out.points.add(new PriceTime(last.price, pointsHi)); }}
        return out; }


    /**
     * Each point weighs half the gap to each neighbour, divided by the points' span, as in
     * PriceTime.weightedAvg.
     */
    public long weightedAvg(long defVal)
    { if (points.size() == 0) return defVal;
        if (points.size() == 1) return points.get(0).price;
        double totalTime = points.get(points.size()-1).time - points.get(0).time;
        double time = (points.get(1).time - points.get(0).time) / 2.0;
        double out = points.get(0).price * time / totalTime;
        // Each inner point weighs half the gap between its two neighbours.
        for (int i = 1; i < points.size()-1; i++) { time = (points.get(i+1).time - points.get(i-1).time) / 2.0;
            out += points.get(i).price * time / totalTime; }
        PriceTime last = points.get(points.size()-1);
        time = (last.time - points.get(points.size()-2).time) / 2.0;
        return Math.round(out + last.price * time / totalTime); } }
