/*
 * The home icon, which stacks a 24dp `BarsView` beneath the image and badge. The image starts
 * fully transparent, so only the bars show until `HomeActionIconAnim` switches them.
 */
package canvas.project1.wheel;

import android.content.Context;

import canvas.project1.R;
import canvas.project1.view.Dim;
import canvas.project1.water.H2o;

public class HomeActionIcon extends ActionIcon {
    public BarsView bars;
    public HomeActionIcon(Context ctx) {
        super(ctx);
        bars = new BarsView(ctx);
        image.resource(R.drawable.act_main);
        // The order of addition sets the stacking, so the bars are drawn below the image and
        // badge.
        addViews(bars, image, noteCount);
        image.setAlpha(0f);
    }

    @Override
    public H2o layout(int width, int height){
        super.layout(width, height);

        bars.h2o.size(Dim.dpi(24), Dim.dpi(24)).
                alignCX(width / 2).alignCY(height/2);

        return h2o;
    }
}
