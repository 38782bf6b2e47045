/*
 * Lets a screen report where one of its small profile pictures sits, to anchor the scale
 * animation.
 */
package canvas.project1.profpics;

import android.graphics.Rect;

public interface ProfPicViewWrapper {
    Rect getLittleRect(ProfPicView pp);
}
