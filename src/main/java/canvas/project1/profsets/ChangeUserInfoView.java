/*
 * Builds a ProfSetsBox with three plain text rows for first name, last name and email. layout
 * stacks them around the vertical centre, each edit right-aligned with its label to the left.
 */
package canvas.project1.profsets;

import android.content.Context;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.water.H2o;

public class ChangeUserInfoView
    extends ProfSetsBox
{
    public ChangeUserInfoView(Context ctx) {
        super(ctx, "edit profile info", "Successfully updated info.");
        
        String[] texts =
            {"First Name:", "Last Name:", "Email:"};
        int i = 0;
        
        for (LabelEdit row : rows) {
            row.label = Fire.dialogText(ctx, texts[i++]);
            row.edit = Fire.dialogEdit(ctx);
            
            addViews(row.label, row.edit);
        }
    }
    
    @Override
    public void layout() {
        super.layout();
        
        int height = h2o.height(),
            width = h2o.width(),
            pad = Dim.dpi(8),
            padX = Dim.dpi(8),
            y,
            editHgt = first.edit
                .sizeToWidth(Dim.EDIT_WDH_NORM).height();
        
        // Same centring as the password box, but with dpi(8) between rows; for editHgt 40, pad 16
        // px and height 600, y starts at 300 - 60 - 16 = 224.
        y = height / 2 - editHgt * (rows.length) / 2 - pad;
        
        for (LabelEdit row : rows) {
            H2o h2Edit = row.edit.sizeToWidth(Dim.EDIT_WDH_NORM)
                .alignT(y)
                .alignR(width - padX);
            
            int x1 = row.label.fit()
                .alignCY(h2Edit.centerY())
                .alignL(padX)
                .right() + pad;
            
            // Unlike the password box, the edit's left edge is always set just past its label plus
            // pad.
            h2Edit.left(x1);
            
            y += editHgt + pad;
        }
    }
    
    /**
     * Initialized before the constructor body runs, which the loop over rows relies on.
     */
    public LabelEdit
        first = new LabelEdit(),
        last = new LabelEdit(),
        email = new LabelEdit();
    
    public LabelEdit[] rows =
        {first, last, email};
}
