/*
 * Drives the profile, leaderboard and search screens from start to finish against the in-memory
 * Backend. Each test first sets up accounts and trades there, then reads those same accounts back
 * to check what the views show. Each test seeds state with backend.create and buy, launches with
 * launchLoggedIn or launchSkipped, and clicks through the wheel's nav. It then polls with
 * waitUntil, because the views fill only after the Backend answers. profileOf is the shared wait
 * that the other tests use before asserting on a profile.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import canvas.project1.leader.LeaderVal;
import canvas.project1.leader.LeadersView;
import canvas.project1.otra.Price;
import canvas.project1.team.Team;
import canvas.project1.team.TeamView;
import canvas.project1.user.UserView;
import canvas.project1.wheel.Wheel;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import stub.Backend;

/** Jobs 11 to 13: user profiles, the leaderboard and search. */
public class ProfileTest extends AppCase {

    UserView profileOf(long userId) {
        // All three checks must hold together: a UserView for another user, or one still without
        // its info, would let the asserts run on stale text.
        waitUntil("profile", () -> app().wheel.spokeAt(1) instanceof UserView
                && app().users.idFor((UserView) app().wheel.spokeAt(1)) == userId
                && ((UserView) app().wheel.spokeAt(1)).hasInfo);
        return (UserView) app().wheel.spokeAt(1);
    }

    @Test
    public void ownProfileShowsWorthCountsAndTrades() {
        Backend.Account a = backend.create("owner", "pw", "Olga", "Wren", "o@mail.test");
        // Twelve one-unit buys of teams 0 to 11, plus the KC buy below, make 13 trades, which the
        // More check counts on.
        for (int i = 0; i < 12; i++) {
            buy(a, i, 1);
        }
        buy(a, Team.KC, 3);
        launchLoggedIn("owner");
        click(app().wheel.nav.prof);
        UserView v = profileOf(a.id);
        waitUntil("cash", () -> v.cash.getText().toString().equals(Price.toString(a.cash, 3)));
        assertNotNull(find(v, "Total Portfolio Value:"));
        // The shown worth must equal what backend.market.worth computes for the same account,
        // formatted the same way.
        assertEquals(Price.toString(backend.market.worth(a), 3), v.net.getText().toString());
        // The gear shows on the user's own profile; the leaderboard test checks that it is hidden
        // on someone else's.
        assertTrue(v.gear.isShown());
        assertNotNull(find(v.trades, "Bought  1 x"));

        // More shows all 13 trades, less the first ten again.
        int shown = visibleRows(v);
        // shown was taken before More, so Less is compared with what the first view had rather
        // than with a fixed count.
        click(v.trades.moreLess.more);
        waitUntil("more", () -> visibleRows(v) == 13);
        click(v.trades.moreLess.less);
        waitUntil("less", () -> visibleRows(v) == shown);

        // By team shows the team comb; a team picks its trades; by time shows them all again.
        click(v.trades.menuIcon);
        click(v.trades.menu.rows.get(0));
        waitUntil("comb", () -> v.trades.teams.isShown());
        click(v.trades.menuIcon);
        click(v.trades.menu.rows.get(1));
        waitUntil("no comb", () -> !v.trades.teams.isShown());

        // A count tile opens its team.
        click(v.counts.images.get(0));
        waitUntil("team", () -> app().wheel.spokeAt(1) instanceof TeamView);
    }

    /**
     * A row counts only when it is VISIBLE and its alpha is above zero, so a row that is still in
     * the list but faded to alpha 0 is not counted.
     */
    int visibleRows(UserView v) {
        int n = 0;
        for (View r : v.trades.rows) {
            n += r.getVisibility() == View.VISIBLE && r.getAlpha() > 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void leaderboardRanksByWorthAndOpensProfiles() {
        Backend.Account rich = backend.create("rich", "pw", "Rita", "Rich", "r@mail.test");
        // Five times the starting cash should put rich first; poorer, with cash 10, is expected
        // last.
        rich.cash = 5 * Backend.START_CASH;
        // With an empty first and last name, /leaders sends firstLast as the trimmed blank string,
        // not null, so poorer still gets a row.
        Backend.Account poor = backend.create("poorer", "pw", "", "", "p@mail.test");
        poor.cash = 10;
        Backend.Account me = launchLoggedIn("middle");
        click(app().wheel.nav.leaders);
        // Backend.leaders lists accounts in creation order (rich, poorer, middle), so the rich,
        // middle, poorer order checked below comes from the app's own ranking.
        waitUntil("rows", () -> app().leaders._view != null && app().leaders._view.rows.size() == 3);
        LeadersView v = app().leaders._view;
        assertEquals("@rich", v.rows.get(0).handle.getText().toString());
        assertEquals("@poorer", v.rows.get(2).handle.getText().toString());
        assertTrue(v.myRow.isShown());
        assertEquals("@middle", v.myRow.handle.getText().toString());
        // An entry with no full name is skipped, the rest of the list stands.
        JsonArray list = JsonParser.parseString("[{\"name\":\"a\",\"firstLast\":null},"
                + "{\"name\":\"b\",\"firstLast\":\"B B\",\"hasProfPic\":false,\"userId\":2,\"price\":5}]").getAsJsonArray();
        assertEquals(1, LeaderVal.fromJs(list).size());

        click(v.rows.get(0));
        UserView p = profileOf(rich.id);
        // The settings gear must stay hidden on another user's profile.
        assertFalse(p.gear.isShown());
        assertEquals(Price.toString(rich.cash, 3), p.cash.getText().toString());
        // Opening someone else's profile must leave the logged-in id unchanged.
        assertEquals(me.id, app().users.myId);
    }

    @Test
    public void searchFindsTeamsAndUsers() {
        Backend.Account z = backend.create("zelda", "pw", "Zelda", "Quinn", "z@mail.test");
        Backend.Account h = backend.create("hidden", "pw", "", "", "hidden@mail.test");
        launchSkipped();
        Wheel w = app().wheel;
        click(w.nav.search);
        waitUntil("bar", w::isSearchShown);

        // Typing lists the teams at once, and the users that /fuzzy2 finds.
        w.searchEdit().setText("Zeld");
        // Backend.resembles lowercases both sides, so "zelda" contains "zeld". "hidden" is five
        // edits from "zeld", and 3 × 5 = 15 exceeds max(6, 4) = 6, so only one user comes back.
        waitUntil("user row", () -> app().search.users.size() == 1 && find(w.searchResults(), "zelda") != null);
        click(find(w.searchResults(), "zelda"));
        profileOf(z.id);

        click(w.nav.search);
        w.searchEdit().setText("Packers");
        waitUntil("team row", () -> find(w.searchResults(), Team.NAMES[Team.GB]) != null);
        click(find(w.searchResults(), Team.NAMES[Team.GB]));
        waitUntil("team", () -> app().wheel.spokeAt(1) instanceof TeamView);

        // The icon with an address the app doesn't know asks /userSearch4.
        click(w.nav.search);
        // byNameOrEmail matches the email ignoring case, so the hidden account is found even
        // though the name search never listed it.
        w.searchEdit().setText("hidden@mail.test");
        click(w.searchBar.icon);
        profileOf(h.id);

        click(w.nav.search);
        // No name or email matches, so /userSearch4 answers result 1 and the app shows its
        // no-results text.
        w.searchEdit().setText("nobody@mail.test");
        click(w.searchBar.icon);
        waitFor("Could not find any results for \"nobody@mail.test\"");
    }
}
