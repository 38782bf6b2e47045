/*
 * Request to the /offers3 endpoint whose parse fills 32 team ladders, open flags, the market
 * status and the open time from a JSON reply.
 */
package canvas.project1.offer;

import canvas.project1.otra.Js;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class OffersReq extends Req {
    GradOffers[] grads = new GradOffers[32];
    boolean[] teamOpens = new boolean[32];
    long openTime = 0;
    int marketOpen = 0;

    @Override
    public void send(RequestQueue rq) {
        send("/offers3", rq);
    }
    @Override
    public void parse(JsonObject o) {
        // When to32Bools yields null or marketOpen falls outside 0 to 2, result becomes -1, and
        // Offers.onOfferReq skips any result other than 0.
        if (result == 0) {
            grads = GradOffers.fromJsonArray(o.get("offers").getAsJsonArray());
            teamOpens = Js.to32Bools(o.get("teamOpens").getAsJsonArray());
            if (teamOpens == null) {
                result = -1; // bad data
            } else {
                marketOpen = o.get("marketOpen").getAsInt();
                openTime = o.get("openTime").getAsLong();
                if (marketOpen<0 || marketOpen>2) result = -1;
            }
        }
    }

}
