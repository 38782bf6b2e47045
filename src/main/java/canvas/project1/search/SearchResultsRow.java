/*
 * Draws one search result row: a bold title, a smaller subtitle under it, and a square picture
 * slot on the left. The slot shows either a profile picture or a resource image, and
 * setProfPicVisible always makes exactly one of the two visible. set fills the row from a
 * SearchOp, and layout places the slot and then fits both texts into the width left of it.
 */
package canvas.project1.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import canvas.project1.profpics.ProfPicView;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.water.Water;

public class SearchResultsRow extends Water {
  /**
   * Field initializers run in order, so text2 is added to the row before text1.
   */
  public Label text2 = text(), text1 = text();
  private ProfPicView profPic;
  private Image image;

  public SearchResultsRow(Context ctx) {
    super(ctx);
    text1.setTypeface(Typeface.DEFAULT_BOLD);
    text1.setDP(16);
    text2.setDP(14);
    profPic = new ProfPicView(getContext());
    profPic.setSize(Dim.SEARCH_PIC_SIZE);
    image = new Image(ctx);
    image.h2o.size(Dim.SEARCH_PIC_SIZE, Dim.SEARCH_PIC_SIZE);
    addViews(image, profPic);
    setProfPicVisible(false);
  }

  /**
   * INVISIBLE rather than GONE, so the hidden view keeps its place in the layout.
   */
  private void setProfPicVisible(boolean visible) {
    profPic.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    image.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
  }

  public Label text() {
    Label x = Fire.dialogText(getContext(), "");
    x.setSingleLine(true);
    x.setEllipsize(TextUtils.TruncateAt.END);
    x.setTextColor(Color.WHITE);
    addView(x);
    return x;
  }

  public void set(SearchOp op, ProfPicsCache profPics) {
    text1.setText(op.desc());
    text2.setText(op.desc2());
    setProfPicVisible(op.showProfPic());
    if (op.showProfPic()) {
      profPic.setBitmap(op.getProfPic(profPics));
    } else {
      image.resource(op.getBitmapRes(getContext()));
    }
  }

  /**
   * Switches the slot to the profile picture even if the row was showing a resource image.
   */
  public void setProfPic(Bitmap bitmap) {
    setProfPicVisible(true);
    profPic.setBitmap(bitmap);
  }

  public void layout() {
    int wdh = h2o.width(), hgt = h2o.height();
    profPic.h2o.alignL(Dim.dpi(12)).alignCY(hgt / 2);
    // The image is centred on the profile picture so both share one slot.
    image.h2o.alignC(profPic.h2o.centerX(), profPic.h2o.centerY());
    int namePad = Dim.dpi(8);
    // Text width is what remains right of the picture, minus the row's right padding and a gap on
    // each side; the subtitle is indented one gap more and made one gap narrower.
    int maxNameWidth = wdh - getPaddingRight() - profPic.h2o.right() - namePad * 2;
    int namePadY = Dim.dpi(2);
    text1.fitOneLine(maxNameWidth)
        .alignL(profPic.h2o.right() + namePad)
        .alignT(Dim.dpi(6));
    text2.fitOneLine(maxNameWidth - namePad)
        .alignL(profPic.h2o.right() + namePad * 2)
        .alignT(text1.h2o.bottom() + namePadY);
  }
}
