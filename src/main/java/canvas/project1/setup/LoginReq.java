/*
 * Builds a JSON body for either account creation or login and sends it to the matching endpoint.
 * On a zero result, parse reads the user id and key, plus the server's user name for login only,
 * into the public output fields.
 */
package canvas.project1.setup;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class LoginReq extends Req {

	@Override
	public void send(RequestQueue queue) {
		JsonObject js = new JsonObject();
		js.addProperty("user", name);
		js.addProperty("password", password);
		if (create) {
			js.addProperty("first", first);
			js.addProperty("last", last);
			js.addProperty("email", email);
		} else {
			// Only the login path sends this flag; account creation leaves it out.
			js.addProperty("ignoreCase", true);
		}
		send(create ? "/createLogin" : "/login", js, queue);
	}

	@Override
	public void parse(JsonObject js) {
		if (result == 0) {
			userId = js.get("userId").getAsLong();
			userKey = js.get("userKey").getAsString();
			if (!create) {
				outUserName = js.get("userName").getAsString();
			}
		}
	}

	public String name;
	public String password;
	public boolean create;

	public String first, last, email;

	// out.
	public long userId;
	public String userKey;
	public String outUserName;

}
