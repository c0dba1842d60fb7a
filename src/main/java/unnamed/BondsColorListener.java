/*
 * Clicking the bonds check box gives the panel's current selected color to its swatch and to
 * Settings.colorBond, then calls the app's onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BondsColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	BondsColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.bondsSwatch.setColor(this.panel.selectedColor);
		Settings.colorBond.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
