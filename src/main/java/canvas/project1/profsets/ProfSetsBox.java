/*
 * Provides the dialog panel shared by the three settings boxes: a title, an error line, a spinner,
 * Cancel and Submit, and a success label that starts fully transparent. Subclasses add their rows
 * and call super.layout() first. setLoading, setErr and reup switch between the loading, error and
 * idle looks, and ProfSetsSuccess fades the success label in and out.
 */
package canvas.project1.profsets;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.Typo;
import canvas.project1.water.Water;

public class ProfSetsBox
    extends Water
{
    public ProfSetsBox(Context ctx, String titleText, String successText) {
        super(ctx);
        
        title = Fire.dialogTitle(ctx, titleText);
        err = Fire.dialogErr(ctx, "No internet connection.");
        spinner = Fire.dialogSpinner(ctx);
        cancel = Fire.dialogOp(ctx, "Cancel");
        submit = Fire.dialogOp(ctx, "Submit");
        
        success = new Label(ctx);
        success.setTypeface(Typo.robotoBold(ctx));
        success.setTextSize(14);
        success.setAlpha(0);
        success.setText(successText);
        
        addViews(title, success, err, spinner, cancel, submit);
    }
    
    public void layout() {
        Fire.layoutDialog(this, title, err, spinner);
        success.fit().alignCX(h2o.width() / 2).alignT(Dim.dpi(60));
        
        // Submit sits in the bottom-right corner and Cancel dpi(16) to its left, so submit has to
        // be fitted first.
        submit.fit().alignR(h2o.width()).alignB(h2o.height());
        cancel.fit().alignR(submit.h2o.left() - Dim.dpi(16)).alignB(h2o
            .height());
    }
    
    public void setLoading() {
        spinner.setVisibility(View.VISIBLE);
        err.setVisibility(View.INVISIBLE);
    }
    
    public void setErr(String val) {
        err.setText(val);
        err.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.INVISIBLE);
        // Only the error line is laid out again, since its new text can change its size.
        Fire.layoutDialog(this, null, err, null);
    }
    
    public void reup() {
        spinner.setVisibility(View.INVISIBLE);
        success.setAlpha(0);
        err.setVisibility(View.INVISIBLE);
    }
    
    public Label
        title,
        err,
        cancel,
        submit,
        success;
    
    public ProgressBar
        spinner;
}
