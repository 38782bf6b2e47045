/*
 * A scrolling side menu of tappable rows drawn over a dark background with a shaded right edge.
 * The constructor creates the six options, and `menuOrder` fixes the order in which `layout`
 * stacks them, one `rowHeight` apart. `drawLines` paints the background, separators and shade
 * using that same order and row height. Row taps go to a weakly held `Listener`, and
 * `scrollToShow` scrolls so a given row has padding around it.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ScrollView;

import canvas.project1.otra.Proj;
import canvas.project1.view.Dim;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * `ops` keeps the creation order. Layout and drawing use `menuOrder()` instead, which puts the
 * sign-in row first.
 */
public class ActionPanel  extends ScrollView implements View.OnClickListener {
    public ActionPanelOption prof, leader, login, contact, how, tutorial;
    public LinkedList<ActionPanelOption> ops = new LinkedList<>();

    /**
     * The listener is held weakly, so the panel does not keep it alive. Once it is collected or
     * unset, taps are dropped.
     */
    public WeakReference<Listener> listener;

    Paint line = new Paint(),
            backPaint = new Paint(),
            gradPaint = new Paint();
    float shadeWidth = Dim.dp(4);
    int rowHeight = Dim.dpi(44);

    public SlideBack back;


    public ActionPanel(Context c) {
        super(c);

        // Every row and title is added to `back` rather than to the panel itself. A `ScrollView`
        // takes a single child, so `back` is what scrolls.
        back = new SlideBack(this);

        backPaint.setColor(Color.argb(255, 20,20,20));


        line.setColor(Color.argb(255, 255, 255, 255));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Dim.SPOKE_LINE);
        line.setAntiAlias(true);
        addView(back);

        prof = add("My Profile");
        leader = add("Leader Board");

        login = add("Sign In");

        how = add("How it Works");
        tutorial = add("Tutorial");
        contact = add("Contact Us");
    }

    public Label title(String text){
        Label out = new Label(getContext());
        out.setText(text);
        out.getPaint().setTextSize(Dim.dpi(14));
        out.setTextColor(Color.WHITE);
        back.addView(out);
        return out;
    }
    public ActionPanelOption _add(){
        ActionPanelOption opt = new ActionPanelOption(getContext());

        opt.setOnClickListener(this);
        back.addViews(opt);
        return opt;
    }
    /**
     * Sets the label, then records the option in `ops`. The row is not placed until `layout()`
     * runs.
     */
    public ActionPanelOption add(String text){
        ActionPanelOption x = _add();
        x.label.setText(text);
        ops.add(x);
        return x;
    }
    /**
     * Rows appear in this order: sign-in, profile, leader board, how it works, tutorial, contact.
     * Row positions and separator count both come from this list, so a new option must be added
     * here to be shown.
     */
    public List<ActionPanelOption> menuOrder(){
        List<ActionPanelOption> out = new LinkedList<>();
        Proj.addAll(out, login, prof, leader);

        Proj.addAll(out, how, tutorial, contact);
        return out;
    }

    public void setLoggedIn(boolean val){
        login.label.setText(val ? "Sign Out" : "Sign In");
    }
    /**
     * Stacks the rows from the top, then adds a small bottom margin.
     */
    public void layout(){

        H2o h2o = Water.h2oFor(this);
        int width = h2o.width();
        int y = 0;

        y = layoutRows(width, y, menuOrder());
        y += Dim.MARG_S;

        // The content is at least as tall as the viewport, so the background fills the screen even
        // when the rows are few.
        int h = Math.max(y, h2o.height());

        back.h2o.size(width, h);
    }
    /**
     * Each row gets the full width and `rowHeight` and is laid out in turn. The returned value is
     * the y just below the last row.
     */
    public int layoutRows(int width, int top, List<ActionPanelOption> ops){
        int y = top;
        for (ActionPanelOption x : ops) {
            x.h2o.size(width, rowHeight).alignT(y);
            x.layout();
            y+= rowHeight;
        }
        return y;
    }

    /**
     * Scrolls only when the row sits within 80dp of either edge of the viewport.
     */
    public void scrollToShow(View op){
        int pad = Dim.dpi(80);
        H2o opH2o = Water.h2oFor(op);
        H2o h2o = Water.h2oFor(this);

        // Example: with a 600px viewport and a row spanning 700 to 744, `minVal` is 224 and
        // `maxVal` is 620. At scroll 0 the panel scrolls down to 224, capped by the content
        // height.
        int minVal = opH2o.bottom() + pad - h2o.height();
        int maxVal = opH2o.top() - pad;

        // Scrolling up is clamped at 0, and scrolling down is clamped at the largest scroll the
        // content allows.
        if(getScrollY() > maxVal){
            setScrollY(Math.max(maxVal, 0));
        }else if (getScrollY() < minVal){
            int y1 = Math.max(back.h2o.height() - h2o.height(), 0);
            setScrollY(Math.min(minVal, y1));
        }
    }

    void drawLines(Canvas cnv){

        // The right `shadeWidth` pixels are kept for the gradient shade. The background and
        // separators stop short of them.
        float left =  getWidth()-1 - shadeWidth, right = getWidth() -1;


        cnv.drawRect(0, 0, left, back.getHeight(), backPaint);



        // Draws one separator per row, starting at `rowHeight`, so each line falls on the bottom
        // edge of a row.
        drawLines(cnv, rowHeight, menuOrder().size());


        // The shade runs from semi-transparent black at its left to fully transparent at the right
        // edge.
        int colors[] = {0x88000000, 0x00000000};
        float pos[] = {0.0f, 1.0f};
        LinearGradient gradient = new LinearGradient(
                left, 0, right, 0,
                colors, pos, Shader.TileMode.CLAMP);
        gradPaint.setShader(gradient);
        gradPaint.setDither(false);
        cnv.drawRect(left, 0, right, getHeight(), gradPaint);
    }

    /**
     * Separators are inset by `MARG_M` on the left, and on the right by the same margin plus the
     * shade strip.
     */
    public void drawLines(Canvas cnv, int top, int n){
        float left = Dim.MARG_M, right = getWidth() - left - 1 - shadeWidth;
        int y = top;
        for(int i=0;i<n;i++){
            cnv.drawLine(left, y, right, y, line);
            y+= rowHeight;
        }
    }


    @Override
    public void onClick(View view){
        // A tap on anything registered here is passed on as the clicked view. The listener
        // compares it with the public option fields.
        if(listener != null && listener.get() != null)
            listener.get().onActionPanelOption(this, view);
    }


    public static interface Listener{
        void onActionPanelOption(ActionPanel panel, View x);
    }
}
