package canvas.project1.popmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import canvas.project1.otra.Proj;
import canvas.project1.view.Label;
import canvas.project1.view.MaterialView;

public class PopMenuRow extends MaterialView 
{
    public Label  text;
    
    public PopMenuRow (Context context)
    {
        super(context);

        text = new Label(context);
        text.setTypeface(Typeface.DEFAULT);
        text.setTextSize(16f);
        text.setTextColor(Proj.SOFT_TXT);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        
        this.addViews(text);
        // Turns on the row's own drawing, which a container skips by default.
        setWillNotDraw(false);
    }

}
