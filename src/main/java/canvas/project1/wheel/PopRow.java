/*
 * A row with white 16dp text and a half-transparent white divider. It does no layout of its own,
 * so the owner must size and place both children.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import canvas.project1.view.Dim;
import canvas.project1.view.Label;
import canvas.project1.view.Leaf;
import canvas.project1.water.Water;

public class PopRow extends Water {
    public Label text = new Label(getContext());
    public Leaf div;

    public PopRow(Context c) {
        super(c);
        text.setTypeface(Typeface.DEFAULT);
        text.setTextColor(Color.WHITE);
        text.getPaint().setTextSize(Dim.dp(16));


        div = new Leaf(getContext());
        div.setBackgroundColor(Color.WHITE);
        div.setAlpha(0.5f);

        addViews(text, div);
    }


}
