/*
 * EditText with a white RoundedDrawable background and 8 by 4 dp padding. It adds helpers for
 * sizing through Fire.sizeToWidth, ending edits through Fire.endEdits, showing the soft keyboard
 * and moving the cursor to the end.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import canvas.project1.water.H2o;

public class Edit extends EditText {

    /**
     * Public so callers can change the background's appearance after construction.
     */
    public RoundedDrawable rounded;

    public Edit(Context c) {
        super(c);
        rounded = new RoundedDrawable(0xffffffff, 0);
        setBackground(rounded);
        setPadding(
                Dim.dpi(8),
                Dim.dpi(4),
                Dim.dpi(8),
                Dim.dpi(4));
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
    }

    public H2o sizeToWidth(final int maxWidth) {
        return Fire.sizeToWidth(this, maxWidth);
    }

    public void endEdits() {
        Fire.endEdits(this);
    }

    /**
     * Takes focus first, so the input method has a focused view to attach the keyboard to;
     * SHOW_IMPLICIT means the request was not an explicit user action.
     */
    public void focus() {
        requestFocus();
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void cursorToEnd() {
        // An empty selection at the text length places the caret after the last character.
        setSelection(getText().length(), getText().length());
    }
}
