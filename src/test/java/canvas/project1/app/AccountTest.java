/*
 * Drives the account screens end to end through MainActivity. Each test launches the app through
 * AppCase against a fresh Backend, types into the login or reset views, clicks, and then runs the
 * main looper until the app's state or a shown text changes. Assertions compare the app's own
 * fields, such as users.userKey and wheel.dialog, with the account records the Backend keeps, so a
 * mismatch on either side fails the test. The helpers stepThroughIntro, signUp, openPanel and
 * forgot each expect the screen they act on to be shown already.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import canvas.project1.setup.IntroView;
import canvas.project1.setup.LoginView;
import canvas.project1.setup.ResetView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Backend;

/** Jobs 2 to 6: the intro, creating an account, logging in and out, and resetting a password. */
public class AccountTest extends AppCase {

    void stepThroughIntro() {
        IntroView intro = app().setup._intro;
        // The cap of ten clicks turns an intro that never reaches its last page into a failed
        // assertion rather than an endless loop.
        for (int i = 0; i < 10 && find("Happy Trading!") == null; i++) {
            click(intro);
        }
        assertNotNull(find("Happy Trading!"));
        // One click past the last page closes the intro. The wait holds until the wheel has
        // dropped its intro reference.
        click(intro);
        waitUntil("intro closed", () -> app().wheel.intro == null);
    }

    @Test
    public void introStepsToHappyTradingThenTheLoginDialog() {
        launch();
        stepThroughIntro();
        // A first-run intro hands over to the login dialog.
        assertTrue(app().wheel.dialog instanceof LoginView);
    }

    @Test
    public void tutorialReplaysTheIntroWithoutTheLoginDialog() {
        // launchLoggedIn has already closed the login dialog. A replay started from the panel's
        // tutorial button must therefore end with no dialog at all.
        launchLoggedIn("tutor");
        click(app().wheel.panel.tutorial);
        // The replayed intro's first page must be shown before stepping starts, or the first
        // clicks would land on the panel.
        waitFor("welcome to the market");
        stepThroughIntro();
        assertNull(app().wheel.dialog);
    }

    LoginView signUp(String name, String pswd) {
        LoginView v = app().setup._login;
        type(v.name.edit, name);
        type(v.pswd.edit, pswd);
        type(v.first.edit, "Ann");
        type(v.last.edit, "Lee");
        type(v.email.edit, name + "@mail.test");
        click(v.go);
        return v;
    }

    /**
     * Here a single click of the main button must open the side panel, where "Sign Out" lives.
     */
    void openPanel() {
        click(app().wheel.nav.main);
        waitUntil("panel shown", () -> app().wheel.isPanelShown);
    }

    @Test
    public void createAccountLogsIn() {
        launchLater();
        // The Backend's record, looked up by name, must hold the same key the app saved, and the
        // password as typed.
        signUp("alice", "secret");
        waitUntil("logged in", () -> app().users.userKey != null);
        Backend.Account a = backend.byName("alice", false);
        assertEquals(a.key, app().users.userKey);
        assertEquals("secret", a.password);
        openPanel();
        assertNotNull(find("Sign Out"));
    }

    @Test
    public void createAccountErrors() {
        // bob exists beforehand, so the third sign-up hits a name clash.
        backend.create("bob", "pw", "", "", "bob@mail.test");
        launchLater();
        signUp("ab", "x");
        // The two length errors are checked with find right after the click settles, so the app
        // must reject "ab" (2 characters, under 3) and an empty password before any reply arrives.
        // The clash needs the Backend's answer, so that case uses waitFor.
        assertNotNull(find("User names must be between 3 and 15 characters long."));
        signUp("abc", "");
        assertNotNull(find("Passwords must be between 1 and 32 characters long."));
        signUp("bob", "x");
        waitFor("The user name \"@bob\" is already taken.");
        // None of the three failures may leave a key saved.
        assertNull(app().users.userKey);

        // A tap beside the dialog ends the edit in progress.
        LoginView v = app().setup._login;
        v.email.edit.requestFocus();
        assertTrue(v.email.edit.hasFocus());
        click(app().wheel.overlay);
        assertFalse(v.email.edit.hasFocus());
    }

