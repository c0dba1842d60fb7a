/*
 * On each combo action, copies the font family selected in the given font combo box into the
 * generator's font setting, replacing its previous value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorSyncListener implements ActionListener {

	private FontComboBox colorSource;
	private WebComponentGenerator owner;

	ColorSyncListener(WebComponentGenerator owner, FontComboBox source) {
		this.owner = owner;
		colorSource = source;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.settings.getFontSetting().value = colorSource.getSelectedFamily();
	}
}
