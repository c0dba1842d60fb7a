package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that refreshes the categories of the chooser and closes
 * the dialog.
 * 
 */
final class DismissListener implements ActionListener {
	
	/** The component to which this object belongs. */
	private TemplateChooser owner;
	/** The dialog to close when the button is pressed. */
	private ModalDialog dialog;
	
	/**
	 * Constructs a new listener with the specified dialog.
	 * 
	 * @param controller
	 * 			the component on which the action is performed
	 * @param dialog
	 * 			the dialog being dismissed
	 */
	DismissListener(final TemplateChooser controller, 
			final ModalDialog dialog) {
		owner = controller;
		this.dialog = dialog;
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Every press refreshes the chooser's categories before the dialog is disposed.
		owner.refreshCategories();
		dialog.dispose();
	}

}
