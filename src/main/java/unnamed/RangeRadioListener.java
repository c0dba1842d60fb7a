/*
 * Runs on any state change of the Range radio, whether select or deselect, while the dialog is
 * enabled; it disables the index field and enables both range fields.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RangeRadioListener implements ItemListener 
{

	private JumpToIndexDialog dialog;

	RangeRadioListener(final JumpToIndexDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(final ItemEvent event) 
	{		
		if (this.dialog.isEnabled()) 		
		{		
			this.dialog.startField.setEnabled(false);
			this.dialog.rangeStartField.setEnabled(true);
			this.dialog.rangeEndField.setEnabled(true);
		} 
	}

}
