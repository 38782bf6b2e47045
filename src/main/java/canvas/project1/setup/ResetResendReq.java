/*
 * Posts only the user id to the /resetResend endpoint; nothing is read back from the reply here.
 */
package canvas.project1.setup;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ResetResendReq extends Req {

	public ResetResendReq(long userId) {
		this.userId = userId;
	}

	@Override
	public void send(RequestQueue queue) {
		JsonObject js = new JsonObject();
		js.addProperty("userId", userId);
		send("/resetResend", js, queue);
	}

	public long userId;
}
