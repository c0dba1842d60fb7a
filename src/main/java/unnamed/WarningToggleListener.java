/*
 * Handles a toggle of a warning checkbox by marking the editor changed and then calling onUpdate,
 * in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WarningToggleListener implements ActionListener
{
    private EditorApp mediator;
    private WarningSettingsPanel panel;
    
    WarningToggleListener(final WarningSettingsPanel panel, final EditorApp mediator) {
        this.panel = panel;
        this.mediator = mediator;
    }    @Override
	public final void actionPerformed(final ActionEvent e) {
    	mediator.markChanged();
    	mediator.onUpdate();
    }
}
