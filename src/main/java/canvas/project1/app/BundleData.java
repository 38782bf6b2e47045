/*
 * Groups the act history, offers, search query, shown view and intro state.
 */
package canvas.project1.app;

import canvas.project1.offer.OffersBundle;

public class BundleData {
  public ActStack acts=new ActStack();
  public OffersBundle offers;
  public String searchQuery;
  public byte shownView=0;
  public int introState=0;
}
