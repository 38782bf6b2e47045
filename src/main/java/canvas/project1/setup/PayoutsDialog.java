/*
 * Reuses the how-it-works dialog to show payouts. addRows adds two intro bullets and the payout
 * values, and layoutInParent sizes the dialog to its content.
 */
package canvas.project1.setup;

import android.content.Context;
import android.text.Html;

import canvas.project1.view.Dim;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

public class PayoutsDialog extends HowView {

	public PayoutsDialog(Context ctx) {
		super(ctx);
		title.setText("how it works");
	}

	@Override
	void addRows() {
		String text;
		text = "To start out, you will receive <b>100 shares</b> in every NFL franchise and <b>$100,000</b> in spending cash.";
		bullet(0, Html.fromHtml("\u2022 " + text));
		bullet(0, "At the end of the season, payouts for each stock will be made based on the following values:");
		addPayouts();
	}

	@Override
	public void layoutInParent(int width, int height) {
		int pad = Dim.MARG_M;

		H2o h2o = Water.h2oFor(this);
		// Width is capped at 400 dp. Height is the rows' laid-out height but never more than the
		// parent height less six paddings, and the box is centered.
		int w = Math.min(width - pad * 2, Dim.dpi(400));
		h2o.width(w);
		int h = Math.min(height - pad * 6, layoutRows());
		h2o.alignCX(width / 2).height(h).alignCY(height / 2);

		layout();
	}

}
