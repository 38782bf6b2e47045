/*
 * The base dialog view, which paints its background with the shared dialog paint. Both
 * `dismissOnBG()` and `hasEdits()` return true. `endEdits()` closes editing on whichever of its
 * text fields holds focus.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import canvas.project1.view.Fire;
import canvas.project1.water.Water;

public class RegDialog extends Water implements Dialog {

    public Paint backPaint = Fire.dialogPaint();

    public RegDialog(Context ctx) {
        super(ctx);
        // A view group skips `onDraw` by default. Without this call the dialog background would
        // not be painted.
        setWillNotDraw(false);
    }

    /**
     * Returns the dialog itself as the view to attach to the overlay.
     */
    public View view(){
        return RegDialog.this;
    }
    public void layoutInParent(int width, int height){

    }


    /**
     * Closes the keyboard and clears the focus of whichever of this dialog's edits has it.
     */
    @Override public void endEdits() {
        View focused = findFocus();
        if (focused instanceof EditText) {
            Fire.endEdits((EditText) focused);
        }
    }

    @Override
    protected void onDraw(Canvas cnv) {

        Fire.drawDialog(this, cnv, backPaint);
    }


    @Override
    public boolean dismissOnBG() {
        return true;
    }

    @Override
    public boolean hasEdits() {
        return true;
    }
}
