/*
 * Checks the offers list and trading against market state set on the Backend before launch. Tiles
 * are looked up by team index. Shown prices are compared with the Backend's ladders through
 * Price.toString and Price.parse. Trades go through the AcceptDialog that a price click opens. The
 * waits rely on app flags such as offers.hasData and on backend.hits, which counts requests to one
 * endpoint, so refetches can be seen.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import canvas.project1.offer.AcceptDialog;
import canvas.project1.offer.OfferView;
import canvas.project1.otra.Price;
import canvas.project1.setup.LoginView;
import canvas.project1.team.Team;

import org.junit.Test;

import java.time.Duration;

import stub.Backend;

/** Jobs 7 and 8: the offers list and trading. */
public class OfferTest extends AppCase {

    /**
     * The offers view keeps one tile per team index.
     */
    OfferView tile(int team) {
        return app().offers.view.offers.get(team);
    }

    void waitOffers() {
        waitUntil("offers", () -> app().offers.hasData);
    }

    @Test
    public void offersListShowsEveryTeamOpenFirst() {
        // Market state is set before launch because the first fetch happens at launch.
        backend.market.teamOpens[Team.ATL] = false;
        launchSkipped();
        waitOffers();
        // All 32 tiles exist. Only a closed team's price is INVISIBLE, which hides it but keeps
        // its space in the layout.
        for (int t = 0; t < 32; t++) {
            boolean open = t != Team.ATL;
            assertEquals(open ? View.VISIBLE : View.INVISIBLE, tile(t).leftPrice.getVisibility());
        }
        // The left price shows the first entry of the buy ladder and the right price the first
        // entry of the sell ladder.
        assertEquals("BUY @ " + Price.toString(backend.market.ladder(Team.BUF, true)[0]),
                tile(Team.BUF).leftPrice.getText().toString());
        assertEquals("SELL @ " + Price.toString(backend.market.ladder(Team.BUF, false)[0]),
                tile(Team.BUF).rightPrice.getText().toString());
        // "Open first" means the one closed team sorts to the last of the 32 places, index 31.
        assertEquals(Team.ATL, (int) app().offers.view.order.get(31));

        // A pull to refresh fetches the moved prices.
        backend.market.values[Team.BUF] += 500;
        // Raising BUF's value moves its ladder, so the refreshed buy label differs from the first
        // one.
        app().offers.view.onRefresh();
        waitUntil("new price", () -> tile(Team.BUF).leftPrice.getText().toString().equals(
                "BUY @ " + Price.toString(backend.market.ladder(Team.BUF, true)[0])));
    }

    @Test
    public void closedMarketShowsTheBannerAndHidesPrices() {
        // This marketOpen value makes the app show the closed banner for every team.
        backend.market.marketOpen = 2;
        launchSkipped();
        waitOffers();
        assertNotNull(find("Market is Temporarily Closed."));
        assertEquals(View.INVISIBLE, tile(Team.BUF).leftPrice.getVisibility());

        // Hidden prices get placeholders from 8000 to 9999, the sell price below the buy price.
        app().offers.view.setNoEmpty();
        // Each of the 32 placeholders must fall in the range from 8000 to 9999 and keep the sell
        // price below the buy price.
        for (int t = 0; t < 32; t++) {
            long buy = Price.parse(tile(t).leftPrice.getText().toString());
            assertTrue(buy >= 8000 && buy < 10000);
            assertTrue(Price.parse(tile(t).rightPrice.getText().toString()) < buy);
        }
    }

    @Test
    public void offersRefreshAgainAfterAPause() {
        launchSkipped();
        waitOffers();
        // The baseline is taken after resume, so a fetch caused by the resume counts toward it.
        ctrl.pause().resume();
        int before = backend.hits("/offers3");
        for (int i = 0; i < 2; i++) {
            int n = backend.hits("/offers3");
            // Each round moves the looper clock 121 seconds and must produce a new fetch, so the
            // refresh repeats while the app stays resumed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            waitUntil("auto refresh", () -> backend.hits("/offers3") > n);
        }
        // Two rounds, each adding at least one fetch, give at least two more than the baseline.
        assertTrue(backend.hits("/offers3") >= before + 2);
    }

    /**
     * Waits for the tile's own animations, which the wheel-idle wait in click does not cover. Then
     * it requires the shown dialog to be the offers' AcceptDialog.
     */
    AcceptDialog priceClick(int team, boolean buy) {
        OfferView v = tile(team);
        waitUntil("tile idle", () -> v.anims.size() == 0);
        click(buy ? v.leftPrice : v.rightPrice);
        waitUntil("accept dialog", () -> app().wheel.dialog != null
                && app().wheel.dialog == app().offers._accept);
        return app().offers._accept;
    }

