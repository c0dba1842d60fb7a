/*
 * Clicking the attributes check box gives the panel's current selected color to its swatch and to
 * Settings.colorAttributeText, then calls the app's onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	AttributesColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.attributesSwatch.setColor(this.panel.selectedColor);
		Settings.colorAttributeText.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
