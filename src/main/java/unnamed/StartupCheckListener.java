/*
 * Copies the checkbox state into the in-memory quick start preference on each toggle. The value is
 * only saved when the dialog's close step runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class StartupCheckListener implements ActionListener{

    private JCheckBox check;
                        
    private SpectrumInfoDialog dialog;

    StartupCheckListener(SpectrumInfoDialog spectrumInfoDialog, JCheckBox jCheckBox) {
        this.dialog = spectrumInfoDialog;
        this.check = jCheckBox;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Preferences.showQuickStartGuide.value = check.isSelected();
    }

}
