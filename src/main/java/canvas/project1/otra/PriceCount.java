/*
 * Holds a price and share count, serialized under "price" and "count". The static helpers treat a
 * list as sequential lots. totalPrice takes shares from each lot in list order until the requested
 * number is reached. totalCount sums every lot's shares. avgPrice divides totalPrice by the
 * requested count, optionally rounding up.
 */
package canvas.project1.otra;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** An immutable pair of price-count. */
public class PriceCount implements Jsonable {

    public final long price;
    public final int count;

    public PriceCount(long price, int count) {
        this.price = price;
        this.count = count;
    }

    @Override
    public JsonObject toJson() {
        JsonObject out = new JsonObject();
        out.addProperty("price", price);
        out.addProperty("count", count);
        return out;
    }

    public static PriceCount fromJson(JsonObject js) {
        long price = js.get("price").getAsLong();
        int count = js.get("count").getAsInt();
        return new PriceCount(price, count);
    }

    public static List<PriceCount> fromJson(JsonArray js) {
        List<PriceCount> out = new ArrayList<>();
        for (int i = 0; i < js.size(); i++) {
            out.add(fromJson(js.get(i).getAsJsonObject()));
        }
        return out;
    }

    /** Sums up the given number of shares of the given list of PriceCount objects. */
    public static long totalPrice(List<PriceCount> list, int upTo) {
        long out;
        if (upTo == 0) {
            out = 0;
        } else {
            out = 0;
            int n = 0;
            for (PriceCount pc : list) {
                int nAdd = Math.min(pc.count, upTo - n);
                if (nAdd > 0) {
                    out += (pc.price * nAdd);
                    n += nAdd;
                } else {
                    break;
                }
            }
        }
        return out;
    }

    /** Sums up the number of shares in the given list. */
    public static int totalCount(List<PriceCount> list) {
        int n = 0;
        for (PriceCount pc : list) {
            n += pc.count;
        }
        return n;
    }

    /** Averages a total price across the given count. */
    public static long avgPrice(List<PriceCount> list, int count, boolean roundUp) {
        long total = totalPrice(list, count);
        long out = total / count;
        if (roundUp && total % count > 0) {
            out = out + 1;
        }
        return out;
    }

}
