/*
 * Draws the held bitmap, after passing it with imageWidth and radius through
 * Fire.createCircularBitmap, as a square of side imageWidth centred on (cx, cy). Every setter
 * except setToFullscreen ends by invalidating, so the view redraws with the new circle. setSize
 * also resizes the view's own bounds through its H2o.
 */
package canvas.project1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import canvas.project1.water.Water;

public class RoundedImageView extends Image {

	public RoundedImageView(Context context) { super(context); }

	private float radius = 1;
	private int cx = 0, cy = 0, imageWidth = 1;

	public void setClipCircle(int x, int y, float r) {
		cx = x; cy = y; radius = r;
		invalidate();
	}

	public void setDimens(RoundedImageView image) {
		imageWidth = image.imageWidth;
		setClipCircle(image.cx, image.cy, image.radius);
	}

	public void setSize(int size) {
		Water.h2oFor(this).size(size, size);
		setClipCircle(size/2, size/2, size/2);
		imageWidth = size;
		invalidate();
	}

	public void updateDimens(int x, int y, float r, int w) {
		imageWidth = w;
		setClipCircle(x, y, r);
	}

	public void setToFullscreen() {
		// The shorter side sets the width and the circle is centred in the view. For example, a
		// 100 by 200 view gives imageWidth 100, centre (50, 100) and radius of about 141.4.
		imageWidth = Math.min(h2o.width(), h2o.height());
		cx = h2o.width()/2;
		cy = h2o.height()/2;
		radius = imageWidth * (float)Math.sqrt(2);
	}

	@Override
	protected void onDraw(Canvas c) {
		// Until a bitmap is set, nothing is drawn.
		if(bit == null) return;
		Bitmap circular = Fire.createCircularBitmap(bit, imageWidth, radius);
		// The offset puts the square's centre on (cx, cy) using integer halves, so cx 50 with
		// imageWidth 100 draws from x 0.
		c.drawBitmap(circular, cx - imageWidth/2, cy - imageWidth/2, paint);
	}
}
