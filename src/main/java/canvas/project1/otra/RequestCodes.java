package canvas.project1.otra;

/**
 * Codes must differ so result callbacks can tell which request returned.
 */
public class RequestCodes {
    // Get a picture from the camera
    public static final int TAKE_PICTURE = 2543;

    // Choose a picture from the gallery
    public static final int CHOOSE_PICTURE = 2544;

    // Request storage permissions from user
    public static final int REQUEST_STORAGE_PERMISSIONS = 2545;
}
