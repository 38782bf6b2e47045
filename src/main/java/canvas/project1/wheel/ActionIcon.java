/*
 * An icon cell that centres an image in its box and pins a count badge just up and right of
 * centre. The one-argument constructor only creates the children, and the resource constructor
 * also adds them. This lets a subclass add its own views in its own stacking order.
 */
package canvas.project1.wheel;

import android.content.Context;

import canvas.project1.view.CircleTextView;
import canvas.project1.view.Dim;
import canvas.project1.view.Image;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

public class ActionIcon extends Water {
    public CircleTextView noteCount;
    public Image image;

    public ActionIcon(Context ctx){
        super(ctx);

        noteCount = new CircleTextView(ctx);
        image = new Image(ctx);
    }
    public ActionIcon(Context ctx, int resId){
        this(ctx);
        image.resource(resId);
        addViews(image, noteCount);
    }
    public H2o layout(int width, int height){
        h2o.size(width, height);

        // The badge's right edge is 14dp right of centre and its bottom edge is 4dp below centre.
        // For a 48px cell, the right edge sits at 24 + 14dp.
        noteCount.fit().alignR(width / 2 + Dim.dpi(14)).alignB(height / 2 + Dim.dpi(4));
        image.fit().alignCX(width /2).alignCY(height /2);
        return h2o;
    }
    public void setNoteCount(int val){
        noteCount.setNoteCount(val);
    }
}
