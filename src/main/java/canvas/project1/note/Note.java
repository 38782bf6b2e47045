package canvas.project1.note;

import android.content.Context;
import android.os.Bundle;

import canvas.project1.otra.Js;

import com.android.volley.RequestQueue;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Note {
	public static final long MAX_MS_ACT_SWITCH = 1000;

	/**
	 * A null bundle gives null. A bundle without a "json" extra falls through as an empty string,
	 * which also gives null.
	 */
	public static JsonObject getData(Bundle x){
		return x == null ? null : getData( x.getString("json", "") );
	}
	/**
	 * Returns null unless the text parses as a JSON object with an integer "type" member.
	 */
	public static JsonObject getData(String json){
		JsonObject js = null;
		try{
			if(json != null && json.length() != 0){
				js = new JsonParser().parse(json).getAsJsonObject();

				// This read exists only to reject payloads lacking an integer "type". The
				// exception it throws sends them to the catch.
				int type = js.get("type").getAsInt();
			}
		} catch(Exception err){ /*can't assume this is json*/
			js = null;
		}
		return js;
	}

	public static void showNote(Context ctx, RemoteMessage msg){

	}
	public static void showNote(Context ctx, String title, String body, String json){

	}

	public static void writeDevice(Context ctx, String device){

	}
	/**
	 * Never returns null. If the persisted data cannot be read, both fields are left null.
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

	}
	public static void logout(RequestQueue queue){

	}
	public static void unhookDeviceReq(String device, RequestQueue queue){

	}
	public static void hookupDeviceReq(String device, long userId, String oldDevice, RequestQueue queue){

	}
	public static void hookupUserReq(long userId, RequestQueue queue){

	}

}
