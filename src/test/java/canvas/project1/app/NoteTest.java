/*
 * Covers push notifications. Messages are handed straight to NoteMsgService. Device binding on the
 * Backend is followed through login, logout and token refresh. The parsing rules of Note.getData
 * are checked directly. Whether a message becomes an in-app note or a system notification depends
 * on whether the activity is alive, so the first test checks both states in turn.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import canvas.project1.note.Note;
import canvas.project1.note.NoteIdService;
import canvas.project1.note.NoteMsgService;
import canvas.project1.otra.Js;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.Backend;

/** Job 18: push notifications. */
public class NoteTest extends AppCase {

    /**
     * Payload for the json entry. type is an int, which getData requires. team 15 is read back
     * from the notification's tap intent.
     */
    static final String JSON = "{\"type\":3,\"team\":15}";

    /**
     * Builds a data-only message with the title, body and json keys that NoteMsgService reads.
     */
    RemoteMessage message(String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Market news");
        data.put("body", body);
        data.put("json", JSON);
        return new RemoteMessage(data);
    }

    /**
     * Reads every notification posted so far through Robolectric's shadow of the system
     * NotificationManager.
     */
    List<Notification> notifications() {
        NotificationManager mgr = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(mgr).getAllNotifications();
    }

    @Test
    public void aMessageShowsInTheAppOrAsANotificationThatOpensIt() {
        launchSkipped();
        // The service is built apart from the activity, so the same instance still works after the
        // activity is destroyed.
        NoteMsgService service = Robolectric.buildService(NoteMsgService.class).create().get();
        service.onMessageReceived(message("Chiefs are up 10%"));
        waitNote("Chiefs are up 10%");
        // While the activity runs, the message shows only as the wheel's note.
        assertTrue(notifications().isEmpty());

        // Once the activity is destroyed, the same call must post a notification whose tap intent
        // opens MainActivity and carries the json payload as extras.
        ctrl.pause().stop().destroy();
        service.onMessageReceived(message("Market opens soon"));
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("Market opens soon", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(15, Note.getData(tap.getExtras()).get("team").getAsInt());
    }

    @Test
    public void loginBindsAndLogoutUnbindsTheDevice() {
        String device = FirebaseInstanceId.getInstance().getToken();
        Backend.Account a = launchLoggedIn("noted");
        // backend.devices maps a device token to an account id. The -1 default keeps the
        // comparison from unboxing a null while the device is still unbound.
        waitUntil("bound", () -> a.id == backend.devices.getOrDefault(device, -1L));
        click(app().wheel.nav.main);
        click("Sign Out");
        waitUntil("unbound", () -> !backend.devices.containsKey(device));
    }

    @Test
    public void tokenRefreshSavesTheDeviceAndItOutlivesWritePersist() throws Exception {
        Backend.Account a = launchLoggedIn("refresh");
        String device = FirebaseInstanceId.getInstance().getToken();
        // Clearing the Backend's bindings makes sure the next binding comes from onTokenRefresh
        // and not from the login.
        backend.devices.clear();
        Robolectric.buildService(NoteIdService.class).create().get().onTokenRefresh();
        // The token is in persist.json as soon as onTokenRefresh returns, before any reply.
        assertEquals(device, Js.readPersist(act).get("deviceId").getAsString());
        waitUntil("bound", () -> a.id == backend.devices.getOrDefault(device, -1L));
        // Pausing rewrites persist.json, and deviceId and userId must both survive that rewrite.
        ctrl.pause();
        assertEquals(device, Js.readPersist(act).get("deviceId").getAsString());
        assertEquals(a.id, Js.readPersist(act).get("userId").getAsLong());
    }

    @Test
    public void getDataTakesOnlyJsonWithAnIntType() {
        // A null bundle, an empty bundle, text that is not JSON, a JSON array, an object without
        // type and a string type each give null. Only an object with an int type passes.
        assertNull(Note.getData((Bundle) null));
        assertNull(Note.getData(new Bundle()));
        assertNull(Note.getData("not json"));
        assertNull(Note.getData("[1,2]"));
        assertNull(Note.getData("{\"team\":1}"));
        assertNull(Note.getData("{\"type\":\"news\"}"));
        Bundle b = new Bundle();
        b.putString("json", JSON);
        assertNotNull(Note.getData(b));
        // The result holds the json entry's fields only, not the message body.
        assertFalse(Note.getData(JSON).has("body"));
    }
}
