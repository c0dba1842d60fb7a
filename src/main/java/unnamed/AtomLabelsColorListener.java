/*
 * Clicking the atom labels check box gives the panel's current selected color to its swatch and to
 * Settings.colorAtomText, then calls the app's onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AtomLabelsColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	AtomLabelsColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.atomLabelsSwatch.setColor(this.panel.selectedColor);
		Settings.colorAtomText.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
