/*
 * Posts a query to "/emailPass" and reads the reply by the result code the base request sets. Code
 * 0 yields a user id and an email; code 1 may yield suggestion strings.
 */
package canvas.project1.setup;

import canvas.project1.otra.Js;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.util.LinkedList;

public class EmailPassReq extends Req {
  public long userId;
  public String email, query;
  public LinkedList<String> suggs = new LinkedList<>();

  public EmailPassReq(String query_) {
    query = query_;
  }

  public void send(RequestQueue rq) {
    JsonObject js = new JsonObject();
    js.addProperty("query", query);
    send("/emailPass", js, rq);
  }

  public void parse(JsonObject js) {
    if (result == 0) {
      userId = js.get("userId").getAsLong();
      email = js.get("email").getAsString();
    } else if (result == 1) {
      // Suggestions are optional. Without an array the list keeps its previous value, which starts
      // out empty.
      if (js.get("suggestions") != null && js.get("suggestions").isJsonArray()) {
        suggs = Js.toStrings(js.get("suggestions").getAsJsonArray());
      }
    }
  }
}
