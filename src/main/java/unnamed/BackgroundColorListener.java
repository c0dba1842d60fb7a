/*
 * Clicking the background check box gives the panel's current selected color to its swatch and to
 * Settings.colorBackground, then calls the app's onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	BackgroundColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.backgroundSwatch.setColor(this.panel.selectedColor);
		Settings.colorBackground.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
