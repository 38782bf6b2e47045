/*
 * The action bar with four square icons spread evenly across its width. Taps on the icons go to a
 * weakly held `Listener`. It also acts as a text watcher that strips line breaks from watched
 * text.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import canvas.project1.R;
import canvas.project1.view.Dim;

import java.lang.ref.WeakReference;

public class NavView extends WheelBar implements View.OnClickListener, TextWatcher {

    public WeakReference<Listener> listener;

    public HomeActionIcon main;
    public ActionIcon search, prof, leaders;



    public NavView(Context c) {
        super(c, true, true);
        setOnClickListener(this);

        // Creation order sets the child order, with the home icon first. The left-to-right
        // position comes from `icons()` instead.
        main = createMain();
        search = icon(R.drawable.act_search);
        prof = icon(R.drawable.act_prof);
        leaders = icon(R.drawable.act_world);
    }


    ActionIcon icon(int res){
        ActionIcon im = new ActionIcon(getContext(), res);
        im.setOnClickListener(this);
        addView(im);
        return im;
    }
    HomeActionIcon createMain(){
        HomeActionIcon im = new HomeActionIcon(getContext());

        im.setOnClickListener(this);

        addView(im);
        return im;
    }
    /**
     * This order fixes the icons' left-to-right placement and the set of views `onClick` accepts.
     */
    public ActionIcon[] icons(){
        return new ActionIcon[]{main, leaders, search, prof};
    }

    public void layout(int w){
        int h = Dim.AB_HGT;

        h2o.size(w, h);
        // The back layer is `SPOKE_LINE` wider than the bar itself.
        back2.h2o.size(Dim.SPOKE_LINE + w, h);

        layoutIcons(w, h);
        setMid(mid());
    }

    /**
     * Each icon is a `height` by `height` square centred in its own quarter of the width. For a
     * width of 400, the centres fall at 50, 150, 250 and 350.
     */
    void layoutIcons(int width, int height){
        int x = width / 8;
        int tx = width / 4;

        for(ActionIcon icon : icons()) {
            icon.layout(height, height).alignT(0)
                    .alignCX(x);

            x += tx;
        }
    }

    @Override
    public void afterTextChanged(Editable x) {

        // Walks from the end so a removal never shifts the characters still to be checked. For
        // example, "a\nb" becomes "ab".
        for(int i=x.length();i>0;i--){
            String str = x.subSequence(i-1, i).toString();
            if(str.equals("\n")) x.replace(i-1, i, "");
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void onClick(View v) {
        // Only views listed in `icons()` are reported. A tap on the bar itself matches none of
        // them and is ignored.
        if(listener != null && listener.get() != null){
            for (View op : icons()) {
                if(op == v){
                    listener.get().onOption(this, op);
                    break;
                }
            }
        }
    }

    public static interface Listener {
        public void onOption(NavView nav, View x);
    }
}
