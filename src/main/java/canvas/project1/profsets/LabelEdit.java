/*
 * Pairs a row's caption with its edit so the settings boxes can lay out and wire rows in a loop.
 */
package canvas.project1.profsets;

import canvas.project1.view.Edit;
import canvas.project1.view.Label;

public class LabelEdit {
    public Label
        label;
    
    public Edit
        edit;
}
