/*
 * Sends a user id and key to /getUserInfo and, on success, copies the user's names, email and a
 * correctKey flag from the reply into public fields.
 */
package canvas.project1.profsets;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class UserInfoReq extends Req {
  public long userId;
  public String userKey;
  public String first, last, userName, email;
  public boolean correctKey;

  public UserInfoReq(long userId, String userKey) {
    this.userId = userId;
    this.userKey = userKey;
  }

  @Override public void send(RequestQueue queue) {
    JsonObject js = new JsonObject();
    js.addProperty("userId", userId);
    js.addProperty("userKey", userKey);
    send("/getUserInfo", js, queue);
  }

  @Override public void parse(JsonObject js) {
    // When the inherited result is not 0, the fields keep their defaults of null and false.
    if(result != 0) return;
    first = js.get("first").getAsString();
    last = js.get("last").getAsString();
    email = js.get("email").getAsString();
    userName = js.get("userName").getAsString();
    correctKey = js.get("correctKey").getAsBoolean();
  }
}
