/*
 * Exposes the app's custom permission name as a string constant.
 */
package canvas.project1;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="canvas.project1.permission.C2D_MESSAGE";
  }
}
