/*
 * A rounded team card with the ticker in the middle, a buy price at left and a sell price at
 * right. Clicks on the ticker or either price go to a weakly held Listener. refresh queues an
 * OfferRefresh on anims, which calls startFresh and halfFresh to change prices through a fade.
 * setNoEmpty and startNoEmpty fill hidden price labels so the card never looks blank.
 */
package canvas.project1.offer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import canvas.project1.app.ActionQueue;
import canvas.project1.otra.Price;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Tempo;
import canvas.project1.team.Team;
import canvas.project1.view.Dim;
import canvas.project1.view.Label;
import canvas.project1.view.PaperRounded;
import canvas.project1.view.Typo;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;

public class OfferView extends Water implements View.OnClickListener {
	public interface Listener {
		void onLogoClick(OfferView x);
		void onSlideOut(OfferView x);
		void onPriceClick(OfferView x, boolean isLeft);
	}
	/**
	 * Starts empty, so clicks are ignored until a listener is set; a collected listener also
	 * ignores them.
	 */
	public WeakReference<Listener> listener = new WeakReference<>(null);

	public ActionQueue anims = new ActionQueue();
	public Label main;
	public PaperRounded rounded;
	public Label leftPrice, rightPrice;
	private int team;

	public OfferView(Context c){
		super(c);
		main = new Label(c);
		main.setOnClickListener(this);
		main.setTypeface( Typo.franchise(c) );
		main.getPaint().setTextSize( Dim.dp(40) );
		addView(main);

		rounded = new PaperRounded();
		rounded.radius = Dim.OV_RAD;

		leftPrice = createText();
		rightPrice = createText();
		// Clears the will-not-draw flag so onDraw paints the card behind the child labels.
		setWillNotDraw(false);
	}
	Label createText(){
		Label t = new Label(getContext());
		t.setTypeface( Typo.franchise(getContext()) );
		t.setTextColor( Color.WHITE );
		t.getPaint().setTextSize( Dim.dp(26) );
		int padX = Dim.dpi(4);
		t.setPadding(padX, padX, padX, Dim.dpi(6));
		t.setOnClickListener(this);
		addView(t);
		// Prices stay hidden until a set, a refresh or a fill shows them.
		t.setVisibility(INVISIBLE);
		return t;
	}

	/**
	 * The card takes the team's primary color and the ticker its secondary color; setBaller uses
	 * the given colors for all of them.
	 */
	public void setReg(int team){
		this.team = team;
		setMain(team, Team.SECONDARY[team]);
		rounded.paint.setColor( Team.PRIMARY[team] );
	}
	public void setBaller(int team, int back, int front){
		this.team = team;
		rounded.paint.setColor(back);
		setTextColor(front);
		setMain(team, front);
	}
	public void setMain(int team, int color){
		main.setText( Team.TICKERS[team] );
		main.setTextColor(color);
	}

	public int team(){
		return team;
	}

	public Label[] texts(){
		return new Label[]{leftPrice, rightPrice};
	}
	public void setTextColor(int color){
		leftPrice.setTextColor(color);
		rightPrice.setTextColor(color);
	}

	public void set(long _leftPrice, long _rightPrice, boolean isShown){
		setText(leftPrice, _leftPrice, isShown);
		setText(rightPrice, _rightPrice, isShown);
	}
	/**
	 * Copies the displayed strings and makes both labels visible, even if the source had them
	 * hidden.
	 */
	public void setTexts(OfferView o){
		this.leftPrice.setText( o.leftPrice.getText() );
		this.leftPrice.setVisibility( VISIBLE );

		this.rightPrice.setText( o.rightPrice.getText() );
		this.rightPrice.setVisibility( VISIBLE );
	}

	public void layout(){
		int w = this.h2o.width(), h = this.h2o.height();

		// The ticker sits 2dp above the middle and the prices 1dp below it, inset by MARG_S from
		// the sides.
		int y1 = h/2 - Dim.dpi(2);
		main.fit().alignCY(y1).alignCX(w/2);

		int pad = Dim.MARG_S;
		int y2 = h/2 + Dim.dpi(1);
		leftPrice.fit().alignCY(y2).alignL(pad);
		rightPrice.fit().alignCY(y2).alignR(w - pad);
	}
	@Override
	protected void onDraw(Canvas c){
		// The card is inset by MARG_S horizontally and MARG_XS vertically.
		rounded.set(Dim.MARG_S, Dim.MARG_XS, getWidth() - Dim.MARG_S, getHeight() - Dim.MARG_XS);
		rounded.draw(c);
	}

