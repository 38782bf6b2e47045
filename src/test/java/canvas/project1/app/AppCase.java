package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import android.support.v4.content.LocalBroadcastManager;

import canvas.project1.otra.Js;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Backend;

/**
 * Runs MainActivity against a fresh stand-in backend on 127.0.0.1, and finds and clicks its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected Backend backend;
    protected ActivityController<MainActivity> ctrl;
    protected MainActivity act;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.startForApp();
        // Each test is a new process: the local broadcasts start with no receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A later run: persist.json as the app leaves it after the intro, with no account saved. */
    protected MainActivity launchLater() {
        JsonObject js = new JsonObject();
        js.add("weeks", new JsonArray());
        JsonArray vals = new JsonArray();
        for (int i = 0; i < 32; i++) {
            vals.add(1000);
        }
        js.add("teamVals", vals);
        Js.writePersist(RuntimeEnvironment.getApplication(), js);
        return launch();
    }

    /** A later run with the login dialog skipped. */
    protected MainActivity launchSkipped() {
        launchLater();
        click(app().setup._login.skip);
        waitUntil("login skipped", () -> app().wheel.dialog == null);
        return act;
    }

    /** A later run logged in as a new account of the stand-in's. */
    protected Backend.Account launchLoggedIn(String name) {
        Backend.Account a = backend.create(name, "pw", "First", "Last", name + "@mail.test");
        launchLater();
        type(app().setup._login.name.edit, name);
        type(app().setup._login.pswd.edit, "pw");
        click(app().setup._login.change);
        click(app().setup._login.go);
        waitUntil("logged in", () -> app().users.userKey != null && app().wheel.dialog == null);
        return a;
    }

    /** Buys on the stand-in directly, as another device of the account would. */
    protected void buy(Backend.Account a, int team, int count) {
        JsonObject in = new JsonObject();
        in.addProperty("userId", a.id);
        in.addProperty("userKey", a.key);
        in.addProperty("team", team);
        in.addProperty("buy", true);
        in.addProperty("count", count);
        long total = 0;
        for (int i = 0; i < count; i++) {
            total += backend.market.ladder(team, true)[0];
        }
        in.addProperty("price", total / count);
        assertEquals(0, backend.call("/accept2", in).get("result").getAsInt());
    }

    protected App app() {
        return act.app;
    }

    protected void type(EditText edit, String text) {
        edit.setText(text);
    }

    protected MainActivity launch() {
        ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctrl.get();
        settle();
        return act;
    }

    /** Lets animations run for a while on the main looper's clock. */
    protected void settle() {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper, letting replies from the stand-in land, until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (cond.getAsBoolean()) {
                settle();
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("never came: " + what);
    }

    protected void waitFor(String text) {
        waitUntil(text, () -> find(text) != null);
    }

    /** The shown TextView whose text contains the given text, or null. */
    protected TextView find(String text) {
        return find(act.getWindow().getDecorView(), text);
    }

    protected static TextView find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until the wheel's note shows the text. */
    protected void waitNote(String text) {
        waitUntil("note " + text, () -> noteText().getText().toString().equals(text));
    }

    protected TextView noteText() {
        ViewGroup note = app().wheel.note;
        for (int i = 0; ; i++) {
            if (note.getChildAt(i) instanceof TextView) {
                return (TextView) note.getChildAt(i);
            }
        }
    }

    /** Drags a finger across the view by dx, dy in a few steps. */
    protected void drag(View v, float x, float y, float dx, float dy) {
        waitUntil("wheel idle", () -> app().wheel.actions.size() == 0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    protected void click(String text) {
        TextView v = find(text);
        if (v == null) {
            fail("not shown: " + text);
        }
        click(v);
    }

    protected void click(View v) {
        // As a person would, wait for the wheel's animations to end first.
        waitUntil("wheel idle", () -> app().wheel.actions.size() == 0);
        if (!v.isShown()) {
            fail("not shown: " + v);
        }
        if (!v.performClick()) {
            // A text inside a clickable parent: the parent takes the click.
            View p = v;
            while (p.getParent() instanceof View && !p.isClickable()) {
                p = (View) p.getParent();
            }
            p.performClick();
        }
        settle();
    }
}
