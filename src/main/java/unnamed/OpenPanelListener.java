/*
 * Only repaints the canvas reached through the panel's settings; no document or setting is
 * modified.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenPanelListener implements ActionListener
{
    private StylePreferencesPanel2 panel;
    
    OpenPanelListener(final StylePreferencesPanel2 panel) {
        this.panel = panel;
    }    @Override
	public final void actionPerformed(final ActionEvent e) {
        this.panel.settings.getWindows().getCanvas().repaint();
    }
}
