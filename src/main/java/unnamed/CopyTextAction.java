/*
 * When triggered, creates a text label holding the stored text and adds it to the editor by
 * performing an AddArrowAction through the editor's operations.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.vecmath.Point2f;

final class CopyTextAction implements ActionListener {
	
	CopyTextAction(String text, EditorApp context) {
		this.text = text;
		this.context = context;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		TextLabel l;
		(l = new TextLabel(new Point2f())).setText(this.text, false);
		ArrayList items;
		(items = new ArrayList(1)).add(l);
		this.context.getOperations().perform(new AddArrowAction(this.context, l), true);
	}
	
	private String text;
	private EditorApp context;
}
