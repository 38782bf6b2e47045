/*
 * A view that draws one unscaled bitmap at its top-left padding corner, with its size taken as the
 * bitmap plus padding. fit sizes the H2o to that total, while fitCX centers the bitmap inside a
 * given box by turning the spare space into padding.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import canvas.project1.water.H2o;

public class Image extends Leaf {
	protected Bitmap bit;
	protected Paint paint = new Paint();

	public Image(Context c){
		super(c);
		setWillNotDraw(false);
	}

	public Bitmap bitmap(){
		return bit;
	}

	public Image bitmap(Bitmap bit){
		this.bit = bit;
		invalidate();
		return this;
	}

	public Paint paint(){
		return paint;
	}

	/**
	 * A null paint is ignored, so the current paint stays in place.
	 */
	public Image paint(Paint p){
		if(p != null)
			this.paint = p;

		return this;
	}

	public int imageWidth(){
		return bit != null ? bit.getWidth() : 0;
	}

	public int imageHeight(){
		return bit != null ? bit.getHeight() : 0;
	}

	public Image resource(int id){
		bit = BitmapFactory.decodeResource(getResources(), id);
		invalidate();
		return this;
	}

	public H2o fit(){
		return h2o.size(measWidth(), measHeight());
	}

	public H2o fitCX(int width, int height){
		// Example: a width of 100 and a 60px bitmap give 20px of padding on each side. A bitmap
		// larger than the box gives negative padding.
		int px = (width - imageWidth())/2;
		int py = (height - imageHeight())/2;
		setPadding(px, py, px, py);
		return h2o.size(width, height);
	}

	public int measWidth(){
		return imageWidth() + getPaddingLeft() + getPaddingRight();
	}

	public int measHeight(){
		return imageHeight() + getPaddingTop() + getPaddingBottom();
	}

	@Override
	protected void onDraw(Canvas c) {
		if(bit != null)
			c.drawBitmap(bit, getPaddingLeft(), getPaddingTop(), paint);
	}
}
