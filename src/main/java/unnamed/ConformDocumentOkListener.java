/*
 * Handles Ok in the style-sheet dialog: it loads the chosen sheet into the open document, records
 * the change as one undoable step, closes the dialog, and then asks whether the new styles should
 * become the defaults.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ConformDocumentOkListener implements ActionListener {
	
	private ConformDocumentAction owner;
	private SeparatorComboBox styleSelector;
	private ModalDialog dialog;

	ConformDocumentOkListener(ConformDocumentAction action, SeparatorComboBox selector, ModalDialog frame) {
		this.owner = action;
		this.styleSelector = selector;
		this.dialog = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The model is built before the sheet loads, so it can hold the values from before the
		// load; captureNewValues after the load records the new ones, and the model then joins the
		// returned edits in one CompoundAction.
		StyleTreeModel model = new StyleTreeModel(owner.mainWindow);
		ArrayList<Perspective> edits = StyleSheets.getInstance().load(styleSelector.getSelectedItem(), owner.mainWindow, true, true);
		model.captureNewValues();
		edits.add(model);
		owner.mainWindow.getUndoRedoController().pushState(new CompoundAction(owner.mainWindow, "Changed Style Sheet", edits), true);
		dialog.dispose();
		MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("New Style Sheet", "Would you like these new styles to be the default settings?"), owner.mainWindow.getWindows().getFrame(), null);
		dialog.initialize();
		// Only a Yes answer saves the preferences; any other answer leaves the stored defaults as
		// they were.
		if(dialog.getResult()==DialogResult.YES){
			PreferenceManager manager = new PreferenceManager(owner.getHost());
			manager.save(true);
		}
	}
	
}
