/*
 * An image with a count badge drawn over its top-right corner.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;

import canvas.project1.view.CircleText;
import canvas.project1.view.Image;

public class NoteImage extends Image {
    CircleText note = new CircleText();
    public NoteImage(Context c) {
        super(c);
    }
    public void setNoteCount(int n){
        note.setVal(n);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // The badge's centre is inset by its radius plus border plus 1px, so the whole circle
        // stays inside the view.
        float rad = note.rad + note.borderWidth;
        note.x = (float) getWidth() - rad - 1;
        note.y = rad + 1;

        note.draw(c);

    }
}
