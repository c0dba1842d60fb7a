/*
 * Handles the Export button of ExportDialog by copying the sequences whose check boxes are ticked
 * into the dialog's selected list, then closing the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ExportButtonListener implements ActionListener 
{

	private ExportDialog dialog;

	ExportButtonListener(final ExportDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) 
	{		
		// Box i was built from sequence i, so the same index picks a box and its sequence.
		for (int i = 0; i < this.dialog.checkBoxes.size(); i++) 
		{					
			if (((JCheckBox) this.dialog.checkBoxes.get(i)).isSelected())
			{			    
				this.dialog.selected.add(
					(Sequence) this.dialog.app.getModel().getSequences().get(i)
				);
			}
		}
			
		// Cleared before dispose so that isOpen reports false once Export was pressed.
		this.dialog.open = false;
		
		this.dialog.dispose();
	}

}
