/*
 * Test view that builds a Graph with a fixed price range, a time range and four sample points, and
 * keeps the graph square at the view's width. onMeasure resizes and lays out again only when the
 * measured size changes. The static helpers log a Div's bounds and end points or a Graph's bounds.
 */
package test;

import android.content.Context;
import android.view.View;

import canvas.project1.graph.Div;
import canvas.project1.graph.Graph;
import canvas.project1.graph.PriceTime;
import canvas.project1.otra.Fly;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Tempo;
import canvas.project1.water.Water;

import java.util.ArrayList;
import java.util.List;

/** test view showing a Graph with sample data */
public class TestGraph extends Water {
    public Graph graph;

    public TestGraph(Context c) {
        super(c);
        graph = new Graph(c);

        // init price / time range
        graph.maxPrice = 25000;
        graph.minPrice = 5000;
        graph.setPad(25000);

        // x extent
        graph.minTime = Tempo.ct(2016, 9, 28, 0, 0, 0);
        graph.maxTime = Tempo.ct(2016, 12, 1, 0, 0, 0);
        graph.weekBreaks = Fly.weeks();

        List<PriceTime> data = new ArrayList<>();
        // The points sit one day inside each end of the range and at one and two thirds of it,
        // with prices between the 5000 and 25000 bounds.
        long range = graph.maxTime - graph.minTime;
        data.add(new PriceTime(6000, graph.minTime + Tempo.DAY));
        data.add(new PriceTime(12000, graph.minTime + range/3));
        data.add(new PriceTime(7000, graph.minTime + (range * 2)/3));
        data.add(new PriceTime(8000, graph.maxTime - Tempo.DAY));
        graph.data = data;

        addViews(graph);

        setBackgroundColor(0xFF4F2683);
    }

    public void layout() {
        int dimen = h2o.width();
        // Width is used for both sides, so the graph is square and the view's height does not
        // affect it.
        graph.layout(dimen, dimen);
    }

    @Override
    protected void onMeasure(int spw, int sph) {
        int sw = View.MeasureSpec.getSize(spw);
        int sh = View.MeasureSpec.getSize(sph);

        // Equal sizes skip layout, so repeated measure passes do not rebuild the graph.
        if (sw != h2o.width() || sh != h2o.height()) {
            h2o.size(sw, sh);
            layout();
        }

        super.onMeasure(spw, sph);
    }

    public static void log(Div d) {
        Proj.log("lo: " + Tempo.toString(d.lo, 1));
        Proj.log("hi: " + Tempo.toString(d.hi, 1));
        // An empty points list logs only lo and hi.
        if (d.points.size() > 0) {
            Proj.log("0: " + Tempo.toString(d.points.get(0).time, 1) + " price: " + d.points.get(0).price);
            PriceTime last = d.points.get(d.points.size() - 1);
            Proj.log("n-1: " + Tempo.toString(last.time, 1) + " price: " + last.price);
        }
    }

    public static void logBounds(Graph g) {
        Proj.log("minTime: " + Tempo.toString(g.minTime, 1));
        Proj.log("maxTime: " + Tempo.toString(g.maxTime, 1));
        Proj.log("minPrice: " + g.minPrice);
        Proj.log("maxPrice: " + g.maxPrice);
    }
}
