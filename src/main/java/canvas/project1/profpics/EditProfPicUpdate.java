/*
 * An Anim that swaps in a new profile bitmap unless the user is mid-edit, ending at once with no
 * timed animation.
 */
package canvas.project1.profpics;

import android.graphics.Bitmap;

import canvas.project1.view.Anim;

public class EditProfPicUpdate extends Anim
{
    final EditProfPicView view;
    final Bitmap          bitmap;

    public EditProfPicUpdate (EditProfPicView view, Bitmap b)
    {
        this.view = view;
        this.bitmap = b;
    }

    @Override
    public void start()
    {
        view.setProfPicIfNotEditing(bitmap);
        callEnd();
    }

}
