/*
 * One price sample at one time, plus static helpers for time-sorted lists. The helpers cover deep
 * copies, sorted insertion, finding the first sample after a time, min and max price with a
 * fallback, a time-weighted average and logging. Div builds its windows from these.
 */
package canvas.project1.graph;

import canvas.project1.otra.Proj;

import java.util.ArrayList;
import java.util.List;

public class PriceTime {
    public long price = 0;
    public long time = 0;
    public PriceTime()
    {}
    public PriceTime(long c, long t)
    { price = c;
        time = t; }

    public PriceTime deep()
    { return new PriceTime(price, time); }
    /**
     * Copies each sample, so edits to the copy leave the source list unchanged.
     */
    public static ArrayList<PriceTime> deep(ArrayList<PriceTime> val)
    { ArrayList<PriceTime> copy = new ArrayList<>();
        for(PriceTime pt : val) copy.add(pt.deep());
        return copy; }
    /** Assume sorted order by time */
    public static void insert(List<PriceTime> list, PriceTime x)
    {
        // Scans from the end and places x after the last sample with time at or before x's. Equal
        // times keep arrival order: inserting time 3 into 1, 3, 3 lands at index 3.
        for (int i = list.size()-1; i >= 0; i--) { PriceTime y = list.get(i);
            if (y.time <= x.time) { list.add(i+1, x);
                return; } }
        // Reached only when every sample is later than x, or the list is empty.
        list.add(0, x); }

    /**
     * A linear scan for a strictly later time: times 5, 10 and 15 searched at 10 give index 2; -1
     * means none.
     */
    static int firstIndexAfter(List<PriceTime> list, long time){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).time > time) return i; }
        return -1; }
    static long maxPrice(List<PriceTime> list, long def)
    { if (list.size() == 0) return def;
        long max = list.get(0).price;
        for (int i = 1; i < list.size(); i++) { long x = list.get(i).price;
            if (x > max) max = x; }
        return max; }
    static long minPrice(List<PriceTime> list, long def)
    { if (list.size() == 0) return def;
        long min = list.get(0).price;
        for (int i = 1; i < list.size(); i++) { long x = list.get(i).price;
            if (x < min) min = x; }
        return min; }

    /**
     * Like Div.weightedAvg, dividing by the points' own span. Example: prices 10, 20, 30 at
     * times 0, 10, 30 get weights 5, 15 and 10 of 30, which averages to 22.
     */
    public static long weightedAvg(List<PriceTime> points)
    { if (points.size() == 0) return 0;
        if (points.size() == 1) return points.get(0).price;
        double totalTime = points.get(points.size()-1).time - points.get(0).time;
        double time = (points.get(1).time - points.get(0).time) / 2.0;
        double out = points.get(0).price * time / totalTime;
        for (int i = 1; i < points.size()-1; i++) { time = (points.get(i+1).time - points.get(i-1).time) / 2.0;
            out += points.get(i).price * time / totalTime; }
        PriceTime last = points.get(points.size()-1);
        time = (last.time - points.get(points.size()-2).time) / 2.0;
        return Math.round(out + last.price * time / totalTime); }
    /**
     * Logs the size and then one line per sample through Proj.log.
     */
    public static void logPoints(List<PriceTime> list)
    { Proj.log("size: " + list.size());
        for (int i = 0; i < list.size(); i++) { PriceTime x = list.get(i);
            Proj.log("index: " + i + " price: " + x.price + " time: " + x.time); } } }
