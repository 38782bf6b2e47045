/*
 * Static helpers for Android views, with no shared state; only sendToBack needs an instance.
 * Measuring helpers size a view and store the result in the H2o returned by Water.h2oFor. Layout
 * helpers then read and move that H2o. The dialog factories build labels, images, edits and
 * spinners that start hidden or transparent. layoutDialog and layoutSuccess place those widgets,
 * and startSuccessFade reveals them. Other helpers reorder children, slide views, and crop, scale,
 * mask or encode bitmaps.
 */
package canvas.project1.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import canvas.project1.R;
import canvas.project1.otra.Proj;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class Fire {

	/**
	 * Animates the vertical translation when dur is positive; a zero or negative duration jumps
	 * straight to top with no animator.
	 */
	public static void setTY(View child, int top, long dur){
		if(dur > 0){
			child.animate().translationY(top).setDuration(dur).start();
		} else	
			child.setTranslationY(top);
	}

	/**
	 * Brings the current first child to the front once for each child ahead of the target,
	 * rotating the list until the target sits at index 0. Example: A,B,C,D with C at index 2
	 * becomes B,C,D,A and then C,D,A,B, so the other children end up rotated rather than in their
	 * earlier order. A child not in the parent gives index -1, and nothing moves.
	 */
	public void sendToBack(ViewGroup parent, View child){
		int end = parent.indexOfChild(child);
		for(int i = 0; i < end; i++){
			parent.getChildAt(0).bringToFront();
		}
	}

	/**
	 * The keyboard is hidden through the first item's context and window token, so at least one
	 * item must be passed; every item then loses focus.
	 */
	public static void endEdits(EditText... items){
		InputMethodManager imm = (InputMethodManager) items[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		if(imm.isAcceptingText()){
			imm.hideSoftInputFromWindow(items[0].getWindowToken(), 0);
		}

		for(EditText x : items){
			x.clearFocus();
		}
	}

	public static H2o measureText(TextView x, int width){

		// Replaces any existing layout params with wrap-content before measuring.
		x.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The width may grow up to the given width (AT_MOST). The height spec uses mode 0, which
		// is UNSPECIFIED, so wrapped text can take any height.
		int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int h = View.MeasureSpec.makeMeasureSpec(0, 0);
		x.measure(w, h);

		return Water.h2oFor(x).sizeFromMeasured();

	}


	/**
	 * Measures with no limit on either side. If measuring throws, the exception is swallowed and
	 * the size is read from whatever measured values the view already holds.
	 */
	public static H2o measureText(TextView x){

		int unspec = View.MeasureSpec.makeMeasureSpec(0,0);

		try{
			x.measure(unspec, unspec);
		} catch (Exception e){
		}

		return Water.h2oFor(x).sizeFromMeasured();

	}

	/**
	 * Returns 0 when measuring throws, rather than an earlier measured height.
	 */
	public static int textHeight(TextView x){
		int unspec = View.MeasureSpec.makeMeasureSpec(0,0);

		try{
			x.measure(unspec, unspec);
			return x.getMeasuredHeight();
		} catch (Exception e){
	
		}

		return 0;
	}

	/**
	 * Only a plain ColorDrawable background yields a color; any other background, or none, gives
	 * 0, which is fully transparent.
	 */
	public static int getBGColor(View x){
		Drawable  bg = x.getBackground();
		if(bg != null && bg instanceof ColorDrawable)
			return ((ColorDrawable) bg).getColor();
		else	
			return 0;
	}	

	public static H2o measureNormal(View x){
		int unspec = View.MeasureSpec.makeMeasureSpec(0,0);
		x.measure(unspec, unspec);
		return  Water.h2oFor(x).size(x.getMeasuredWidth(), x.getMeasuredHeight());
	}


	public static void layout(View x, Rect a){
		x.layout(a.left, a.top, a.right, a.bottom);			
	}

	public static void layout(View x, Box a){
		x.layout(a.left, a.top, a.right, a.bottom);
	}

	public static void wrapContent(View x){
		x.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void matchWrap(View x){
		x.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void matchParent(View x){
		x.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}	

	public static void setPad(View x, int pad){
		x.setPadding(pad, pad, pad, pad);
	}

	public static void draw(Canvas c, BoxF b, Paint paint){
		c.drawRect(b.left, b.top, b.right, b.bottom, paint);
	}

	public static boolean isKeyBoardShown(Context ctx) {
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isAcceptingText();
	}

	public static Paint paint(int color){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		return paint;
	}

	public static void setNoCursor(EditText e){	
	    try 
        { 
            // Writes zero into TextView's private cursor drawable resource field by reflection. If
            // the field is missing or cannot be written, the exception is dropped and the cursor
            // stays as it was.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes"); 
            f.setAccessible(true); 
            f.set(e, 0); 
            return; 
        } 
        catch (Exception ignored) 
        { 
        }
	}

	@TargetApi(16)
	public static void setBg(View v, Drawable bg){
		// setBackground exists only from API 16, so older devices go through
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        	v.setBackgroundDrawable(bg);
           else
           		v.setBackground(bg);
	}

	public static void scrollAnim(ScrollView sv, int y, long dur){
		// The animator drives the view through its scrollY property, moving the scroll smoothly
		// from the current position to y.
		ObjectAnimator o = ObjectAnimator.ofInt(sv, "scrollY", y);
		o.setDuration(dur);
		o.start();
	}	

	public static H2o sizeToWidth(EditText e, int w){
		// Both specs use mode 0 (UNSPECIFIED). The reported width is forced to w, and only the
		// measured height is taken from the edit.
		int wspec = View.MeasureSpec.makeMeasureSpec(w, 0);
		int hspec = View.MeasureSpec.makeMeasureSpec(0, 0);

		e.measure(wspec, hspec);
		return Water.h2oFor(e).width(w).height(e.getMeasuredHeight());
	}

	public static void setHtml(TextView v, String str){
		// FROM_HTML_MODE_LEGACY needs API 24; older versions use the single-argument fromHtml.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			v.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
		} else {
			v.setText(Html.fromHtml(str));
		}
	}

	public static EditText plainEdit(EditText e){
		Fire.setNoCursor(e);
		e.setTextColor(Color.BLACK);
		e.setTextSize(16);
		e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		return e;
	}

	public static Paint dialogPaint(){
		Paint back = new Paint();
		back.setAntiAlias(true);
		back.setColor(Color.WHITE);
		return back;
	}

	public static void drawDialog(View me, Canvas c, Paint paint){
		// The rounded rect spans the whole view from its top-left corner, so it must be drawn in
		// the view's own coordinates.
		RectF rect = new RectF();
		rect.left = 0;
		rect.top = 0;
		rect.bottom = me.getHeight();
		rect.right = me.getWidth();

		float rad = Dim.dp(2);
		c.drawRoundRect(rect, rad, rad, paint);
	}

	public static Label dialogTitle(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typo.franchise(ctx));
		l.setDP(24);
		l.setTextColor(Color.BLACK);
		return l;
	}

	public static Label dialogSuccess(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typo.robotoBold(ctx));
		l.setDP(16);
		l.setTextColor(Color.BLACK);
		l.setGravity(Gravity.CENTER);
		// Starts fully transparent so that startSuccessFade can fade it in.
		l.setAlpha(0);
		Fire.setPad(l, Dim.dpi(8));
		return l;
	}

	public static Image dialogCheck(Context ctx){
		Image check = new Image(ctx);
		check.resource(R.drawable.check);
		// Stays hidden and transparent until startSuccessFade shows it and spins it.
		check.setVisibility(View.INVISIBLE);
		check.setAlpha(0);
		return check;
	}



	public static Label dialogText(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typeface.DEFAULT);
		l.setTextSize(16);
		l.setTextColor(Proj.DIALOG_TXT);
		return l;
	}

	public static Label dialogBoldTitle(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typeface.DEFAULT_BOLD);
		l.setTextSize(16);
		l.setTextColor(Color.BLACK);
		return l;	
	}

	public static Edit dialogEdit(Context ctx){
		Edit edit = new Edit(ctx);
		edit.setTextColor(Proj.DIALOG_TXT);
		edit.rounded.paint.setColor(Proj.DIALOG_EDIT);
		edit.rounded.paint.setAntiAlias(true);
		edit.rounded.rad = Dim.dp(2);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edit.setTextSize(16);
		return edit;
	} 

	public static ProgressBar dialogSpinner(Context ctx){
		ProgressBar loader = new ProgressBar(ctx);
		loader.setIndeterminate(true);
		loader.setVisibility(View.INVISIBLE);
		return loader;
	}

	public static ProgressBar largeSpinner(LayoutInflater inflater){
		ProgressBar loader = (ProgressBar) inflater.inflate(R.layout.large_spinner, null);
		loader.setIndeterminate(true);
		loader.setVisibility(View.INVISIBLE);
		return loader;	
	}

	public static Label dialogErr(Context ctx, String fromTi){
		// Starts from reg's white 14sp style, then recolors, resizes and hides the label until an
		// error must be shown.
		Label l = Fire.reg(ctx, fromTi);
		l.setTextColor(Proj.DIALOG_ERR);
		l.setDP(14);
		l.setVisibility(View.INVISIBLE);
		return l;
	}	

	public static Label dialogOp(Context ctx, String string){
		Label opt = new Label(ctx);
		Fire.dialogOp(opt, string);
		return opt;
	}

	public static void dialogOp(TextView x, String text){
		x.setText(text);
		x.setTypeface(Typo.robotoBold(x.getContext()));
		x.setTextSize(16);
		x.setTextColor(Color.BLACK);
		int px = Dim.dpi(10);
		int py = Dim.dpi(8);
		x.setPadding(px, py, px, py);
	}

	public static void startSuccessFade(Image check, Label success, long dur){
		// Alpha is reset to 0 before animating, so the fade always runs from transparent, even if
		// the views were already showing.
		check.setVisibility(View.VISIBLE);
		check.setAlpha(0);
		success.setVisibility(View.VISIBLE);
		success.setAlpha(0);

		success.animate().setDuration(dur).alpha(1).start();
		check.animate().setDuration(dur).alpha(1).rotationBy(360).start();
	}

	public static void layoutDialog(View me, Label title, Label err, ProgressBar spinner){
		// Every part is centered on half of me's width as held by its H2o. The title sits at
		// Dim.MARG_S from the top, while err and spinner share the same 32dp top. Null parts are
		// skipped.
		int cx = Water.h2oFor(me).width()/2;
		int pad = Dim.dpi(32);

		if(title != null)
			title.fit().alignCX(cx).alignT(Dim.MARG_S);
		
		if(err != null)
			err.fit().alignCX(cx).alignT(pad);

		if(spinner != null){
			int dim = Dim.dpi(36);
			Water.h2oFor(spinner).size(dim, dim).alignCX(cx).alignT(pad);
		}
	}

	public static void layoutSuccess(View x, Image check, Label success){
		H2o b = Water.h2oFor(x);
		int w = b.width();
		int cx = w/2;
		int cy = b.height()/2;

		// The check is centered in the view. The success label, limited to the view's width less
		// 32dp, is centered halfway between the view's top and the check's top. Example: in a
		// 400px-high view, a 100px check has its top at 150, and the label's center lands at 75.
		check.fit().alignCX(cx).alignCY(cy);
		success.fit(w - Dim.dpi(32)).alignCX(cx).alignCY(check.h2o.top()/2);	
	}

	public static void startSlide(View x, View y, boolean toForeground, long dur){
		// x and y move as a pair, with y always one width of x to its right. With toForeground
		// true, x goes from 0 to -width and y from width to 0, so y slides in; false reverses the
		// motion. The width is read from x, so x must already be laid out.
		int width = x.getWidth();
		int start = toForeground ? 0 : -width;
		int end = toForeground ? -width : 0;

		x.setTranslationX(start);
		y.setTranslationX(start + width);
		x.animate().translationX(end).setDuration(dur).start();
		y.animate().translationX(end + width).setDuration(dur).start();
	} 

	public static Label header(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typo.franchise(ctx));
		l.setDP(24);
		l.setTextColor(Color.WHITE);
		return l;
	}

	public static Label smallHeader(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typo.franchise(ctx));
		l.setDP(20);
		l.setTextColor(Color.WHITE);
		return l;
	}

	public static Label reg(Context ctx, String text){
		Label l = new Label(ctx);
		l.setText(text);
		l.setTypeface(Typeface.DEFAULT);
		l.setTextSize(14);
		l.setTextColor(Color.WHITE);
		return l;
	}

	public static void addClicks(View.OnClickListener lis, View... parts){
		for(View x : parts)
			x.setOnClickListener(lis);
	}

	public static void capRt(View me, int cap){
		H2o b = Water.h2oFor(me);
		// Moves the right edge only when it lies past cap; a right edge at or before cap is left
		// alone.
		if(b.right() > cap)
			b.right(cap);
	}

	public static boolean containsPt(View me, float x, float y){
		H2o b = Water.h2oFor(me);
		// Points on the edges count as inside.
		return x >= b.left() && x <= b.right() && y >= b.top() && y <= b.bottom();
	}	

	public static Bitmap getSquareBitmap(Bitmap original) {
		// Crops the centered square whose side is the shorter dimension. Example: a 400x300 bitmap
		// gives dim 300 and an offset of (400-300)/2 = 50, keeping columns 50 to 349. A tall
		// bitmap is cut the same way along y, with the offset still held in left. A square bitmap
		// is returned as the same object.
		if(original.getWidth() != original.getHeight()) {

			if(original.getWidth() > original.getHeight()) {
				int dim = original.getHeight();
				int left = (original.getWidth() - original.getHeight())/2;
				original = Bitmap.createBitmap(original, left, 0, dim, dim);
			} else {

				int dim = original.getWidth();
				int left = (original.getHeight() - original.getWidth())/2;
				original = Bitmap.createBitmap(original, 0, left, dim, dim);
			}
		}

		return original;
	}

	public static Bitmap getBitmap(Context ctx, Uri inputStream)  {
		// Returns null when the lookup throws a NullPointerException or IOException, after logging
		// it.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), inputStream);
		} catch (NullPointerException | IOException  e) {
			Proj.log("Fire.getBitmap exception: ", e);
		}

		return bitmap;
	}

	public static boolean recursiveSearch(View me, View child){
		// Searches depth-first and returns true when child is me or any descendant of me; a null
		// child is never found.
		if(child == null)
			return false;

		if(me == child)
			return true;

		if(me instanceof ViewGroup){
			ViewGroup p = (ViewGroup) me;
			for(int i = 0; i < p.getChildCount(); i++){
				if(recursiveSearch(p.getChildAt(i),child))
					return true;
			}
		}

		return false;
	}

	@TargetApi(19)
	public static String base64(Bitmap bit){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value has no effect. Base64.DEFAULT breaks the encoded
    // output into lines.
    bit.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
    byte[] toDB = byteArrayOutputStream.toByteArray();
    return Base64.encodeToString(toDB, Base64.DEFAULT);		
	}

	@TargetApi(19)
	public static ByteArrayOutputStream compress(Bitmap bit){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // The caller gets the stream itself and reads its bytes from it.
    bit.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
    return byteArrayOutputStream;
	}

	// Crops the bitmap into a circle of the given radius on a square of the given width
	public static Bitmap createCircularBitmap(Bitmap bitmap, int width, float cornerRadius) {
		Bitmap circularBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(circularBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, width);


		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(width/2, width/2, cornerRadius, paint);

		// The white circle acts as a mask: SRC_IN keeps the bitmap's pixels only where the circle
		// was drawn. The bitmap is stretched over the whole width-by-width square, so a non-square
		// source is distorted. A radius over width/2 is cut off at the square's edge.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, paint);

		return circularBitmap;
	}


	public static void drawCircle(Canvas canvas, float radius, int centerX, int centerY, int boxSize, int bgColor){
		int left = centerX - boxSize/2;
		int top = centerY - boxSize/2;
		canvas.save();
		// The clip confines drawing to a boxSize square centered on the point, so a radius over
		// boxSize/2 gives the circle flat sides. Save and restore keep the clip from affecting
		// later drawing.
		canvas.clipRect(left, top, left + boxSize, top + boxSize);

		Paint paint = new Paint();
		paint.setColor(bgColor);
		paint.setAntiAlias(true);

		canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.restore();
	}

	public static void sendChildToBack(ViewGroup parent, View child){
		// Snapshots the children before removing them all. It then adds child first and the others
		// in their earlier order, unlike sendToBack, which rotates them.
		View[] list = new View[parent.getChildCount()];
		for(int i = 0; i < parent.getChildCount(); i++)
			list[i] = parent.getChildAt(i);

		parent.removeAllViews();
		parent.addView(child);

		for(View v : list){
			if(v != child)
				parent.addView(v);
		}
	}

	public static Bitmap shrinkIfNeeded(Bitmap bit, int max){
		// Shrinks only when a side exceeds max. The longer side becomes max, and the shorter side
		// is scaled by the aspect ratio and truncated. Example: 2000x1000 with max 500 gives
		// 500x250, and a square gives max by max. extractThumbnail then scales and center-crops
		// the bitmap to that size.
		if(bit.getWidth() > max || bit.getHeight() > max) {
			int width = max, height = max;
			if(bit.getWidth() < bit.getHeight()){
				float widthf = (float) max * bit.getWidth()/bit.getHeight();
				width = (int) widthf;
			} else if(bit.getHeight() < bit.getWidth()){
				 float heightf = (float) max * bit.getHeight()/bit.getWidth();
				 height = (int) heightf;
			}

			bit = ThumbnailUtils.extractThumbnail(bit, width, height);
		}

		return bit;
	}

	public static void setElevation(View x, float val){
		// Elevation exists only from API 21; on earlier versions the view is left unchanged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    		x.setElevation(val);
	}

	public static Rect rectLeftTopSize(int left, int top, int size){
		// Builds a square of side size with its top-left corner at the given point.
		return new Rect(left, top, left + size, top + size);
	}

}
