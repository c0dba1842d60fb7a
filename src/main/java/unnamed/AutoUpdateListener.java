/*
 * Keeps the Update button in step with the Auto-update box: the button is enabled only while the
 * box is clear, and ticking the box refreshes the window at once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class AutoUpdateListener implements ActionListener
{
	private JButton button;
	private PropertiesWindow window;

	AutoUpdateListener(PropertiesWindow window, JButton button)
	{
		this.window = window;
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.button.setEnabled(!this.window.autoUpdateBox.isSelected());
		if (this.window.autoUpdateBox.isSelected()) this.window.refreshContent();
	}
}
