/*
 * Refreshes the properties window on each click of the Update button, which is enabled only while
 * auto-update is off.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateButtonListener implements ActionListener
{
	private PropertiesWindow window;

	UpdateButtonListener(PropertiesWindow window)
	{
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.window.refreshContent();
	}
}
