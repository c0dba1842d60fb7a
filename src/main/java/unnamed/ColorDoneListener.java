/*
 * Handles the Done button of the color dialog by redrawing the tool icon and recoloring the
 * document's entities, and only after both does it dispose the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorDoneListener implements ActionListener {

	private ModalDialog dialog;
	private ColorChooserDialog2 owner;

	ColorDoneListener(ColorChooserDialog2 owner, ModalDialog dialog){

		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e){

		ColorChooserDialog2.makeToolIcon(this.owner.app);
		ColorChooserDialog2.applyColorsToEntities(this.owner.app);
		this.dialog.dispose();
	}
}
