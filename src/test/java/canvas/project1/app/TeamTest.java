/*
 * Checks the team page's content and the price graph's touch handling against the in-memory
 * Backend. openTeam waits for the offers list, clicks the chosen team's offer, and returns spoke 1
 * once it is that team's TeamView with teams.datas filled in. Gestures go straight to
 * Graph.dispatchTouchEvent. twoFingers scripts a two-pointer gesture, and event builds each
 * MotionEvent in it. The graph test reads zoomRect.width() as the shown fraction of the span from
 * minTime to maxTime.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import canvas.project1.graph.Graph;
import canvas.project1.graph.TitledGraph;
import canvas.project1.otra.Price;
import canvas.project1.team.Team;
import canvas.project1.team.TeamView;

import org.junit.Test;

import stub.Backend;

/** Jobs 9 and 10: the team page and its price graph. */
public class TeamTest extends AppCase {

    TeamView openTeam(int team) {
        waitUntil("offers", () -> app().offers.hasData);
        click(app().offers.view.offers.get(team).main);
        waitUntil("team page", () -> app().wheel.spokeAt(1) instanceof TeamView
                && ((TeamView) app().wheel.spokeAt(1)).team() == team
                && app().teams.datas[team] != null);
        return (TeamView) app().wheel.spokeAt(1);
    }

    @Test
    public void teamPageShowsScheduleStandingsPayoutsAndTrades() {
        Backend.Account a = backend.create("fan", "pw", "", "", "fan@mail.test");
        // Three units of KC give the team page a trade row to show.
        buy(a, Team.KC, 3);
        launchLoggedIn("fan");
        TeamView v = openTeam(Team.KC);
        waitUntil("trades", () -> v.trades.rows.size() > 0
                && v.trades.rows.get(0).getVisibility() == View.VISIBLE);
        assertTrue(find(v, "Bought  3 x") != null);
        String first = v.standings.rows[0].main.getText().toString();
        // The message argument prints the actual row text if it lacks the "1. " rank prefix.
        assertTrue(first, first.startsWith("1. "));
        assertTrue(find(v, "Regular Season:") != null);
        // The left price must be the first entry of the Backend's ladder for KC with true,
        // formatted by Price.toString.
        assertEquals("BUY @ " + Price.toString(backend.market.ladder(Team.KC, true)[0]),
                v.offer.leftPrice.getText().toString());

        // A standings row opens that team.
        int second = -1;
        // Finds which team of KC's division row 1 names; if several names match, the last one
        // wins, and if none does, second stays −1.
        for (int t : Team.divTeams(Team.DIVS[Team.KC])) {
            if (v.standings.rows[1].main.getText().toString().contains(Team.NAMES[t])) {
                second = t;
            }
        }
        click(v.standings.rows[1].main);
        // Copied into a new local because the lambda below cannot capture second, which is
        // reassigned.
        int other = second;
        waitUntil("other team", () -> app().wheel.spokeAt(1) instanceof TeamView
                && ((TeamView) app().wheel.spokeAt(1)).team() == other);
    }

    /** Two fingers at x1 and x2 on the graph, moved by d1 and d2, released after ms. */
    void twoFingers(Graph g, float x1, float x2, float d1, float d2, long ms) {
        float y = g.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The second pointer goes down at the same moment, with index 1 put in the action's
        // pointer-index bits (shift 8).
        g.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x1));
        g.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), x1, x2));
        for (int i = 1; i <= 4; i++) {
            // Each step adds a quarter of the motion: with x1 = mid − 20 and d1 = −60, the first
            // pointer reaches mid − 35, −50, −65 and −80 at ms/4, ms/2, 3ms/4 and ms.
            g.dispatchTouchEvent(event(t, t + ms * i / 4, MotionEvent.ACTION_MOVE,
                    x1 + d1 * i / 4, x2 + d2 * i / 4));
        }
        // Pointer 1 lifts first; ACTION_UP then ends the gesture with pointer 0 alone, both at
        // their final positions.
        g.dispatchTouchEvent(event(t, t + ms, MotionEvent.ACTION_POINTER_UP | (1 << 8), x1 + d1, x2 + d2));
        g.dispatchTouchEvent(event(t, t + ms, MotionEvent.ACTION_UP, x1 + d1));
    }

    /**
     * Builds one pointer per x, with ids 0 upward, all fingers at y 100; down is the gesture's
     * start and time is this event's moment.
     */
    MotionEvent event(long down, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // The trailing arguments set meta and button state to 0, x and y precision to 1, and
        // device id, edge flags, source and flags to 0.
        return MotionEvent.obtain(down, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void graphMenuTouchesChangeTheWindowAndStats() {
        // A price that rose in the season's second week.
        backend.market.history.get(Team.DAL).add(1,
                new long[] {9000, backend.market.seasonStart + 10 * 24 * 3600 * 1000L});
        // The point added above is inserted at index 1 of DAL's history, dated 10 × 24 × 3600 ×
        // 1000 = 864,000,000 ms, that is ten days, after seasonStart.
        launchSkipped();
        TeamView v = openTeam(Team.DAL);
        TitledGraph tg = v.graphs;
        Graph g = tg.graph;
        click(tg.menuIcon);
        click(tg.menu.rows.get(0));
        // The width fraction times maxTime − minTime gives the window in ms, which menu row 0
        // should set to one hour, give or take a minute.
        long hour = (long) (g.zoomRect.width() * (g.maxTime - g.minTime));
        assertEquals(3600 * 1000L, hour, 60 * 1000L);

        // The chosen window survives a refresh.
        v.onRefresh();
        // The check below runs only once app().reqs.hasTeam reports false for DAL, so it reads the
        // graph after the refresh.
        waitUntil("refreshed", () -> !app().reqs.hasTeam(Team.DAL));
        assertEquals(hour, (long) (g.zoomRect.width() * (g.maxTime - g.minTime)), 60 * 1000L);

        click(tg.menuIcon);
        // The width and open label after row 4 are the baselines the gestures are compared with.
        click(tg.menu.rows.get(4));
        String open = tg.open.getText().toString();
        float w = g.zoomRect.width();

        // A pinch narrows the window, a drag moves it, and a fling carries on after release. The
        // graph finds its grid when drawn.
        g.draw(new Canvas(Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888)));
        float mid = g.getWidth() / 2f;
        // The fingers start 40 px apart and end 160 px apart (mid − 80 to mid + 80), so this
        // spread must shrink the window.
        twoFingers(g, mid - 20, mid + 20, -60, 60, 300);
        settle();
        assertTrue(g.zoomRect.width() < w);
        float left = g.zoomRect.left;
        // Both fingers move +30 together: a drag with no change in spread.
        twoFingers(g, mid - 40, mid + 40, 30, 30, 300);
        settle();
        assertNotEquals(left, g.zoomRect.left, 1e-6);
        left = g.zoomRect.left;
        // The same kind of move, +60 in only 40 ms, makes a fast release; left is read right after
        // it, and settle must still move the window.
        twoFingers(g, mid - 40, mid + 40, 60, 60, 40);
        float released = g.zoomRect.left;
        settle();
        assertNotEquals(released, g.zoomRect.left, 1e-6);
        // Moving the window must change the open label from its row-4 value.
        assertNotEquals(open, tg.open.getText().toString());
    }
}
