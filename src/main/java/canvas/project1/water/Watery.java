/*
 * Lets a view supply its own H2o, so Water.h2oFor returns that box instead of one from its shared
 * map.
 */
package canvas.project1.water;

public interface Watery {

    H2o h2o();

}
