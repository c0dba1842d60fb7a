/*
 * Copies the current selection to the clipboard as a document, using the generated text and the
 * format of the GenerateStringAction that owns this listener. If the program is not the full
 * version, it shows a trial warning instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyToClipboardListener implements ActionListener{

	private GenerateStringAction owner;
	private String text;

	CopyToClipboardListener(GenerateStringAction owner, String text){
		this.owner = owner;
		this.text = text;
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		EditorApp mainWindow = owner.mainWindow;
		//Check to see if this is the trial version
		if(!SaveTarget.isFullVersion()){
			MessageDialog dialog = new MessageDialog(MessageType.WARNING,
		    		new TrialRestrictionDialog(), owner.mainWindow.getWindows().getFrame(), null);
	    	dialog.initialize();
	    	return;
		}
		//Copy the document from the selected objects
		ClipboardManager clipboard = ClipboardManager.getInstance();
		// The selected objects and atoms are read from the undo manager at click time, not when
		// the dialog was built.
		clipboard.copyDocument(owner.mainWindow, text, owner.format,
				owner.mainWindow.getUndoManager().getSelectedObjects(), owner.mainWindow.getUndoManager().getSelectedAtoms());
	}
}
