/*
 * Two labels for one dialog row: caption on the left, value on the right.
 */
package canvas.project1.offer;

import canvas.project1.view.Label;

public class AcceptRow {
	public Label left;
	public Label right;
}
