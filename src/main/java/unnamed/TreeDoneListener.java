/*
 * Done button handler for PhylogeneticTreeDialog; it hides the dialog with setVisible(false) and
 * does not dispose it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TreeDoneListener implements ActionListener 
{

	private PhylogeneticTreeDialog dialog;
	
	TreeDoneListener(final PhylogeneticTreeDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event) 
	{			
		this.dialog.setVisible(false);
	}

}
