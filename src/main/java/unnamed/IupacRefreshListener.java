/*
 * Forwards any action from an IUPAC naming checkbox to IupacSettingsPanel.refreshStructures, so
 * changed options take effect in the document at once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
final class IupacRefreshListener implements ActionListener {

	private IupacSettingsPanel settingsPanel;

	IupacRefreshListener(IupacSettingsPanel settingsPanel) {
		this.settingsPanel = settingsPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		settingsPanel.refreshStructures();
	}
}
