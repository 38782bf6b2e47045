/*
 * Plain holder for the offers state saved and restored by Offers.
 */
package canvas.project1.offer;

//
// data
public class OffersBundle {
    public GradOffers[] grads = new GradOffers[32];
    public boolean[] teamOpens = new boolean[32];
    public int marketOpen = 0;
    public long openTime = 0;
}
