/*
 * A base View that holds its own H2o and offers chainable padding setters, padding getters and
 * unit helpers that delegate to Dim.
 */
package canvas.project1.view;

import android.content.Context;
import android.view.View;

import canvas.project1.water.H2o;
import canvas.project1.water.Watery;

public class Leaf extends View implements Watery {
	public final H2o h2o = new H2o(this);

	public Leaf(Context ctx) {
		super(ctx);
	}

	public int padX(){
		// Returns the average of the left and right padding, using integer division. Example: 10
		// and 21 give 15.
		return (getPaddingLeft() + getPaddingRight())/2;
	}

	public int padY(){
		return (getPaddingTop() + getPaddingBottom())/2;
	}	
	
	@Override
	public H2o h2o() {
		return h2o;
	}

	public Leaf padY(int y){
		// Changes only the top and bottom padding and keeps the current left and right values.
		setPadding(getPaddingLeft(), y, getPaddingRight(), y);
		return this;
	}

	public Leaf padX(int x){
		setPadding(x, getPaddingTop(), x, getPaddingBottom());
		return this;
	}

	public Leaf pad(int p){
		setPadding(p, p, p, p);
		return this;
	}

	public Leaf pad(int x, int y){
		setPadding(x, y, x, y);
		return this;
	}

	public Leaf pad(View x){
		// Copies all four padding values from another view.
		setPadding(x.getPaddingLeft(), x.getPaddingTop(), x.getPaddingRight(), x.getPaddingBottom());
		return this;
	}	

	public int padLeft(){
		return getPaddingLeft();
	}
	
	public int padTop(){
		return getPaddingTop();
	}
	
	
	public int padRight(){
		return getPaddingRight();
	}
	
	public int padBottom(){
		return getPaddingBottom();
	}	

	public static int exactSpec(int x){
		// Builds a measure spec in EXACTLY mode for size x.
		return MeasureSpec.makeMeasureSpec(x, MeasureSpec.EXACTLY);
	}

	public int dpi(int x){
		return Dim.dpi(x);
	}

	public float dp(float x){
		return Dim.dp(x);
	}

	public float sp(float x){
		return Dim.sp((x));
	}

}
