/*
 * Undoable edit that gives one stroke style to a group of bonds. The constructor copies the list
 * and records each bond's current stroke. apply sets the new style on every bond, and restore puts
 * back each recorded stroke by index.
 */
package unnamed;

import java.util.ArrayList;

public final class StrokeStyleEdit extends Perspective {

	private final ArrayList bonds = new ArrayList();
	private final String[] previousStyles;
	private final String style;

	/**
	 * Edits the bond style of draw workspace bonds.
	 * @param editor the editor to apply edits to
	 */
	public StrokeStyleEdit(EditorApp editor, ArrayList bonds, String style) {
		super(editor);
		this.style = style;
		if (bonds != null) {
			this.bonds.addAll(bonds);
		}
		// A null bonds argument leaves the copy empty. The array then has length zero, and both
		// apply and restore change nothing.
		previousStyles = new String[this.bonds.size()];
		for (int i = 0; i < previousStyles.length; i++) {
			// This reads from the parameter rather than the copy. It runs only when the parameter
			// was non-null, because otherwise the loop has no iterations.
			previousStyles[i] = ((DrawableBond)bonds.get(i)).getStroke();
		}
	}

	public final void apply() {
		for (DrawableBond b : (ArrayList<DrawableBond>)bonds) {
			b.setStroke(style);
		}
	}

	public final String describe() {
		return "Changed the stroke style of " + bonds.size() + " bonds";
	}

	public final void restore() {
		for (int i = 0; i < previousStyles.length; i++) {
			((DrawableBond)bonds.get(i)).setStroke(previousStyles[i]);
		}
	}
}
