/*
 * Loads bundled font assets and computes text heights from a Paint. getTypeface maps the integer
 * constants to asset files and creates a new Typeface on every call. OTHER, or any unknown value,
 * falls back to the default typeface. The height helpers read either the font-metrics top and
 * bottom or the ascent and descent.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class Typo {

	public static final int FRANCHISE = 0, ROBOTO = 1, ROBOTO_BOLD = 2, OTHER = -1;
	
	public static Typeface roboto(Context c) {
		return Typeface.createFromAsset(c.getAssets(), "Roboto-Regular.ttf");
	}
	public static Typeface robotoBold(Context c) {
		return Typeface.createFromAsset(c.getAssets(), "Roboto-Bold.ttf");
	}
	public static Typeface franchise(Context c) {
		return Typeface.createFromAsset(c.getAssets(), "franchise.ttf");
	}
	
	public static Typeface getTypeface(Context con, int font) {
		String asset;
		if(font == FRANCHISE) asset = "franchise.ttf";
		else if(font == ROBOTO) asset = "Roboto-Regular.ttf";
		else if(font == ROBOTO_BOLD) asset = "Roboto-Bold.ttf";
		else return Typeface.DEFAULT;
		
		return Typeface.createFromAsset(con.getAssets(), asset);
	}
	
	public static void bolden(TextView view) {
		// With a null typeface, Android applies the BOLD style to its default typeface.
		view.setTypeface(null, Typeface.BOLD);
	}
	
	public static float heightAbove(Paint p, boolean useMetrics) {
		// Android reports top and ascent as negative values above the baseline, so this result is
		// usually negative.
		if(useMetrics) return p.getFontMetrics().top;
		else return p.ascent();
	}
	public static float heightBelow(Paint p, boolean useMetrics) {
		if(useMetrics) return p.getFontMetrics().bottom;
		else return p.descent();
	}
	public static float height(Paint p, boolean useMetrics) {
		// Negating the above-baseline value gives a positive height: ascent -30 and descent 8 give
		// 38.
		return -heightAbove(p, useMetrics) + heightBelow(p, useMetrics);
	}
	
	public static float midline(Paint p, boolean useMetrics) {
		// The result is an offset from the baseline to the text's vertical centre: with ascent -30
		// and descent 8 it is -11.
		return (heightAbove(p, useMetrics) + heightBelow(p, useMetrics))/2;
	}
	
}
