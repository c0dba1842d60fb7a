/*
 * Rebuilds and revalidates the editor canvas when the document alignment choice fires, so the
 * canvas is laid out again for the new alignment.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
final class AlignmentListener implements ActionListener {

	private EditorApp owner;
	private DrawingSettingsPanel drawingPanel;

	AlignmentListener(DrawingSettingsPanel drawingPanel, EditorApp owner) {
		this.drawingPanel = drawingPanel;
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// here for calling the alignment operation
		owner.getWindows().getCanvas().rebuildLayout();
		// Runs after rebuildLayout so that the Swing layout pass works from the rebuilt state.
		owner.getWindows().getCanvas().revalidate();
	}

}
