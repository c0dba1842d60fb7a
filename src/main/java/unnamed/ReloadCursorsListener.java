/*
 * Reloads the application's cursors whenever a cursor checkbox on the drawing settings page fires,
 * reaching the cursor manager through that panel's owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

@SuppressWarnings("serial")
final class ReloadCursorsListener implements ActionListener {

	private DrawingSettingsPanel drawingPanel;

	ReloadCursorsListener(DrawingSettingsPanel drawingPanel) {
		this.drawingPanel = drawingPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// reload cursors
		try {
			// An IOException from loading is printed and swallowed, so the checkbox action never
			// ends with an exception.
			drawingPanel.owner.getCursors().loadCursors();
		} catch (IOException ie1) {
			ie1.printStackTrace();
		}

	}

}
