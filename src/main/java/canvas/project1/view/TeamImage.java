/*
 * An Image view that carries an integer team field, which starts at zero.
 */
package canvas.project1.view;

import android.content.Context;

public class TeamImage extends Image {

    public TeamImage(Context c) {
        super(c);
    }

    public int team = 0;
}
