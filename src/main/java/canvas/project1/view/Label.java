/*
 * A TextView that carries its own H2o and sizes it through Fire's text-measuring helpers.
 * fitOneLine forces single-line, ellipsized text and then caps the width.
 */
package canvas.project1.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import canvas.project1.water.H2o;
import canvas.project1.water.Watery;

public class Label extends TextView implements Watery {
	public final H2o h2o = new H2o(this);

	public Label(Context context) {
		super(context);
	}

	@Override
	public H2o h2o() {
		return h2o;
	}

	public H2o fit(){
		return Fire.measureText(this);
	}

	public H2o fit(int width){
		return Fire.measureText(this, width);
	}

	public H2o fitOneLine(int maxWidth){
		setMaxLines(1);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		fit();
		// The cap changes only the stored width; the text was measured at its full single-line
		// width.
		if(h2o.width() > maxWidth)
			h2o.width(maxWidth);

		return h2o;
	}

	public int measHeight(){
		return Fire.textHeight(this);
	}

	public void setDP(float val){
		// setTextSize takes sp units, so the value is rescaled by the ratio of Dim.dp to Dim.sp
		// before being passed.
		float scale = Dim.dp(val)/ Dim.sp(1);
        setTextSize(scale);
        
	}
}
