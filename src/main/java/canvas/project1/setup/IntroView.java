/*
 * Runs a full-screen guided intro of the trading screen through the states MAIN to END. advance
 * picks an animation for the current state and stores it in anim. The animations step the state
 * forward through setBackState, which shows only the texts and arrows for that state. layout sizes
 * everything to the wheel and puts each dialog on or off screen by state. layoutOffers aims the
 * arrows at rows of the offers list.
 */
package canvas.project1.setup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import canvas.project1.offer.OfferView;
import canvas.project1.offer.OffersView;
import canvas.project1.view.Anim;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.Typo;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.Dialog;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;

public class IntroView extends Water {
  /**
   * The states are consecutive because the animations advance with state + 1. HOW_WORKS and
   * PAYOUTS are shown by dialogs rather than by texts.
   */
  public static final int MAIN = 0, HOW_WORKS = 1, PAYOUTS = 2, TRADING_FLOOR = 3, BUY_SELL = 4, END = 5;
  public static final float TEXT_SIZE = 18;

  interface Listener {
    void onLayout(IntroView view);
  }

  WeakReference<Listener> listener;
  public int state = MAIN;
  public WelcomeView welcome;
  public PayoutsDialog payouts;
  public IntroArrow team, buy, sell;
  public IntroArrow[] arrows;
  public Anim anim;
  public IntroArrows back;
  public Label title, floor;
  public TextView desc, cont, ending;

  public IntroView(Context c) {
    super(c);
    payouts = new PayoutsDialog(c);
    welcome = new WelcomeView(c);
    back = new IntroArrows(c, this);
    title = new Label(c);
    title.setText("welcome to the market");
    title.setTextColor(Color.WHITE);
    title.setTypeface(Typo.franchise(c));
    floor = new Label(c);
    floor.setTypeface(Typo.franchise(c));
    floor.getPaint().setTextSize(Dim.dp(36));
    floor.setTextColor(Color.WHITE);
    floor.setText("trading floor");
    floor.setVisibility(View.INVISIBLE);
    desc = text("This screen shows the current prices of each team");
    cont = text("(tap to continue)");
    // The number is the arrow's rotation in degrees, stored on its path.
    buy = text("Tap here to buy", 210);
    sell = text("Tap here to sell", 330);
    team = text("Tap here for info on a team", 270);
    ending = text("Happy Trading!");
    ending.setTypeface(Typeface.DEFAULT_BOLD);
    ending.setTextSize(TEXT_SIZE);
    arrows = new IntroArrow[]{buy, sell, team};
    back.addViews(title, floor);
    addViews(back, payouts, welcome);
    setBackState(MAIN);
  }

  TextView text(String text) {
    TextView x = new TextView(getContext());
    _text(x, text);
    back.addView(x);
    return x;
  }

  IntroArrow text(String text, float deg) {
    IntroArrow x = text(getContext(), text, deg);
    back.addView(x);
    return x;
  }

  public void layout(Wheel wheel) {
    int w = wheel.h2o.width(), h = wheel.h2o.height();
    h2o.size(w, h);
    back.h2o.size(w, h);
    title.setTextSize(48);
    float maxWidth = w - 2 * Dim.dp(32);
    float titleWidth = title.fit().width();
    if (titleWidth > maxWidth) {
      // Scales the title down in proportion to fit. For example, a max width of 300 with a width
      // of 400 at size 48 gives size 36.
      title.setTextSize(48 * maxWidth / titleWidth);
    }
    int top = Dim.dpi(36);
    title.fit().alignCX(w / 2).alignT(top);
    floor.fit().alignCX(w / 2).alignT(top);
    Fire.measureText(desc, w - Dim.MARG_M * 2).alignC(w / 2, h / 2);
    Fire.measureText(cont, w - Dim.MARG_M * 2).alignC(w / 2, h / 2);
    Fire.measureText(ending, w - Dim.MARG_M * 2).alignC(w / 2, h / 2);
    payouts.layoutInParent(w, h);
    // A dialog that does not match the state is moved one view height down, below the screen.
    payouts.setTranslationY(state == PAYOUTS ? 0 : h);
    welcome.layoutInParent(w, h);
    welcome.setTranslationY(state == HOW_WORKS ? 0 : h);
    back.invalidate();
    if (listener != null) listener.get().onLayout(this);
  }

