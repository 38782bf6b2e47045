/*
 * Builds a single-field ProfSetsBox for a new user name: an "@" label and an edit limited by
 * length and UserNameFilter, centred together, with a caption above the edit.
 */
package canvas.project1.profsets;

import android.content.Context;
import android.text.InputFilter;

import canvas.project1.otra.Proj;
import canvas.project1.otra.UserNameFilter;
import canvas.project1.view.Dim;
import canvas.project1.view.Edit;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;

public class ChangeUserNameView
    extends ProfSetsBox
{
    public ChangeUserNameView(Context ctx) {
        super(ctx, "change user name", "Successfully updated user name.");
        
        nameLabel = Fire.dialogText(ctx, "New User Name:");
        atLabel = Fire.dialogText(ctx, "@");
        edit = Fire.dialogEdit(ctx);
        
        InputFilter lf = new InputFilter.LengthFilter(Proj.MAX_USER);
        edit.setFilters(new InputFilter[] {lf, new UserNameFilter()});
        
        addViews(nameLabel, atLabel, edit);
    }
    
    @Override
    public void layout() {
        super.layout();
        
        int height = h2o.height(),
            width = h2o.width();
        
        atLabel.fit().alignCY(height / 2);
        
        int wdh = width - Dim.dpi(64);
        H2o h2Edit = edit.sizeToWidth(wdh).alignCY(height / 2);
        
        // The @ label, a dpi(2) gap and the edit are centred as one group; with width 400, dpi(64)
        // as 64 and an @ 14 wide, wdh is 336 and w1 is 352, so the @ starts at 24 and the edit at
        // 40.
        int w1 = atLabel.h2o.width() + wdh + Dim.dpi(2);
        atLabel.h2o.alignL(width / 2 - w1 / 2);
        h2Edit.alignL(atLabel.h2o.right() + Dim.dpi(2));
        // Placed last so it can hang off the edit's final position.
        nameLabel.fit()
            .alignL(h2Edit.left() + Dim.dpi(4))
            .alignB(h2Edit.top() - Dim.dpi(4));
    }
    
    public Label
        nameLabel,
        atLabel;
    
    public Edit
        edit;
}
