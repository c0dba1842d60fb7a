/*
 * Runs on any state change of the Index radio, whether select or deselect, while the dialog is
 * enabled; it enables the single index field and disables both range fields.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class IndexRadioListener implements ItemListener 
{

	private JumpToIndexDialog dialog;

	IndexRadioListener(final JumpToIndexDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(final ItemEvent event) 
	{		
		if (this.dialog.isEnabled()) 
		{						
			this.dialog.startField.setEnabled(true);
			this.dialog.rangeStartField.setEnabled(false);
			this.dialog.rangeEndField.setEnabled(false);
		} 
	}

}
