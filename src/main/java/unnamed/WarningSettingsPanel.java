/*
 * Builds a preferences page with a checkbox for showing warning descriptions, followed by one
 * checkbox for each validation rule in the stereo manager's store. Each rule gets its own
 * left-aligned row, and only the first row carries the heading label.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

public final class WarningSettingsPanel extends PreferencesPanel
{
    public WarningSettingsPanel(final EditorApp mediator) {
        this.addSection("Settings");
        this.addLabeledComponent("Display Warning Descriptions", new CheckBoxPanel(mediator, Settings.documentDisplayWarnings, ""));
        boolean first = true;
        for (final ValidationRule rule : (ArrayList<ValidationRule>)mediator.getStereoManager().getStore().getCheckers()) {
            final JPanel jp = new JPanel(new FlowLayout(0));
            final CheckBoxPanel cp = new CheckBoxPanel(mediator, rule.getSeverity(), rule.getName());
            // Each rule checkbox gets a WarningToggleListener, so toggling it marks the editor
            // changed.
            cp.insertListener(new WarningToggleListener(this, mediator));
            jp.add(cp);
            this.addLabeledComponent(first ? "Check for these Warnings" : "", jp);
            first = false;
        }
    }
    
    /**
     * Both methods do nothing; this page has no load or save step of its own.
     */
    @Override
    public final void loadSettings() {
    }
    
    @Override
    public final void saveSettings() {
    }
}
