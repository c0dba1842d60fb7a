package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/** A click on a result shows its document in the preview at its first structure. */
final class ResultsMouseListener extends MouseAdapter {
	private final SearchWidget owner;
	private final JList list;

	ResultsMouseListener(SearchWidget owner, JList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		int index = list.locationToIndex(e.getPoint());
		if (index != -1) {
			owner.selection.setLocation(index, 0);
			owner.fitPreview();
			owner.previewCanvas.repaint();
		}
	}
}
