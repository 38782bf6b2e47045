/*
 * Pairs a text string with a float position measured from the top.
 */
package canvas.project1.view;

public class GLabel {
	public float pos = 0;
	public String text = "";

	public GLabel() {
	}

	public GLabel(String text, float posFromTop) {
		this.text = text;
		this.pos = posFromTop;
	}
}
