/*
 * Welcome card built on HowView: it keeps the title and go button, skips the rows, and shows one
 * centered message. layoutInParent sizes the card within the parent's margins, with caps of 400dp
 * wide and 200sp tall, centers it, then calls layout to center the message.
 */
package canvas.project1.setup;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

public class WelcomeView extends HowView {
    TextView msg;

    public WelcomeView(Context context) {
        super(context);

        title.setText("welcome");
        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setText("Welcome to the world's first Team stock exchange! Trade shares in every team to build your very own portfolio. Teams the perform the best bring in the most profit so make sure to pick your stocks wisely!");
        go.setText("Continue");
        back.addViews(msg);
    }

    @Override
    void addRows() {}

    @Override
    void layout() {
        super.layout();

        final int pad = Dim.MARG_S;
        H2o b = Water.h2oFor(this);
        int w = b.width();
        int h = b.height();
        // The message wraps to the card width less padding on both sides and is centered in the
        // card.
        Fire.measureText(msg, w - pad * 2).alignC(w / 2, h / 2);
    }

    @Override
    public void layoutInParent(int width, int height) {
        final int pad = Dim.MARG_M;
        H2o b = Water.h2oFor(this);
        // Width leaves one margin on each side and height two on each side, each capped, so large
        // screens get a fixed-size card and small ones shrink it.
        int w = Math.min(width - pad * 2, Dim.dpi(400));
        int h = Math.min(height - pad * 4, (int)Dim.sp(200f));
        b.width(w).alignCX(width / 2).height(h).alignCY(height / 2);
        layout();
    }
}
