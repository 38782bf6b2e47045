/*
 * Shows search results as a scrolling popup list whose rows sit inside a ScrollBack child. Rows
 * are created only when more are needed and are then reused, with extras hidden; the popup hides
 * itself when there are no rows. Row clicks go to the listener, and onDraw, called through
 * ScrollBack's listener, draws white separator lines.
 */
package canvas.project1.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.ScrollBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchResultsView extends ScrollView implements View.OnClickListener, ScrollBack.Listener {
  public List<SearchResultsRow> rows = new ArrayList<>();
  public Paint linePaint = new Paint();
  ScrollBack back;
  public WeakReference<Listener> listener;
  /**
   * Number of rows in use; rows may hold more, hidden ones.
   */
  private int rowCount = 0;

  public SearchResultsView(Context c) {
    super(c);
    linePaint.setAntiAlias(true);
    linePaint.setColor(Color.WHITE);
    linePaint.setStrokeWidth(Dim.SPOKE_LINE);
    back = new ScrollBack(c);
    back.listener = new WeakReference<>(this);
    addView(back);
    setVisibility(INVISIBLE);
    setPadding(0, Dim.POP_TOP, 0, Dim.POP_PAD);
    Drawable drawable =
        ContextCompat.getDrawable(c, android.R.drawable.dialog_holo_dark_frame);
    Fire.setBg(this, drawable);
  }

  public int size() {
    return rowCount;
  }

  public void setRows(List<SearchOp> vals, ProfPicsCache profPics) {
    allocate(vals.size());
    int i = 0;
    for (SearchOp val : vals) {
      rows.get(i).set(val, profPics);
      i++;
    }
    layout();
    back.invalidate();
  }

  /**
   * Never removes rows, only hides or shows them; showing 5 and then 2 hides rows 2 to 4, and a
   * later 4 shows rows 2 and 3 again.
   */
  private void allocate(int val) {
    for (int i = rows.size(); i < val; i++) {
      SearchResultsRow x = new SearchResultsRow(getContext());
      back.addView(x);
      x.setOnClickListener(this);
      rows.add(x);
    }
    for (int i = val; i < rowCount; i++) {
      rows.get(i).setVisibility(INVISIBLE);
    }
    for (int i = rowCount; i < val; i++) {
      rows.get(i).setVisibility(VISIBLE);
    }
    rowCount = val;
    if (val == 0) {
      setVisibility(INVISIBLE);
    } else {
      setVisibility(VISIBLE);
    }
  }

  public void layout() {
    H2o bounds = Water.h2oFor(this);
    int wdh = bounds.width();
    wdh = wdh - Dim.dpi(12);
    int y = 0;
    for (int i = 0; i < rowCount; i++) {
      SearchResultsRow row = rows.get(i);
      row.h2o.size(wdh, Dim.SEARCH_ROW_HGT).alignT(y);
      row.layout();
      y += Dim.SEARCH_ROW_HGT;
    }
    // The scrolled content is all the rows plus the bottom padding.
    y += Dim.POP_PAD;
    back.h2o.size(bounds.width(), y);
    // The popup shows at most five rows; with 8 rows its height is POP_PAD + POP_TOP + 5 rows, and
    // the rest scroll.
    bounds.height(Dim.POP_PAD + Dim.POP_TOP + Math.min(5, rowCount) * Dim.SEARCH_ROW_HGT);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Stops ancestors from taking the touch stream, so the list can scroll inside a scrolling
    // parent.
    requestDisallowInterceptTouchEvent(true);
    return super.onTouchEvent(event);
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored while no listener is set.
    if (listener != null) listener.get().onRowClick(this, v);
  }

  @Override public void onDraw(View view, Canvas canvas) {
    if (rows.size() > 0) {
      // Spaces the lines by the first row's height and draws each one SPOKE_LINE above a row's
      // bottom, one for every pooled row.
      int h = rows.get(0).getHeight(), y = h - Dim.SPOKE_LINE;
      for (int i = 0; i < rows.size(); i++) {
        canvas.drawLine(0, y, getWidth(), y, linePaint);
        y += h;
      }
    }
  }

  public interface Listener {
    void onRowClick(SearchResultsView parent, View view);
  }
}