	public void refresh(long leftPrice, long rightPrice, boolean show, boolean anim){
		OfferRefresh x = new OfferRefresh(this);
		x.set(leftPrice, rightPrice, show);
		x.anim = anim;
		// removeAfters is called before the new refresh is added.
		this.anims.removeAfters();
		this.anims.add(x);
	}
	/**
	 * Returns true only when a fade-out started; otherwise the label already matches and gets the
	 * new state directly.
	 */
	boolean startFresh(Label text, long price, boolean isShown, long dur){
		boolean eq = isTextEq(text, price, isShown);
		if(eq) setText(text, price, isShown);
		else text.animate().alpha(0).setDuration(dur).start();
		return !eq;
	}
	/**
	 * Sets the new text while transparent, then fades it in; a label being hidden is still set
	 * invisible.
	 */
	void halfFresh(Label text, long price, boolean isShown, long dur){
		if( !isTextEq(text, price, isShown) ){
			text.setVisibility(isShown ? VISIBLE : INVISIBLE);
			text.setAlpha(0);
			text.setText( priceText(price, text == leftPrice));
			text.animate().alpha(1).setDuration(dur);
		}
	}

	public void setNoEmpty(){
		if( leftPrice.getVisibility() != VISIBLE || rightPrice.getVisibility() != VISIBLE ){
			// Placeholder prices: left from Proj.randInt(8000,10000), right lower by
			// Proj.randInt(100,200). Both labels are filled when either one is hidden.
			long _leftPrice = (long)Proj.randInt(8000,10000);
			long _rightPrice = _leftPrice - Proj.randInt(100,200);

			setNoEmpty(leftPrice, _leftPrice);
			setNoEmpty(rightPrice, _rightPrice);
		}
	}
	public void setNoEmpty(Label x, long price){
		x.setVisibility(VISIBLE);
		x.setText( priceText(price, x == leftPrice ) );
		x.setAlpha(1);
	}
	/**
	 * Returns whether it started the fade-ins, so a caller can wait for them.
	 */
	public boolean startNoEmpty(long _leftPrice, long _rightPrice, long dur){
		if( leftPrice.getVisibility() != VISIBLE || rightPrice.getVisibility() != VISIBLE ){
			noEmpty(leftPrice, _leftPrice, dur);
			noEmpty(rightPrice, _rightPrice, dur);
			layout();
			return true;
		}
		return false;
	}
	public void noEmpty(Label x, long price, long dur){
		x.setVisibility(VISIBLE);
		x.setText( priceText(price, x == leftPrice ) );
		x.setAlpha(0);
		x.animate().setDuration(dur).alpha(1).start();
	}


	@Override
	public void onClick(View v) {
		Listener x = listener.get();
		if(x == null) return;
		if(v == main){
			x.onLogoClick(this);
		}
		else if(v == leftPrice){
			x.onPriceClick(this, true);
		}
		else if(v == rightPrice){
			x.onPriceClick(this, false);
		}
	}

	/**
	 * A shown target matches only a visible label with the same text. A hidden target matches only
	 * INVISIBLE, so GONE counts as different.
	 */
	boolean isTextEq(Label text, long price, boolean isShown){
		boolean eq;
		if(isShown){
			eq = false;
			if( text.getVisibility() == VISIBLE ){
				eq = priceText(price, text == leftPrice).equals( text.getText() );
			}
		}
		else eq = text.getVisibility() == INVISIBLE;
		return eq;
	}
	void setText(Label text, long price, boolean isShown){
		if(isShown){
			text.setVisibility(VISIBLE);
			text.setText( priceText(price, text == leftPrice) );
		}
		else text.setVisibility(INVISIBLE);
	}
	/**
	 * A marketOpen of 2 wins. Otherwise a future t2 gives an opening time and a past one gives
	 * plain closed.
	 */
	static String timeTxt(int marketOpen, long t2){
		return marketOpen == 2 ? "Market is Temporarily Closed." :
			t2 > Tempo.now() ? "Market Opens " + Tempo.toString(t2,1) + "." : "Market Closed.";
	}
	/**
	 * The left label is always the buy price and the right label the sell price.
	 */
	static String priceText(long price, boolean isLeft){
		String text = isLeft ? "BUY @ " : "SELL @ ";
		text += Price.toString(price);
		return text;
	}


}
