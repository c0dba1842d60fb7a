/*
 * List with drag listeners attached whose rows are painted in alternating stripes.
 */
package unnamed;

import javax.swing.JList;

public final class StripedList extends JList {

	public StripedList() {
		SwingUtil.addDragListeners(this);
		setCellRenderer(new StripedListCellRenderer(this));
	}
}