  void layoutOffers(OffersView offers) {
    int w = h2o.width();
    // Uses the offers at order positions 1, 2 and 4. The buy and sell arrow tips sit at the bottom
    // of a price label; the team arrow sits at 80% of the row height, centred.
    OfferView ov = offers.offers.get(offers.order.get(1));
    int y = ov.h2o.top() + ov.leftPrice.h2o.height();
    int x = Dim.dpi(8) + ov.leftPrice.h2o.width();
    buy.xy(x, y);
    // The label sits 32dp to the right of the arrow tip and 18dp below it.
    layoutText(buy, x + Dim.dpi(32)).alignT(y + Dim.dpi(18));
    ov = offers.offers.get(offers.order.get(2));
    x = w - Dim.dpi(8) - ov.rightPrice.h2o.width();
    y = ov.h2o.top() + ov.leftPrice.h2o.height();
    sell.xy(x, y);
    layoutText(sell, x - Dim.dpi(32)).alignT(y + Dim.dpi(18));
    ov = offers.offers.get(offers.order.get(4));
    y = ov.h2o.top() + (int) (ov.h2o.height() * .8);
    x = w / 2;
    team.xy(x, y);
    layoutText(team, x).alignT(y + Dim.dpi(26));
    back.invalidate();
  }

  H2o layoutText(TextView x, int cx) {
    int pad = Dim.dpi(16);
    // Centres the text on cx within the width less 16dp on each side, then pulls it back inside
    // those margins if it spills over.
    H2o h = Fire.measureText(x, h2o.width() - (pad * 2)).alignCX(cx);
    if (h.left() < pad) {
      h.alignL(pad);
    } else if (h.right() > h2o.width() - pad) {
      h.alignR(h2o.width() - pad);
    }
    return h;
  }

  void drawArrows(Canvas cnv) {
    for (IntroArrow x : arrows) {
      // Only visible arrows are drawn, so setBackState controls the arrows through visibility
      // alone.
      if (x.getVisibility() == View.VISIBLE) {
        x.arrow.draw(cnv);
      }
    }
  }

  public void setBackState(int val) {
    // Hides everything first, so each state shows exactly its own set; HOW_WORKS and PAYOUTS show
    // none of these.
    state = val;
    for (IntroArrow x : arrows) {
      x.setVisibility(View.INVISIBLE);
    }
    View[] otra = {title, cont, floor, desc, ending};
    for (View x : otra) {
      x.setVisibility(View.INVISIBLE);
    }
    if (val == MAIN) {
      title.setVisibility(View.VISIBLE);
      cont.setVisibility(View.VISIBLE);
    } else if (val == TRADING_FLOOR) {
      floor.setVisibility(View.VISIBLE);
      desc.setVisibility(View.VISIBLE);
    } else if (val == BUY_SELL) {
      buy.setVisibility(View.VISIBLE);
      sell.setVisibility(View.VISIBLE);
      team.setVisibility(View.VISIBLE);
    } else if (val == END) {
      ending.setVisibility(View.VISIBLE);
    }
    back.invalidate();
  }

  public static IntroArrow text(Context ctx, String text, float deg) {
    IntroArrow x = new IntroArrow(ctx);
    _text(x, text);
    x.arrow.whiteOutline(ctx);
    x.arrow.paint.setStrokeWidth(Dim.dp(3));
    x.arrow.degrees = deg;
    float w = Dim.dp(5), length = Dim.dp(24);
    // Draws the tip at the origin, one barb to (−w,−w), the shaft from (−length,0) to the tip, and
    // the other barb to (−w,w). The result is a 24dp arrow pointing along +x with 5dp barbs.
    x.arrow.jumpTo(0, 0).to(-w, -w).jumpTo(-length, 0).to(0, 0).to(-w, w);
    return x;
  }

  public static void _text(TextView x, String text) {
    x.setText(text);
    x.setTypeface(Typeface.DEFAULT);
    x.setTextSize(TEXT_SIZE);
    x.setTextColor(Color.WHITE);
    x.setGravity(Gravity.CENTER);
  }

  void animDialog(Dialog dialog, int pos, long dur) {
    // pos is measured in view heights: 0 is on screen, −1 is above, 1 is below.
    float ty = h2o.height() * pos;
    dialog.view().animate().translationY(ty).setDuration(dur).start();
  }

  void advance(OffersView offers) {
    // MAIN fades the layer out while welcome slides in. HOW_WORKS scrolls the offers to the top
    // and swaps the dialogs. PAYOUTS slides the payouts dialog up and fades the layer in.
    // TRADING_FLOOR places the arrows before its cross-fade.
    if (state == MAIN) {
      anim = new IntroAnim(this, welcome, true, 0);
    } else if (state == HOW_WORKS) {
      offers.noEmptyAnim();
      offers.scroll.smoothScrollTo(0, 0);
      anim = new IntroDialogSwitch(this);
    } else if (state == PAYOUTS) {
      offers.noEmptyAnim();
      offers.scroll.smoothScrollTo(0, 0);
      anim = new IntroAnim(this, payouts, false, -1);
    } else if (state == TRADING_FLOOR) {
      layoutOffers(offers);
      anim = new IntroStateAnim(this);
    } else if (state == BUY_SELL) {
      anim = new IntroStateAnim(this);
    }
    anim.start();
  }

}
