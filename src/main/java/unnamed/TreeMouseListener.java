/*
 * Right-clicking the properties tree records the label of the row nearest the pointer and opens
 * the Copy popup at that point.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

final class TreeMouseListener implements MouseListener
{
	private PropertiesWindow window;

	TreeMouseListener(PropertiesWindow window)
	{
		this.window = window;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {}

	@Override
	public final void mouseEntered(MouseEvent e) {}

	@Override
	public final void mouseExited(MouseEvent e) {}

	@Override
	public final void mousePressed(MouseEvent e) {}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		// Only popup-trigger events on release act here; whether an event is a trigger is left to
		// SwingUtil.
		if (SwingUtil.isPopupTrigger(e))
		{
			// The closest row is taken even when the click falls below the last row.
			TreePath selectedPath = this.window.tree.getClosestPathForLocation(e.getX(), e.getY());
			// A String leaf is stored as is and a PropertyTreeNode gives its label; any other type
			// leaves the previous selectedText in place.
			Object comp = selectedPath.getLastPathComponent();
			if (comp instanceof String)
				this.window.selectedText = (String)comp;
			else if (comp instanceof PropertyTreeNode)
				this.window.selectedText = ((PropertyTreeNode)comp).getLabel();
			this.window.popupMenu.show(this.window.tree, e.getX(), e.getY());
		}
	}
}
