/*
 * A black bar Dim.SEARCH_BAR_HGT high holding a white rounded edit with a search icon at its
 * right. layout centres an edit Dim.SEARCH_WDH wide, pulls it left if the icon would overflow and
 * keeps a left inset of dpi(8), which can narrow it; the watcher strips newlines as they are
 * typed.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import canvas.project1.R;
import canvas.project1.view.Dim;
import canvas.project1.view.Edit;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.water.H2o;

public class SearchBar extends WheelBar
  implements TextWatcher
{
  public final Edit edit;
  public final Image icon;

  public SearchBar(Context c)
  {
    super(c, false, true);

    edit = Fire.dialogEdit(c);
    edit.setTextColor(Color.BLACK);
    edit.setTextSize(14);
    edit.addTextChangedListener(this);
    edit.rounded.paint.setColor(Color.WHITE);

    icon = new Image(c);
    int pad = Dim.dpi(8);
    icon.resource(R.drawable.act_search);
    icon.setPadding(pad, pad, pad, pad);

    setBackgroundColor(Color.BLACK);

    addViews(edit, icon);
  }

  public H2o layout(int wd)
  {
    h2o.size(wd, Dim.SEARCH_BAR_HGT);

    icon.fit();
    // Example: wd 320, SEARCH_WDH 300, icon 48 wide: right 310 is capped to 272, left 272 - 300 =
    // -28 is raised to leftPad, so the edit spans leftPad to 272 and the icon sits from 272.
    int right = wd / 2 + Dim.SEARCH_WDH / 2;

    int maxRight = wd - icon.h2o.width();
    if (right > maxRight) right = maxRight;
    int left = right - Dim.SEARCH_WDH;

    int leftPad = Dim.dpi(8);
    if (left < leftPad) left = leftPad;

    edit
      .sizeToWidth(right - left)
      .alignL(left)
      .alignCY(Dim.SEARCH_BAR_HGT / 2);
    icon.fit().alignL(right);
    return h2o;
  }

  /**
   * Text watcher, enforce one line.
   */
  public void afterTextChanged(Editable editable)
  {
    // Walks backwards so removing a newline does not shift characters not yet checked. The replace
    // calls this watcher again, which removes any other newline, so the walk stops there.
    for(int i = editable.length(); i > 0; i--)
    {
      String s = editable.subSequence(i - 1, i).toString();
      if (s.equals("\n"))
      {
        editable.replace(i - 1, i, "");
        break;
      }
    }
  }

  public void beforeTextChanged(CharSequence c,
                                int i, int i1, int i2) {}

  public void onTextChanged(CharSequence c,
                            int i, int i1, int i2) {}
}
