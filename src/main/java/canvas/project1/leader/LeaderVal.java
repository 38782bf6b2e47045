/*
 * A ranked user that also carries a full name, built from JSON. The array form skips entries that
 * lack a name or firstLast and keeps the result ordered by price, highest first, through
 * RankUser.insert.
 */
package canvas.project1.leader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class LeaderVal extends RankUser
{
    public String firstLast;

    public LeaderVal (long userId, String name, long price,
            String firstLast, boolean hasProfPic)
    {
        this.userId = userId;
        this.price = price;
        this.name = name;
        this.firstLast = firstLast;
        this.hasProfPic = hasProfPic;
    }

    @Override
    public String firstLast ()
    {
        return firstLast;
    }

    /**
     * Every element must be a JSON object, or getAsJsonObject throws. Each accepted entry is
     * placed by a scan from the end of the list, so equal prices keep their order in the array.
     */
    static public ArrayList<LeaderVal> fromJs (JsonArray js)
    {
        ArrayList<LeaderVal> out = new ArrayList<LeaderVal>();
        for (int i = 0; i < js.size(); i++) {
            LeaderVal val = fromJs(js.get(i).getAsJsonObject());
            if(val != null) {
                insert(out, val);
            }
        }
        return out;
    }

    /**
     * Returns null when name or firstLast is absent or JSON null. Once both are present,
     * hasProfPic, userId and price are required: a missing key makes js.get return null, and the
     * next call throws.
     */
    static public LeaderVal fromJs (JsonObject js)
    {
        LeaderVal val = null;
        JsonElement jsName = js.get("name"), jsFirstLast = js.get("firstLast");
        String name = jsName == null || jsName.isJsonNull() ? null : jsName.getAsString();
        if (name != null) {
            String firstLast = jsFirstLast == null || jsFirstLast.isJsonNull() ? null : jsFirstLast.getAsString();
            if (firstLast != null) {
                boolean hasProfPic = js.get("hasProfPic").getAsBoolean();
                long userId = js.get("userId").getAsLong();
                long price = js.get("price").getAsLong();
                val = new LeaderVal (userId, name, price, firstLast,
                    hasProfPic);
            }
        }
        return val;
    }
}
