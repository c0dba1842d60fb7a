/*
 * Repaints the document view's north and west rulers when the metric or US ruler choice fires, so
 * both rulers redraw with the newly chosen setting.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
final class RulerModeListener implements ActionListener {

	private EditorApp owner;
	private DrawingSettingsPanel drawingPanel;

	RulerModeListener(DrawingSettingsPanel drawingPanel, EditorApp owner) {
		this.drawingPanel = drawingPanel;
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// here for switching between cm and inch
		owner.getWindows().getDocumentView().getNorthRuler().repaint();
		// Only a repaint is requested for the two rulers; no layout or revalidation is done.
		owner.getWindows().getDocumentView().getWestRuler().repaint();
	}

}