    @Test
    public void logInWithAnAccount() {
        Backend.Account a = launchLoggedIn("carol");
        assertEquals(a.id, app().users.myId);
        assertEquals("carol", app().users.names.get(a.id));
    }

    @Test
    public void logInErrors() {
        backend.create("dave", "right", "", "", "dave@mail.test");
        launchLater();
        LoginView v = app().setup._login;
        // change switches the dialog from sign-up to login mode.
        click(v.change);
        assertTrue(v.isLogin());
        type(v.name.edit, "dave");
        type(v.pswd.edit, "wrong");
        click(v.go);
        waitFor("Incorrect password.");
        // Only the name changes, so the password field still holds "wrong". The unknown name must
        // be reported before any password check.
        type(v.name.edit, "nobody");
        click(v.go);
        waitFor("Couldn't find any users named \"@nobody\".");
        assertNull(app().users.userKey);
    }

    @Test
    public void accountStaysAcrossRestartsUntilLogout() {
        Backend.Account a = launchLoggedIn("erin");
        // launch, not launchLater, keeps persist.json as the app wrote it, so the new App has to
        // read the saved key back and skip the dialog.
        ctrl.pause().stop().destroy();
        launch();
        assertEquals(a.key, app().users.userKey);
        assertNull(app().wheel.dialog);

        openPanel();
        // Signing out has to clear the saved key, so the next cold start opens with the login
        // dialog again.
        click("Sign Out");
        waitUntil("login dialog", () -> app().wheel.dialog instanceof LoginView);
        ctrl.pause().stop().destroy();
        launch();
        assertNull(app().users.userKey);
        assertTrue(app().wheel.dialog instanceof LoginView);
    }

    /**
     * Reaches the reset dialog through login mode and the forgot link, then submits the query from
     * its email field. The two reset tests pass a user name and an email address, and both must
     * find the account.
     */
    ResetView forgot(String query) {
        launchLater();
        LoginView v = app().setup._login;
        click(v.change);
        click(v.forgot);
        waitUntil("reset dialog", () -> app().wheel.dialog instanceof ResetView);
        ResetView r = app().setup._reset;
        type(r.email, query);
        click(r.submit);
        return r;
    }

    @Test
    public void forgotPasswordResetsAndLogsIn() {
        Backend.Account a = backend.create("fay", "old", "", "", "fay@mail.test");
        ResetView r = forgot("fay");
        waitFor("An email has been sent to");
        // A resend must succeed after the first send. The code is then read from the account
        // record, as the user would read it from the email.
        click(r.resend);
        waitFor("Successfully resent email.");
        type(r.code, a.resetCode);
        type(r.newPass, "new");
        type(r.confirm, "new");
        click(r.submit);
        waitFor("Successfully reset password.");
        // A successful reset changes the password on the Backend and logs the app in with the
        // account's existing key.
        assertEquals("new", a.password);
        assertEquals(a.key, app().users.userKey);
    }

    @Test
    public void resetCodeErrors() {
        Backend.Account a = backend.create("gus", "old", "", "", "gus@mail.test");
        ResetView r = forgot("gus@mail.test");
        waitFor("An email has been sent to");
        // "000" is a code that must not match.
        type(r.code, "000");
        type(r.newPass, "new");
        type(r.confirm, "other");
        click(r.submit);
        // The mismatch is checked in the app without waiting, so it comes before any request is
        // sent.
        assertNotNull(find("Passwords do not match."));
        type(r.confirm, "new");
        click(r.submit);
        waitFor("Reset code is incorrect.");
        // An expiry of 0 lies in the past, so the correct code is now refused as expired, and the
        // password stays "old".
        a.resetExpires = 0;
        type(r.code, a.resetCode);
        click(r.submit);
        waitFor("This reset code has expired. Please try again.");
        assertEquals("old", a.password);
    }
}
