/*
 * A menu row with a left-aligned single-line label and a count badge at the right. `layout()` pins
 * the badge `MARG_M` from the right edge and sizes the label to end at the badge's left edge. A
 * long label is therefore cut with an ellipsis before it reaches the badge.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import canvas.project1.view.CircleTextView;
import canvas.project1.view.Dim;
import canvas.project1.view.Label;
import canvas.project1.water.Water;

public class ActionPanelOption extends Water {
    public Label label;
    public CircleTextView circle;


    public ActionPanelOption(Context ctx) {
        super(ctx);
        label = new Label(getContext());
        circle = new CircleTextView(getContext());


        label.setDP(18);
        label.setTextColor(Color.argb(220, 255, 255, 255));
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setSingleLine(true);
        label.setGravity(Gravity.LEFT | Gravity.CENTER);
        label.setPadding(Dim.MARG_M, 0, 0, 0);


        addViews(circle, label);
    }
    public void layout(){

        int width = h2o.width();
        int height = h2o.height();

        circle.fit().alignR(width - Dim.MARG_M).alignCY(height / 2);
        label.h2o.size(circle.h2o.left(), height);
    }
    /**
     * Runs layout again after the count changes, so the badge and label are placed anew.
     */
    public void setNotes(int n){
        circle.setNoteCount(n);
        layout();
    }

}
