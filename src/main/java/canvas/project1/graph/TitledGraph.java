/*
 * A header view that stacks a title, a menu icon with a pop-up menu of five time ranges, a graph,
 * and five stat labels (open, close, low, high, average). New data enters through set, which
 * passes it to the graph and fills the labels from the graph's stats. Zooming the graph or picking
 * a menu option rewrites the labels for the visible range. layout must run before any stats
 * update, because layoutTexts reads this view's width and the graph's bottom edge.
 */
package canvas.project1.graph;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import canvas.project1.otra.Price;
import canvas.project1.popmenu.PopMenu;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class TitledGraph extends Water implements Graph.Listener,
        View.OnClickListener, PopMenu.Listener
{
    public Label title;
    public Image menuIcon;
    public PopMenu menu;
    public Graph graph;

    public Label open, close, lo, hi, avg;

    public TitledGraph (Context ctx)
    {
        super(ctx);

        title = Fire.header(ctx, "stock value");
        menuIcon = PopMenu.createIcon(ctx, this);

        String[] texts = {"Through the hour", "Through the day",
                "Through the week", "Through the month", "Through the year"};
        menu = new PopMenu(getContext(), false);
        menu.set(texts);
        // The menu and the graph hold this view only through weak references, so their callbacks
        // reach it only while something else keeps it reachable.
        menu.listener = new WeakReference<>(this);

        graph = new Graph(getContext());
        graph.listener = new WeakReference<>(this);

        open = Fire.reg(ctx, "Open:");
        close = Fire.reg(ctx, "Close:");
        lo = Fire.reg(ctx, "Low:");
        hi = Fire.reg(ctx, "High:");
        avg = Fire.reg(ctx, "Average:");

        addViews(title, graph, open, close, lo, hi, avg, menuIcon, menu);
    }

    /**
     * Pins the icon to the top-right corner and centers the title on the icon's vertical middle.
     * The graph starts 4 dp above the icon's bottom, so the two overlap slightly. The returned h2o
     * gets its height from layoutTexts.
     */
    public H2o layout (int width, int graphHeight)
    {
        h2o.width(width);
        menuIcon.fit().alignT(0).alignR(width);
        menu.layout(menuIcon);
        title.fit().alignCX(width / 2).alignCY(menuIcon.h2o.centerY());

        graph.h2o
            .size(width, graphHeight).alignT(menuIcon.h2o.bottom() - Dim.dpi(4));
        layoutTexts();

        return h2o;
    }

    int padX = Dim.dpi(8), padY = Dim.dpi(8);

    /**
     * Lays the labels out as a grid below the graph: Low and Open on the first row, High and Close
     * on the second, Average alone on the third. Each row starts padY below the left label of the
     * row above, and the view's height ends at Average's bottom.
     */
    void layoutTexts ()
    {
        int width = h2o.width(), y;

        y = graph.h2o.bottom() + padY;
        lo.fit().alignT(y).alignL(padX);
        open.fit().alignT(y).alignR(width - padX);
        y = lo.h2o.bottom() + padY;
        hi.fit().alignT(y).alignL(padX);
        close.fit().alignT(y).alignR(width - padX);
        y = hi.h2o.bottom() + padY;
        avg.fit().alignT(y).alignL(padX);

        h2o.size(width, avg.h2o.bottom());
    }

    public void set (Div val)
    {
        graph.set(val);
        setStats(graph.stats());
    }

    void setStats (GraphStats stats)
    {
        open.setText("Open: " + Price.toString(stats.open, 3));
        close.setText("Close: " + Price.toString(stats.close, 3));
        lo.setText("Low: " + Price.toString(stats.min, 3));
        hi.setText("High: " + Price.toString(stats.max, 3));
        avg.setText("Average: " + Price.toString(stats.avg, 3));
        // The label texts change width with each new value, so the grid is laid out again after
        // every update.
        layoutTexts();
    }

    @Override
    public void onZoom (Graph graph)
    {
        setStats(graph.stats());
    }

    @Override
    public void onClick (View view)
    {
        menu.toggle();
    }

    @Override
    public void onMenuOption (PopMenu menu, int optionIndex)
    {
        menu.hide();
        // The returned rect's left and right are used as fractions of the graph's full time span.
        // For example, a span of 1000 to 2000 with left 0.25 and right 1.0 gives stats over 1250
        // to 2000. The stats are computed at once, not when the animation ends.
        RectF zoom = graph.startZoomAnim(optionIndex);

        long spread = graph.maxTime - graph.minTime;
        long minTime = graph.minTime + (long) (zoom.left * spread);
        long maxTime = graph.minTime + (long) (zoom.right * spread);
        setStats(graph.stats(minTime, maxTime));
    }
}
