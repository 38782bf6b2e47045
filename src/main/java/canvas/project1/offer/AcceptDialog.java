/*
 * Modal square dialog for confirming a buy or sell of shares in one team. set fills it from the
 * caller's cash, holdings and price levels. updateTotal reprices the rows from the chosen share
 * count. layout stacks the rows between the message and the buttons. The check image stays hidden
 * until a success animation fades it in.
 */
package canvas.project1.offer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import canvas.project1.R;
import canvas.project1.otra.Price;
import canvas.project1.otra.PriceCount;
import canvas.project1.otra.Proj;
import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.view.NumScroll;
import canvas.project1.view.Typo;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.RegDialog;

import java.util.ArrayList;
import java.util.List;

public class AcceptDialog extends RegDialog {
	public NumScroll shares;
	public Label sharesText = regText(""), msg, submit, cancel;
	public AcceptRow price, cash, count, total;
	public Image check;
	/**
	 * Price levels the average price is computed from; each set call replaces this list.
	 */
	List<PriceCount> priceCounts = new ArrayList<>();

	private RectF drawRect = new RectF();
	private boolean isBuy = false;

	/**
	 * pad insets text inside the panel, while outerPad is the transparent margin between the view
	 * edge and the drawn panel.
	 */
	final int pad = Dim.MARG_S;
	final int padY = Dim.dpi(4);
	final int outerPad = Dim.dpi(16);

	public AcceptDialog(Context ctx){
		super(ctx);

		msg = new Label(ctx);
		msg.setTextSize(16);
		msg.setTextColor(Color.BLACK);
		msg.setGravity(1);
		msg.setTypeface(Typo.robotoBold(getContext()));

		shares = new NumScroll(ctx);
		shares.setTextColor(Proj.DIALOG_TXT);

		submit = Fire.dialogOp(ctx, "Submit");
		cancel = Fire.dialogOp(ctx, "Cancel");
		price = row("Price per share:");
		cash = row("Current cash:");
		count = row("Current stock count:");
		total = row("Total value:");
		check = new Image(getContext());
		// Hidden at first; set resets it to hidden and restores submit, so a reopened dialog shows
		// no earlier success.
		check.setAlpha(0);
		check.resource(R.drawable.small_check);

		addViews(msg,sharesText,shares,check,submit,cancel);
	}
	AcceptRow row(String text){
		AcceptRow x = new AcceptRow();
		x.left = regText(text);
		x.right = regText("");
		addViews(x.left, x.right);
		return x;
	}
	Label regText(String text){
		Label x = Fire.reg(getContext(), text);
		x.setTextColor(Proj.DIALOG_TXT);
		x.setTextSize(16);
		return x;
	}

	/**
	 * maxCount bounds the scroller from 1 upward. cash goes through Price.toString with 3, as the
	 * prices do.
	 */
	public void set(int team, boolean isBuy, int maxCount, long cash, int count, List<PriceCount> priceCounts){
		this.priceCounts = priceCounts;
		this.isBuy = isBuy;
		submit.setAlpha(1);
		check.setAlpha(0);

		shares.setMinMax(1, maxCount);

		String end = " shares in the " + Team.NAMES[team] + "?";
		String s;
		if(isBuy) s = "Buy"; else s = "Sell";
		msg.setText( s + end );

		sharesText.setText("Shares to " + s.toLowerCase() + ":");
		this.cash.right.setText( Price.toString(cash,3) );
		this.count.right.setText(count + "");

		updateTotal();

		layout();
	}
	void updateTotal(){
		int n = shares.val();
		// The total is the average price times the count, so with an average of 1500 and 4 shares
		// it shows 6000.
		long avg = PriceCount.avgPrice(priceCounts, n, isBuy);
		long tot = avg * n;
		setPrice(total.right, tot);
		setPrice(price.right, avg);
	}
	/**
	 * Right-aligns against the panel's inner edge, so the dialog must already have a size.
	 */
	void setPrice(Label text, long price){
		text.setText( Price.toString(price,3) );
		int width = Water.h2oFor(this).width();
		text.fit().alignR(width - outerPad-pad);
	}

	@Override
	public View view() {
		return this;
	}

	@Override
	public void layoutInParent(int pw, int ph) {
		// The panel is square and its side is the larger of 300dp and 240sp plus both outer
		// margins, so a larger text scale widens it.
		int w = Math.max( Dim.dpi(300), (int)Dim.sp(240) ) + outerPad*2;
		Water.h2oFor(this).size(w,w).alignC(pw/2, ph/2);
		layout();
	}
	void layout(){
		int width = Water.h2oFor(this).width(), height = width;

		msg.fit(width - pad*2).alignCX(width/2).alignT(pad+outerPad);
		submit.fit().alignR(width - outerPad).alignB(height-outerPad);
		cancel.fit().alignB(height-outerPad).alignR( submit.h2o.left() - Dim.dpi(16) );
		check.fit().alignCX( submit.h2o.centerX() ).alignB(height-outerPad - Dim.dpi(6));

		sharesText.fit();
		H2o sharesH2o = shares.layout();

		int h2 = Dim.dpi(2);
		// Estimates the height of the row block as four text rows plus the scroller, less the
		// overlaps, so the block can be centered between the message and the buttons.
		int h1 = sharesText.h2o.height()*4 + sharesH2o.height() + padY - h2*3;
		lay(price, ( msg.h2o.bottom() + submit.h2o.top() )/2 - h1/2, width);
		lay(cash,  price.right.h2o.bottom() + padY, width);
		lay(count, cash.right.h2o.bottom() + padY, width);

		// The scroller overlaps the count row by h2, and the total row overlaps the scroller by
		// the same amount.
		sharesH2o.alignR(width - outerPad).alignT( count.right.h2o.bottom() - h2 );
		sharesText.h2o.alignL(outerPad + pad).alignCY( sharesH2o.centerY() );

		lay(total, sharesH2o.bottom() - h2, width);
	}
	void lay(AcceptRow x, int top, int width){
		x.left.fit().alignL(outerPad + pad).alignT(top);
		x.right.fit().alignR(width - outerPad - pad).alignT(top);
	}

	@Override
	protected void onDraw(Canvas canv) {
		// Paints the panel inset by outerPad on every side, leaving the margin undrawn.
		drawRect.left = drawRect.top = outerPad;
		drawRect.bottom = getHeight() - outerPad;
		drawRect.right = getWidth() - outerPad;
		float rad = Dim.dp(2);
		canv.drawRoundRect(drawRect, rad,rad, backPaint);
	}

	@Override
	public boolean hasEdits() {
		return false;
	}
}
