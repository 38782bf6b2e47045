/*
 * Builds a scrollable dialog that explains the rules of the stock game. The constructor creates a
 * title, an ordered list of text rows and a closing button. Each row helper goes through _row,
 * which adds the row both to the view and to the rows list. layoutInParent insets the dialog and
 * calls layout. layout stacks the rows below the title and pins the button to the bottom of the
 * content or of the view, whichever is taller.
 */
package canvas.project1.setup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.Typo;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.DialogScroll;

import java.util.ArrayList;

public class HowView extends DialogScroll {
  Label title, go;
  /**
   * Rows are kept in insertion order, and layoutRows places them in that order, so the call order
   * in addRows is the order on screen.
   */
  ArrayList<Row> rows = new ArrayList<>();

  public HowView(Context ctx) {
    super(ctx);
    title = Fire.header(ctx, "how it works");
    title.setTextColor(textColor);
    go = Fire.dialogOp(ctx, "Got It!");
    go.setTextColor(textColor);
    Fire.setPad(go, Dim.dpi(8));
    back.addViews(title, go);
    setPadding(0, 0, 0, 0);
    addRows();
  }

  static final int textColor = Color.BLACK;

  static final String GREET = "Welcome to the first ever Team stock exchange! " +
      "Trade shares in every Team team to build your very own portfolio!",
      START_OUT = "To start out, you will receive 100 shares in every franchise and $100,000 in spending money.";

  void addRows() {
    paragraph(GREET);

    header("The Basics");
    bullet(0, START_OUT);
    bullet(0, "The goal is to make the most money throughout the course of the year by trading shares with the rest of the market.");

    header("Stock Values");
    bullet(0, "Stock values are based on performance. The more wins a team gets throughout the season, the higher their stock value will be at the end of the season.");
    bullet(0, "At the end of the season, each team's stock prices will be determined as follows:");
    addPayouts();
    bullet(0, "As an example, lets say you own 87 shares in the Minnesota Vikings (MIN). The Vikings get 11 wins and 5 losses in the regular season, and win their division. They advance to the playoffs and win one wildcard playoff game, but lose in the second round.");
    bullet(1, "The total value of each share would be:");
    // Per-share total: 11 wins × $10, plus $10 for the division, plus $5 for reaching the
    // playoffs, plus $15 for one playoff win, equals $140.
    centerRow("11 x $10 + $10 + $5 + $15 = $140");
    bullet(1, "The total (final) value of your Vikings stock would be:");
    centerRow("87 x $140 = $12,180");

    header("Other Things");
    bullet(0, "Keep in mind that the best teams do not always equate to the best stocks. " +
        "A team that only gets 2 wins throughout the year can be a great buy if they " +
        "are priced at only $10 a share. Likewise, a team that gets 12 wins and loses in " +
        "the first round of the playoffs can be a terrible buy if they are priced at $150 per share. " +
        "The key is to correctly predict the ending values of each stock.");
    bullet(0, "Up until the end of the season, stock prices are determined entirely by " +
        "the current market. So make sure to value your stocks based on market perception as well.");
    bullet(0, "As a reference, the average (mean) value of each share in the entire market " +
        "will end up being about $92.18. Use that value to benchmark the values of all of your shares.");

    end("Have fun! Feel free to reach out to support@app.example for anything else you have questions about!");
  }

  void addPayouts() {
    bullet(1, Html.fromHtml("\u2022 <b>$10 per share</b> for each regular season win."));
    bullet(1, Html.fromHtml("\u2022 <b>$5 per share</b> for each regular season tie."));
    bullet(1, Html.fromHtml("\u2022 <b>$10 per share</b> for winning a division."));
    bullet(1, Html.fromHtml("\u2022 <b>$5 per share</b> for advancing to the Team playoffs."));
    bullet(1, Html.fromHtml("\u2022 <b>$15 per share</b> for each win in either of the first two playoff rounds."));
    bullet(1, Html.fromHtml("\u2022 <b>$15 per share</b> for clinching a playoff bye."));
    bullet(1, Html.fromHtml("\u2022 <b>$20 per share</b> for a conference championship."));
    bullet(1, Html.fromHtml("\u2022 <b>$30 per share</b> for a Super Bowl championship."));
  }

