/*
 * Routes push messaging for the app: parses message JSON, posts system notifications whose tap
 * reopens MainActivity, and keeps the device token in the persistent JSON store read and written
 * through Js. The server calls bind or unbind that token to a user. NoteIdService uses
 * readDeviceUser and writeDevice to move a stored user onto a refreshed token. login and logout do
 * nothing when Firebase has no token yet.
 */
package canvas.project1.note;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import canvas.project1.R;
import canvas.project1.app.MainActivity;
import canvas.project1.otra.Js;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class Note {
	public static final long MAX_MS_ACT_SWITCH = 1000;
	/**
	 * Channel id used on API 26 and later; it is created again before each post.
	 */
	static final String CHANNEL = "notes";

	/**
	 * A null bundle gives null, and a missing "json" extra becomes an empty string, which also
	 * yields null.
	 */
	public static JsonObject getData(Bundle x){
		return x == null ? null : getData( x.getString("json", "") );
	}
	/**
	 * Returns null for null, empty, non-object or otherwise unparsable input.
	 */
	public static JsonObject getData(String json){
		JsonObject js = null;
		try{
			if(json != null && json.length() != 0){
				js = new JsonParser().parse(json).getAsJsonObject();

				// The value is unused, but reading "type" as an int makes any object without a
				// numeric "type" throw, so it yields null.
				int type = js.get("type").getAsInt();
			}
		} catch(Exception err){ /*can't assume this is json*/
			js = null;
		}
		return js;
	}

	/**
	 * Passes the message's "title", "body" and "json" data entries straight through; a missing key
	 * becomes null.
	 */
	public static void showNote(Context ctx, RemoteMessage msg){
		Map<String, String> data = msg.getData();
		showNote(ctx, data.get("title"), data.get("body"), data.get("json"));
	}
	/**
	 * Posts a system notification; a tap opens MainActivity with json as its "json" extra.
	 */
	public static void showNote(Context ctx, String title, String body, String json){
		Intent intent = new Intent(ctx, MainActivity.class);
		intent.putExtra("json", json);
		// With FLAG_UPDATE_CURRENT, a later post replaces the extras of a pending tap intent that
		// matches this one.
		PendingIntent tap = PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if(Build.VERSION.SDK_INT >= 26){
			mgr.createNotificationChannel(new NotificationChannel(CHANNEL, "Notes", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, CHANNEL);
		} else {
			builder = new Notification.Builder(ctx);
		}
		builder.setSmallIcon(R.drawable.small_check).setContentTitle(title).setContentText(body)
				.setContentIntent(tap).setAutoCancel(true);
		// The notification id comes from the JSON hash, so a second message with the same JSON
		// replaces the first; null JSON always uses id 0.
		mgr.notify(json == null ? 0 : json.hashCode(), builder.build());
	}

	/**
	 * Read-modify-write keeps every other stored key; if the read throws, only deviceId is
	 * written.
	 */
	public static void writeDevice(Context ctx, String device){
		JsonObject js;
		try{
			js = Js.readPersist(ctx);
		} catch(Exception err){
			js = new JsonObject();
		}
		js.addProperty("deviceId", device);
		Js.writePersist(ctx, js);
	}
	/**
	 * If the store can't be read, both fields stay null; present keys fill in one by one.
	 */
	public static DeviceUser readDeviceUser(Context ctx){
		DeviceUser out = new DeviceUser();
		JsonObject js = null;
		try{
			js = Js.readPersist(ctx);
		} catch(Exception err){
			return out;
		}
		if(js.has("deviceId")) out.device = js.get("deviceId").getAsString();
		if(js.has("userId")) out.userId = js.get("userId").getAsLong();
		return out;
	}

	public static void login(long userId, RequestQueue queue){
		hookupUserReq(userId, queue);
	}
	/**
	 * Unbinding needs the current token; with none, no request is sent.
	 */
	public static void logout(RequestQueue queue){
		String device = FirebaseInstanceId.getInstance().getToken();
		if(device != null) unhookDeviceReq(device, queue);
	}
	public static void unhookDeviceReq(String device, RequestQueue queue){
		JsonObject js = new JsonObject();
		js.addProperty("device", device);
		Req.simpleSend("/unhookDevice", js, queue);
	}
	public static void hookupDeviceReq(String device, long userId, String oldDevice, RequestQueue queue){
		JsonObject js = new JsonObject();
		js.addProperty("device", device);
		js.addProperty("userId", userId);
		// oldDevice is optional and is added only when known, as after a token refresh.
		if(oldDevice != null) js.addProperty("oldDevice", oldDevice);
		Req.simpleSend("/hookupDevice", js, queue);
	}
	/**
	 * Binds this device to the user.
	 */
	public static void hookupUserReq(long userId, RequestQueue queue){
		String device = FirebaseInstanceId.getInstance().getToken();
		if(device != null) hookupDeviceReq(device, userId, null, queue);
	}

}
