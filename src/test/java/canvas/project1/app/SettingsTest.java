/*
 * Exercises the profile settings forms, the wrong-key route to login, the contact form and the
 * how-it-works dialog against the in-memory Backend. openSettings goes from the profile gear to
 * the ProfSetsView dialog. open picks a form by number, clicking ops at index state − 1 and
 * waiting until v.state() reports that number. A successful submit shows as the state going back
 * to 0. Checks asserted right after a click need no request, while Backend answers are awaited
 * with waitFor or waitUntil.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;

import canvas.project1.contact.ContactView;
import canvas.project1.otra.Js;
import canvas.project1.otra.Proj;
import canvas.project1.profsets.ProfSetsView;
import canvas.project1.setup.HowView;
import canvas.project1.setup.LoginView;
import canvas.project1.user.UserView;
import canvas.project1.wheel.Wheel;

import org.junit.Test;

import java.time.Duration;

import stub.Backend;

/** Jobs 14 to 16: profile settings, the contact form and the how-it-works dialog. */
public class SettingsTest extends AppCase {

    ProfSetsView openSettings(Backend.Account a) {
        click(app().wheel.nav.prof);
        waitUntil("profile", () -> app().wheel.spokeAt(1) instanceof UserView);
        click(((UserView) app().wheel.spokeAt(1)).gear);
        waitUntil("settings", () -> app().wheel.dialog instanceof ProfSetsView);
        return (ProfSetsView) app().wheel.dialog;
    }

    void open(ProfSetsView v, int state) {
        click(v.ops[state - 1]);
        waitUntil("form", () -> v.state() == state);
    }

    @Test
    public void settingsChangeNamePasswordAndInfo() throws Exception {
        Backend.Account a = launchLoggedIn("setter");
        // A second account owns "taken", so changeUserName finds it with byName, ignoring case,
        // and answers result 1.
        backend.create("taken", "pw", "", "", "t@mail.test");
        ProfSetsView v = openSettings(a);

        open(v, 1);
        // Two letters fail the length check before any request, so the error is looked for at
        // once.
        type(v.changeName.edit, "ab");
        click(v.changeName.submit);
        assertNotNull(find(v, Proj.nameLengthErr()));
        type(v.changeName.edit, "taken");
        click(v.changeName.submit);
        waitFor("User name is already taken.");
        type(v.changeName.edit, "renamed");
        click(v.changeName.submit);
        waitUntil("renamed", () -> v.state() == 0);
        assertEquals("renamed", a.name);
        // The app's cached name must follow the Backend, not just the account.
        assertEquals("renamed", app().users.names.get(a.id));

        open(v, 2);
        // The old password is wrong on purpose: the new and confirm mismatch must be caught first,
        // with no wait.
        type(v.changePass.oldPass.edit, "wrong");
        type(v.changePass.newPass.edit, "new");
        type(v.changePass.confirm.edit, "other");
        click(v.changePass.submit);
        assertNotNull(find(v, "Passwords do not match."));
        type(v.changePass.confirm.edit, "new");
        click(v.changePass.submit);
        waitFor("Incorrect old password.");
        // changePass swaps the key for a fresh UUID and returns it as newUserKey; the app must
        // keep it both in memory and in its persisted data.
        type(v.changePass.oldPass.edit, "pw");
        click(v.changePass.submit);
        waitUntil("new key", () -> v.state() == 0);
        assertEquals("new", a.password);
        assertEquals(a.key, app().users.userKey);
        assertEquals(a.key, Js.readPersist(act).get("userKey").getAsString());

        // This runs after the key change, so keyed in changeUserInfo accepts the request only if
        // the app sent the new key.
        open(v, 3);
        type(v.changeInfo.first.edit, "Sam");
        type(v.changeInfo.last.edit, "Setter");
        type(v.changeInfo.email.edit, "sam@mail.test");
        click(v.changeInfo.submit);
        waitUntil("info", () -> v.state() == 0);
        assertEquals("Sam", a.first);
        assertEquals("sam@mail.test", a.email);
        // The last name is checked on the app's settings state rather than on the account.
        assertEquals("Setter", app().profSets.last);
    }

    @Test
    public void aWrongKeyLeadsToTheLoginDialog() {
        Backend.Account a = launchLoggedIn("stale");
        ProfSetsView v = openSettings(a);
        open(v, 3);
        // keyed now fails, so changeUserInfo answers result 1, which must bring up LoginView.
        a.key = "changed elsewhere";
        click(v.changeInfo.submit);
        waitUntil("login", () -> app().wheel.dialog instanceof LoginView);

        // The user info asked for at each resume sees the wrong key too.
        ctrl.pause().stop().destroy();
        // The first activity was torn down just above, so this one launches fresh as a different
        // user.
        Backend.Account b = launchLoggedIn("stale2");
        b.key = "changed elsewhere";
        // getUserInfo compares the key sent with the account's and answers correctKey false once
        // it has changed.
        ctrl.pause().resume();
        waitUntil("login", () -> app().wheel.dialog instanceof LoginView);
    }

    @Test
    public void contactUsSendsTheMessage() {
        launchSkipped();
        Wheel w = app().wheel;
        click(w.nav.main);
        click(w.panel.contact);
        waitUntil("contact", () -> w.dialog instanceof ContactView);
        ContactView v = (ContactView) w.dialog;
        // The message field must use the plain text class, whatever variation flags it carries.
        assertEquals(InputType.TYPE_CLASS_TEXT, v.msg.getInputType() & InputType.TYPE_MASK_CLASS);
        click(v.submit);
        // With every field empty, Submit must leave backend.messages empty.
        assertTrue(backend.messages.isEmpty());
        v.subj.setText("Hello");
        v.msg.setText("Prices look great");
        v.email.setText("me@mail.test");
        // The thanks shows for a moment after Submit.
        v.submit.performClick();
        // 700 ms of main-looper time passes after the click, so the thanks text is looked for
        // while it still shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNotNull(find("Thanks for reaching out!"));
        waitUntil("sent", () -> backend.messages.size() == 1);
        // /contact stores the request body as received, so these keys are the app's own field
        // names.
        assertEquals("Prices look great", backend.messages.get(0).get("msg").getAsString());
        assertEquals("Hello", backend.messages.get(0).get("subject").getAsString());
    }

    @Test
    public void howItWorksOpensAndCloses() {
        launchSkipped();
        Wheel w = app().wheel;
        click(w.nav.main);
        click(w.panel.how);
        waitUntil("how", () -> w.dialog instanceof HowView);
        click("Got It!");
        waitUntil("closed", () -> w.dialog == null);
    }
}
