/*
 * Save handler for the save-online dialog, which saves nothing and warns when the version is not
 * full. Otherwise it looks up the chosen format by descriptor name and checks the typed name
 * against the File menu's online files. An existing name needs a yes before it is overwritten. The
 * dialog closes after a save and stays open when overwriting is declined.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

final class SaveListener implements ActionListener {

	private JTextField nameField;
	private JComboBox styleBox;
	private JDialog dialog;
	private SaveAsOnlineAction owner;

	SaveListener(SaveAsOnlineAction owner, JTextField nameField, JComboBox styleBox, JDialog dialog) {
		this.owner = owner;
		this.nameField = nameField;
		this.styleBox = styleBox;
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		if (!SaveTarget.isFullVersion()) {
			MessageDialog md;
			(md = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), owner.getHost().getContext().getFrame(), null)).initialize();
			return;
		}
		// Only a declined overwrite clears this flag, so every other path ends by disposing the
		// dialog.
		boolean closeAfter = true;
		String container = nameField.getText();
		String formatName = (String)styleBox.getSelectedItem();
		// If no format's descriptor name matches the combo box text, fmt stays null and saveOnline
		// receives null.
		FileFormat fmt = null;
		// The first format whose name matches wins, so a later format with the same name is never
		// chosen.
		for (FileFormat f : FileFormat.all()) {
			if (f.getDescriptor().getName().equals(formatName)) {
				fmt = f;
				break;
			}
		}
		FileFormat format = fmt;
		if (SaveAsOnlineAction.saveExists(owner, owner.getHost().getContext().getProject().createFileMenu().getOnlineFiles(), container)) {
			MessageDialog fileExistsPrompt;
			(fileExistsPrompt = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Warning",
					container + " already exists, would you like to overwrite it?"), owner.getHost().getContext().getFrame(), null)).initialize();
			if (fileExistsPrompt.getResult() == DialogResult.YES) {
				owner.saveOnline(container, format);
			}
			else {
				closeAfter = false;
			}
		}
		else {
			owner.saveOnline(container, format);
		}
		if (closeAfter) {
			dialog.dispose();
		}
	}

}
