/*
 * Holds a stroke paint and the two endpoints of a line. The chained setters fill in coordinates,
 * and draw strokes the line from (x1, y1) to (x2, y2). The endpoints start at 0, and the stroke
 * width starts at 0, which draws a hairline.
 */
package canvas.project1.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class LinePaper {
	public Paint paint = new Paint();

	public float x1, y1, x2, y2;

	public LinePaper() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	public LinePaper setColor(int color) {
		paint.setColor(color);
		return this;
	}

	public LinePaper setWidth(float w) {
		paint.setStrokeWidth(w);
		return this;
	}

	public LinePaper set1(float x1, float y1) {
		this.x1 = x1;
		this.y1 = y1;

		return this;
	}

	public LinePaper set2(float x2, float y2) {
		this.x2 = x2;
		this.y2 = y2;

		return this;
	}

	public LinePaper set1(PointF p) {
		this.x1 = p.x;
		this.y1 = p.y;

		return this;
	}

	public LinePaper set2(PointF p) {
		this.x2 = p.x;
		this.y2 = p.y;

		return this;
	}

	/**
	 * Gives both ends the same x, which makes the line vertical.
	 */
	public LinePaper setX(float xBoth) {
		this.x1 = xBoth;
		this.x2 = xBoth;

		return this;
	}

	public LinePaper setX(float x1, float x2) {
		this.x1 = x1;
		this.x2 = x2;

		return this;
	}

	/**
	 * Gives both ends the same y, which makes the line horizontal.
	 */
	public LinePaper setY(float yBoth) {
		this.y1 = yBoth;
		this.y2 = yBoth;

		return this;
	}

	public LinePaper setY(float y1, float y2) {
		this.y1 = y1;
		this.y2 = y2;

		return this;
	}

	public void draw(Canvas canvas){
		canvas.drawLine(this.x1, this.y1, this.x2, this.y2, paint);
	}
}
