/*
 * Sends the user id, reset token and new password to the reset endpoint. On a zero result, it
 * reads back the user key and user name the server returns.
 */
package canvas.project1.setup;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ResetPswdReq extends Req {

	/**
	 * Argument order is user id, new password, token, which differs from the token-first field
	 * declaration.
	 */
	public ResetPswdReq(long userId, String newPass, String token) {
		this.userId = userId;
		this.token = token;
		this.newPass = newPass;
	}

	@Override
	public void send(RequestQueue queue) {
		JsonObject js = new JsonObject();
		js.addProperty("userId", userId);
		js.addProperty("token", token);
		js.addProperty("newP", newPass);
		send("/resetPswd", js, queue);
	}

	@Override
	public void parse(JsonObject js) {
		if (result == 0) {
			userKey = js.get("userKey").getAsString();
			userName = js.get("userName").getAsString();
		}
	}

	public String token, newPass;
	public long userId;

	public String userKey, userName;

}
