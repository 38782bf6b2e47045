package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import canvas.project1.leader.LeadersView;
import canvas.project1.offer.OffersView;
import canvas.project1.setup.HowView;
import canvas.project1.team.Team;
import canvas.project1.team.TeamView;
import canvas.project1.wheel.Wheel;

import org.junit.Test;

/** Job 19: moving between pages, the bottom nav, the side panel and the back key. */
public class NavTest extends AppCase {

    boolean showing(Class<?> page) {
        return page.isInstance(app().wheel.spokeAt(1));
    }

    @Test
    public void pagesNavAndPanelAndBack() {
        launchSkipped();
        Wheel w = app().wheel;
        waitUntil("offers", () -> app().offers.hasData);
        click(app().offers.view.offers.get(Team.SEA).main);
        waitUntil("team page", () -> showing(TeamView.class));

        // Back returns to the offers; a fling to the left comes forward to the team again.
        act.onBackPressed();
        waitUntil("offers page", () -> showing(OffersView.class));
        drag(w, w.getWidth() * 0.8f, w.getHeight() / 2f, -w.getWidth() * 0.6f, 0);
        waitUntil("team again", () -> showing(TeamView.class));
        drag(w, w.getWidth() * 0.2f, w.getHeight() / 2f, w.getWidth() * 0.6f, 0);
        waitUntil("offers again", () -> showing(OffersView.class));
        // A drag past the next page stops at it.
        drag(w, w.getWidth() * 0.9f, w.getHeight() / 2f, -w.getWidth() * 1.2f, 0);
        waitUntil("team once more", () -> showing(TeamView.class));

        click(w.nav.leaders);
        waitUntil("leaders", () -> showing(LeadersView.class));
        click(w.nav.search);
        waitUntil("search bar", w::isSearchShown);
        // Pasted newlines are dropped, the search stays one line.
        w.searchEdit().setText("Seat\n\ntle\n");
        assertEquals("Seattle", w.searchEdit().getText().toString());
        act.onBackPressed();
        waitUntil("search closed", () -> !w.isSearchShown());

        // The main button goes home, then opens and closes the panel.
        click(w.nav.main);
        waitUntil("home", () -> showing(OffersView.class) && app().acts.index == 0);
        click(w.nav.main);
        waitUntil("panel", () -> w.isPanelShown);
        click(w.nav.main);
        waitUntil("panel closed", () -> !w.isPanelShown);

        // Back dismisses a dialog, and at the root lets the activity finish.
        click(w.nav.main);
        click(w.panel.how);
        waitUntil("how", () -> w.dialog instanceof HowView);
        act.onBackPressed();
        waitUntil("how closed", () -> w.dialog == null);
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void offlineRefreshSaysNoInternet() {
        launchSkipped();
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app().offers.view.onRefresh();
        waitNote("No internet connection.");
        assertNull(app().reqs.reqs.peek());
    }
}
