/*
 * Buy and sell price levels for one team, each a list of price and count pairs whose first entry
 * is the quoted price. Lists travel as JSON under "buy" and "sell", and fromJsonArray and
 * toJsonArray handle exactly 32 teams. stripFirst consumes levels after a trade and refills a
 * short side.
 */
package canvas.project1.offer;

import canvas.project1.otra.Js;
import canvas.project1.otra.Jsonable;
import canvas.project1.otra.PriceCount;
import canvas.project1.otra.Proj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GradOffers implements Jsonable {
	public List<PriceCount> buys = new ArrayList<>(),
		sells = new ArrayList<>();

	public GradOffers(){}
	public GradOffers(List<PriceCount> buys, List<PriceCount> sells){
		this.buys = buys;
		this.sells = sells;
	}

	/**
	 * An empty side quotes 0.
	 */
	public long buyPrice(){  return buys.size() > 0 ? buys.get(0).price : 0;  }
	public long sellPrice(){  return sells.size() > 0 ? sells.get(0).price : 0;  }

	/**
	 * Walks buy levels in order, adding as many shares as the remaining budget allows. With levels
	 * (100,5),(120,5) and a budget of 1000, it takes 5, then (1000−500)/120 = 4 of the second
	 * level and stops, giving 9 as long as the rounded average check passes.
	 */
	public int maxBuyCount(final long maxPrice){
		int curCount = 0;
		long curPrice = 0;
		for(PriceCount x : buys){
			int possCount = (int)( (maxPrice - curPrice) / x.price );
			int addCount = Math.min(possCount, x.count);
			// Stops at the first level priced above what is left of the budget.
			if(addCount <= 0) break;

			int newCount = curCount + addCount;
			long avg = Proj.ceil(curPrice + x.price * addCount, newCount);
			// When count times the rounded-up average overshoots, the level's share is cut one at
			// a time; under 2 left, the whole level is dropped.
			if(newCount * avg > maxPrice){
				while(true){
					if(addCount < 2) return curCount;
					addCount--;
					newCount = curCount + addCount;
					avg = Proj.ceil(curPrice + x.price * addCount, newCount);
					if(newCount * avg  <= maxPrice) break;
				}

				curCount = newCount;
				break;
			}
			else if(addCount < x.count){
				curCount += addCount;
				break;
			}

			curCount += addCount;
			curPrice += x.price * addCount;
		}
		return curCount;
	}

	/**
	 * Consumes toRemove shares from the front levels. A partly used level is replaced with a new
	 * PriceCount, not changed in place, because deep copies share their elements.
	 */
	public void stripFirst(boolean buy, int toRemove){
		List<PriceCount> x = buy ? buys : sells;
		// Taken before removal so the refill can reuse the deepest price.
		long lastPrice = x.size() > 0 ?  x.get( x.size() - 1 ).price : 0;

		for(int i = 0, n = x.size(); i < n; i++){
			PriceCount y = x.get(0);
			if(y.count > toRemove){
				x.set(0, new PriceCount(y.price, y.count - toRemove));
				break;
			}
			else if(y.count == toRemove){
				x.remove(0);
				break;
			}
			x.remove(0);
			toRemove -= y.count;
		}

		// An emptied side, including one asked to remove more than it holds, gets one level of
		// REPLEN_COUNT at that price; a short side has its first level replaced.
		if(x.size() == 0) x.add(new PriceCount(lastPrice, Offers.REPLEN_COUNT));
		else if( PriceCount.totalCount(x) < Offers.REPLEN_COUNT ){
			x.set(0, new PriceCount(lastPrice, Offers.REPLEN_COUNT));
		}
	}

	public int totalCount(boolean buy){
		return PriceCount.totalCount(buy ? buys : sells);
	}


	@Override
	public JsonObject toJson() {
		JsonObject out = new JsonObject();
		out.add( "buy", Js.toJsonArray(buys) );
		out.add( "sell", Js.toJsonArray(sells) );
		return out;
	}
	public static GradOffers fromJson(JsonObject js) {
		List<PriceCount> buys =  PriceCount.fromJson( js.get("buy").getAsJsonArray() );
		List<PriceCount> sells =  PriceCount.fromJson( js.get("sell").getAsJsonArray() );
		return new GradOffers(buys, sells);
	}
	public static GradOffers[] fromJsonArray(JsonArray js) {
		// Expects at least 32 entries; fewer makes js.get throw.
		GradOffers[] out = new GradOffers[32];
		for(int i = 0; i < 32; i++)
			out[i] = fromJson( js.get(i).getAsJsonObject() );
		return out;
	}
	public static JsonArray toJsonArray(GradOffers[] x) {
		JsonArray out = new JsonArray();
		for(int i = 0; i < 32; i++) out.add( x[i].toJson() );
		return out;
	}

	public GradOffers deep(){
		// New lists hold the same PriceCount objects.
		return new GradOffers( new ArrayList(buys), new ArrayList(sells) );
	}
}