  void paragraph(String x) {
    // Prefixes a tab for the first-line indent and lets the row wrap.
    _row("\t" + x).wrap = true;
  }

  void header(String x) {
    Row r = _row(x);
    r.setTypeface(Typo.robotoBold(getContext()));
    r.setTextSize(16);
    // margT adds space above this row when layoutRows stacks it.
    r.margT = Dim.MARG_S;
  }

  /**
   * pos is the indent level: layoutRows puts the left edge at (2·pos+1)·pad, so level 0 starts at
   * pad and level 1 at 3·pad.
   */
  void bullet(int pos, String x) {
    Row r = _row("\u2022 " + x);
    r.pos = pos;
    r.wrap = true;
  }

  void bullet(int pos, Spanned text) {
    Row r = _row("");
    // Setting the Spanned text after _row replaces the empty placeholder and keeps the HTML bold
    // spans.
    r.setText(text);
    r.pos = pos;
    r.wrap = true;
  }

  void centerRow(String x) {
    _row(x).center = true;
  }

  void end(String x) {
    Row r = _row(x);
    r.setTypeface(Typo.robotoBold(getContext()));
    r.setTextSize(14);
    r.margT = Dim.dpi(14);
    r.center = true;
    r.wrap = true;
    r.setGravity(Gravity.CENTER_HORIZONTAL);
  }

  /**
   * Every row starts with the default typeface, size 14 and black text. Callers override these
   * afterwards.
   */
  Row _row(String x) {
    Row row = new Row(getContext());
    row.setTypeface(Typeface.DEFAULT);
    row.setTextSize(14);
    row.setTextColor(textColor);
    row.setText(x);
    back.addView(row);
    rows.add(row);
    return row;
  }

  void layout() {
    H2o bounds = Water.h2oFor(this);
    Water.h2oFor(scroll).size(bounds.width(), bounds.height());
    int w = bounds.width(), h = bounds.height();
    int rowB = layoutRows(),
        scrHgt = Math.max(rowB, h);
    go.h2o.alignR(w).alignB(scrHgt);
    back.h2o.size(w, scrHgt);
  }

  int layoutRows() {
    int pad = Dim.MARG_S;
    H2o bounds = Water.h2oFor(this);
    int w = bounds.width();
    title.fit().alignCX(w / 2).alignT(pad);
    int y = title.h2o.bottom();
    for (Row x : rows) {
      H2o lay;
      if (x.wrap) {
        // The wrap width leaves the indent on the left and one pad on the right. For pos 1 this is
        // w − 4·pad, which matches a left edge at 3·pad.
        int wrapWidth = (w - (x.pos * 2 + 2) * pad);
        lay = Fire.measureText(x, wrapWidth);
      } else {
        lay = Fire.measureText(x);
      }
      if (x.center) {
        lay.alignCX(w / 2);
      } else {
        lay.alignL((x.pos * 2 + 1) * pad);
      }
      // y adds each row's top margin and then its height, so rows stack without overlapping.
      lay.alignT(y += x.margT);
      y += lay.height();
    }
    go.fit();
    // Returns the bottom of the last row, plus a pad, plus the button height; layout uses this as
    // the content height.
    return y + pad + go.h2o.height();
  }

  @Override
  public void layoutInParent(int width, int height) {
    int pad = Dim.MARG_M;
    // Insets the dialog by the medium margin on every side.
    h2o.ltrb(pad, pad, width - pad, height - pad);
    layout();
  }

  @Override
  public boolean hasEdits() {
    // The dialog is read-only, so it never reports edits.
    return false;
  }

  static class Row extends Label {
    boolean wrap, center = false;
    int pos = 0, margT = 0;

    public Row(Context c) {
      super(c);
    }

  }
}
