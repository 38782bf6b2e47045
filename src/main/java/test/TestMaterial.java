/*
 * Test view on a white background holding a MaterialView placed by setCoords, with an empty Water
 * inside it.
 */
package test;

import android.content.Context;
import android.graphics.Color;

import canvas.project1.view.MaterialView;
import canvas.project1.water.Water;

/** test view holding a MaterialView */
public class TestMaterial extends Water {
    Water view;

    public TestMaterial(Context c) {
        super(c);

        view = new Water(c);
        setBackgroundColor(Color.WHITE);

        MaterialView mat = new MaterialView(c);
        mat.addView(view);
        mat.setCoords(50, 50, 200, 300);
        addView(mat);
    }

}
