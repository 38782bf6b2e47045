/*
 * Keeps recent samples of two x positions with their times, newest first, and estimates their
 * speeds. add rejects samples no newer than the latest and caps history at maxSize. It also drops
 * samples more than maxTimeDif older than the new one, always keeping the newest. A speed is the
 * mean of the slopes between neighbouring samples.
 */
package canvas.project1.graph;

import java.util.LinkedList;
import java.util.List;

public class SpeedTracker {
    public List<Float> x1s = new LinkedList<>(), x2s = new LinkedList<>();
    public List<Long> times = new LinkedList<>();
    public int maxSize = 4;
    public long maxTimeDif = 300; //order newest to old
    public int size()
    { return x1s.size(); }
    public void add(float x1, float x2, long time)
    { if (times.size() > 0 && times.get(0) >= time) return;
        x1s.add(0, x1);
        x2s.add(0, x2);
        times.add(0, time);
        if (x1s.size() > maxSize) { removeLast(); }
        clipTimes(time); }
    public void clipTimes(long time)
    { for (int i = x1s.size()-1; i >= 1; i--) {
            if (time - times.get(i) > maxTimeDif) removeLast(); } }
    public void removeLast()
    { int index = x1s.size()-1;
        x1s.remove(index);
        x2s.remove(index);
        times.remove(index); }
    /**
     * Replaces the lists rather than clearing them.
     */
    public void clear() { x1s = new LinkedList<>();
        x2s = new LinkedList<>();
        times = new LinkedList<>(); }
    public float speedX1() { return speedFor(x1s); }
    public float speedX2() { return speedFor(x2s); }
    public float speedFor(List<Float> xs)
    { if (xs.size() < 2) return 0;
        float speedSum = 0;
        for (int i = 0; i < xs.size()-1; i++)
        { speedSum += (xs.get(i + 1) - xs.get(i)) / (times.get(i + 1) - times.get(i)); }
        // A plain mean over the intervals, not weighted by their length.
        return speedSum / (times.size() - 1); }
    /**
     * The magnitude of how fast the gap between the two positions changes.
     */
    public float spanSpeedX() { return x1s.size() < 2 ? 0 : Math.abs(speedFor(x1s) - speedFor(x2s)); } }
