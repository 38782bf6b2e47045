/*
 * Shows a square profile picture of a configurable size, as either a size-matched placeholder or a
 * rounded bitmap. Both child views stay attached, and visibility decides which one is showing, so
 * isPlaceHolder reads that state back. layoutTexts places a name and a handle label to the right
 * of the picture.
 */
package canvas.project1.profpics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import canvas.project1.R;
import canvas.project1.view.Dim;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.view.RoundedImageView;
import canvas.project1.water.Water;

public class ProfPicView extends Water {
    public final Image holder;
    public final RoundedImageView rounded;

    public ProfPicView(Context context) {
        super(context);
        holder = new Image(context);
        rounded = new RoundedImageView(context);
        addViews(holder, rounded);
        setSize(Dim.PROF_PIC);
        setToPlaceHolder();
    }

    public boolean isPlaceHolder() {
        return holder.getVisibility() == View.VISIBLE;
    }

    /**
     * Resizes this view and both children together, and swaps the placeholder drawable to match
     * the new size.
     */
    public void setSize(int size) {
        h2o.size(size, size);
        rounded.setSize(size);
        holder.h2o.size(size, size);
        holder.resource(resource(size));
    }

    /**
     * Picks the placeholder drawable from size thresholds. Above 48dp it uses empty_prof, from
     * above 40dp up to 48dp it uses empty_prof48, and otherwise empty_prof40. For example, a 44dp
     * size gets empty_prof48.
     */
    int resource(int size) {
        return size > Dim.dpi(48) ?
                R.drawable.empty_prof :
                size > Dim.dpi(40) ?
                        R.drawable.empty_prof48 :
                        R.drawable.empty_prof40;
    }

    public void setToPlaceHolder() {
        holder.setVisibility(View.VISIBLE);
        rounded.setVisibility(View.INVISIBLE);
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap falls back to the placeholder, so callers can pass a cache miss straight
        // through.
        if (bitmap != null) {
            holder.setVisibility(View.INVISIBLE);
            rounded.setVisibility(View.VISIBLE);
            rounded.bitmap(bitmap);
        } else {
            setToPlaceHolder();
        }
    }

    public void layoutTexts(Label name, Label handle,
            int maxRight) {
        int sp12 = Dim.dpi(12);
        // The width left for text, from 12dp right of the picture to 12dp short of maxRight.
        int w = maxRight - h2o.right() - sp12 * 2;
        int sp2 = Dim.dpi(2);
        // The name sits 12dp right of the picture and is centred 8dp above the picture's centre.
        // The handle is indented a further 12dp, narrowed by 12dp, and placed 2dp below the name.
        name.fitOneLine(w).alignL(h2o.right() + sp12)
                .alignCY(h2o.centerY() - Dim.dpi(8));
        handle.fitOneLine(w - sp12).alignL(h2o.right() + sp12 * 2)
                .alignT(name.h2o.bottom() + sp2);
    }
}