    @Test
    public void buyAndSellChangeCashAndCounts() {
        Backend.Account a = launchLoggedIn("trader");
        waitOffers();
        // The trade guards read the user's data, so trading waits until it has loaded.
        waitUntil("my data", () -> app().users.datas.get(a.id) != null);
        long price = backend.market.ladder(Team.KC, true)[0];
        AcceptDialog d = priceClick(Team.KC, true);
        assertTrue(app().wheel.dialog == d);
        click(d.submit);
        waitUntil("bought", () -> a.counts[Team.KC] == 1);
        // One share at the first buy price: cash falls from START_CASH by exactly that price.
        assertEquals(Backend.START_CASH - price, a.cash);
        assertEquals(1, app().users.datas.get(a.id).counts[Team.KC]);
        waitUntil("dialog closed", () -> app().wheel.dialog == null);

        long sell = backend.market.ladder(Team.KC, false)[0];
        // Buying moved the ladder. Waiting until the app shows the new sell price makes the sale
        // go at the price the assertion uses.
        waitUntil("new ladder", () -> app().offers.grads[Team.KC].sellPrice() == sell);
        d = priceClick(Team.KC, false);
        click(d.submit);
        waitUntil("sold", () -> a.counts[Team.KC] == 0);
        // After the sale, cash is START_CASH minus the buy price plus the sell price.
        assertEquals(Backend.START_CASH - price + sell, a.cash);
        assertEquals(0, app().users.datas.get(a.id).counts[Team.KC]);
    }

    @Test
    public void tradeGuardsAndResults() {
        launchSkipped();
        waitOffers();
        // Logged out, a price click opens the login dialog and not the trade dialog.
        click(tile(Team.KC).leftPrice);
        waitUntil("login", () -> app().wheel.dialog instanceof LoginView);

        Backend.Account a = backend.create("poor", "pw", "", "", "poor@mail.test");
        // Zero cash set before the login.
        a.cash = 0;
        ctrl.pause().stop().destroy();
        launchLoggedIn("poor");
        waitOffers();
        waitUntil("my data", () -> app().users.datas.get(a.id) != null);
        click(tile(Team.KC).leftPrice);
        // With zero cash and zero shares, both price clicks end in a note and no dialog.
        waitNote("Not enough cash to buy.");
        click(tile(Team.KC).rightPrice);
        waitNote("No shares to sell.");

        // The server holds fewer shares than the app knows of: a partial sale, then none.
        a.counts[Team.KC] = 2;
        // Refetches the user's data so the app learns the counts changed on the Backend.
        app().reqs.me(a.id);
        waitUntil("counts", () -> app().users.datas.get(a.id).counts[Team.KC] == 2);
        AcceptDialog d = priceClick(Team.KC, false);
        // Fixing the share range at 2 to 2 forces a two-share sale. The Backend then holds one
        // share fewer, so only one share can be sold.
        d.shares.setMinMax(2, 2);
        a.counts[Team.KC] = 1;
        click(d.submit);
        waitNote("Some shares weren't able to be traded.");
        assertEquals(0, a.counts[Team.KC]);
        waitUntil("counts", () -> app().users.datas.get(a.id).counts[Team.KC] == 0
                && app().wheel.dialog == null);

        // This time the Backend has no share left when the sale is submitted, so nothing is
        // traded.
        a.counts[Team.KC] = 1;
        app().reqs.me(a.id);
        waitUntil("counts", () -> app().users.datas.get(a.id).counts[Team.KC] == 1);
        d = priceClick(Team.KC, false);
        a.counts[Team.KC] = 0;
        click(d.submit);
        waitNote("Unable to trade shares.");

        // A price that moved is refused, and the offers are fetched again.
        a.counts[Team.KC] = 1;
        app().reqs.me(a.id);
        waitUntil("counts", () -> app().users.datas.get(a.id).counts[Team.KC] == 1
                && app().wheel.dialog == null);
        // The same note was shown just before, so clearing it lets waitNote see the new one.
        noteText().setText("");
        d = priceClick(Team.KC, false);
        // The value moves after the dialog opened, so the submitted price no longer matches and
        // the share is kept.
        backend.market.values[Team.KC] += 100;
        int offers = backend.hits("/offers3");
        click(d.submit);
        waitNote("Unable to trade shares.");
        waitUntil("offers again", () -> backend.hits("/offers3") > offers);
        assertEquals(1, a.counts[Team.KC]);
    }
}
