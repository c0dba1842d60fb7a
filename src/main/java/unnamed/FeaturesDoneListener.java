/*
 * Done button handler for FeaturesDialog; it hides the dialog but does not dispose it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FeaturesDoneListener implements ActionListener 
{

	private FeaturesDialog dialog;

	FeaturesDoneListener(final FeaturesDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) 
	{
		this.dialog.setVisible(false);
	}

}
