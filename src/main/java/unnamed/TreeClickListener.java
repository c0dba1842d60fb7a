package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Narrows the references dialog's list to the citations under the tree row that was clicked.
 */
final class TreeClickListener extends MouseAdapter {
	private final ReferencesDialog dialog;
	private final JTree tree;

	TreeClickListener(ReferencesDialog dialog, JTree tree) {
		this.dialog = dialog;
		this.tree = tree;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path != null && path.getLastPathComponent() instanceof PropertyTreeNode) {
			dialog.showReferences((PropertyTreeNode) path.getLastPathComponent());
		}
	}
}
