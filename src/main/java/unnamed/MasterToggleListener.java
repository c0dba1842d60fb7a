/*
 * Re-applies the master toggle's state to the panel's other controls on each action event from
 * that toggle.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MasterToggleListener implements ActionListener
{
	private MasterTextStylePanel panel;

	MasterToggleListener(MasterTextStylePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.panel.updateEnabled();
	}
}
