/*
 * Plain holder for a team's buy and sell prices and counts.
 */
package canvas.project1.offer;

public class TeamOffers {
    public long buyPrice = 0;
    public long sellPrice = 0;
    public int buyCount = 0;
    public int sellCount = 0;

}
