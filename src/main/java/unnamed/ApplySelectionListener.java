/*
 * Copies the ruler unit chosen in the panel's combo box into the setting and sets
 * PreferencesDialog.defaultState to true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplySelectionListener implements ActionListener
{
    private StylePreferencesPanel2 panel;
    
    ApplySelectionListener(final StylePreferencesPanel2 panel) {
        this.panel = panel;
    }    @Override
	public final void actionPerformed(final ActionEvent e) {
        Settings.rulerUnit.value = (String)this.panel.unitCombo.getSelectedItem();
        PreferencesDialog.defaultState.value = true;
        // The value is written first, so anything notified here reads the new unit.
        this.panel.settings.onSettingChanged(Settings.rulerUnit);
        this.panel.settings.onUpdate();
    }
}
