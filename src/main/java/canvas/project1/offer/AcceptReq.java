/*
 * Request that accepts a trade of count shares at price for one team, sent with the user's id and
 * key. On success it carries the team's new offers and how many shares traded.
 */
package canvas.project1.offer;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class AcceptReq extends Req {
	public int team;
	public boolean buy;
	public long userId;
	public String userKey;
	public int count;
	public long price;

	public int nTraded = 0;
	public GradOffers grad = new GradOffers();

	@Override
	public void send(RequestQueue queue) {
		JsonObject in = new JsonObject();
		in.addProperty("userId", userId);
		in.addProperty("userKey", userKey);
		in.addProperty("buy", buy);
		in.addProperty("team", team);
		in.addProperty("price", price);
		in.addProperty("count", count);
		send("/accept2", in, queue);
	}

	@Override
	public void parse(JsonObject js) {
		// On any nonzero result, grad stays empty and nTraded stays 0.
		if(result == 0){
			grad = GradOffers.fromJson( js.get("newOffer").getAsJsonObject() );
			nTraded = js.get("nTraded").getAsInt();
		}
	}
}
