/*
 * Handles the Reset button by asking the dialog's options panel to refresh its swatches; that
 * panel exists only after showColorDialog has run.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorResetListener implements ActionListener {

	private ColorChooserDialog2 owner;

	ColorResetListener(ColorChooserDialog2 owner){

		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e){

		this.owner.previewPanel.refreshSwatches();
	}
}
