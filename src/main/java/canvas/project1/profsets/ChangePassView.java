/*
 * Builds a ProfSetsBox with three masked rows for the current, new and confirmed password, and
 * lays them out as a stack around the vertical centre, with each edit right-aligned and its label
 * to the left.
 */
package canvas.project1.profsets;

import android.content.Context;
import android.text.InputType;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.water.H2o;

public class ChangePassView
    extends ProfSetsBox
{
    public ChangePassView(Context ctx) {
        super(ctx, "change password", "Successfully updated password");
        
        String[] texts =
            {"Current Password:", "New Password:", "Confirm Password:"};
        int i = 0;
        
        for (LabelEdit row : rows) {
            row.label = Fire.dialogText(ctx, texts[i++]);
            row.edit = Fire.dialogEdit(ctx);
            row.edit.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            
            addViews(row.label, row.edit);
        }
    }
    
    @Override
    public void layout() {
        super.layout();
        
        int height = h2o.height(),
            width = h2o.width(),
            pad = Dim.dpi(4),
            padX = Dim.dpi(8),
            y,
            editHgt = oldPass.edit
                .sizeToWidth(Dim.EDIT_WDH_NORM).height();
        
        // Starts the stack so the rows sit around the middle, raised by pad; for example, height
        // 600, editHgt 40 and pad 8 px give y = 300 - 60 - 8 = 232, so the rows start at 232, 280
        // and 328.
        y = height / 2 - editHgt * (rows.length) / 2 - pad;
        
        for (LabelEdit row : rows) {
            H2o h2Edit = row.edit.sizeToWidth(Dim.EDIT_WDH_NORM)
                .alignT(y)
                .alignR(width - padX);
            
            int x1 = row.label.fit()
                .alignCY(h2Edit.centerY())
                .alignL(padX)
                .right() + pad;
            
            // The edit's left edge moves only when the label would overlap it, so edits next to
            // short labels keep their sized width.
            if (h2Edit.left() < x1) h2Edit.left(x1);
            
            y += editHgt + pad;
        }
    }
    
    /**
     * Field initializers run before the constructor body, so these rows and the rows array exist
     * when the constructor's loop fills them.
     */
    public LabelEdit
        oldPass = new LabelEdit(),
        newPass = new LabelEdit(),
        confirm = new LabelEdit();
    
    /**
     * Same order as the constructor's texts array, which is indexed alongside this loop.
     */
    public final LabelEdit[] rows =
        {oldPass, newPass, confirm};
}
