/*
 * Rebuilds the two shared exclusion lists from the dialog's ticked check boxes, matching each
 * box's label against chemical format names first and image format names second. It then saves the
 * lists, rebuilds the file choosers and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;

final class AcceptExclusionsListener implements ActionListener {
	private ArrayList checkBoxes;
	private AppLifecycle mainWindow;
	private ModalDialog dialog;

	AcceptExclusionsListener(ArrayList list, AppLifecycle mainWindow, ModalDialog dialog) {
		checkBoxes = list;
		this.mainWindow = mainWindow;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Both lists are cleared first, so the ticked boxes become the complete new state and
		// unticked formats drop out.
		FileChooserExclusions.chemicalExclusions.clear();
		FileChooserExclusions.imageExclusions.clear();
		outer: for (Iterator iter = checkBoxes.iterator(); iter.hasNext();) {
			JCheckBox check = (JCheckBox) iter.next();
			if (check.isSelected()) {
				for (FileFormat format : FileFormat.getFormats()) {
					if (check.getText().equals(format.getDescriptor().getName())) {
						FileChooserExclusions.chemicalExclusions.add(format);
						// Jumping to the next box skips the image search, so a label that names
						// both a chemical and an image format is stored only as a chemical
						// exclusion.
						continue outer;
					}
				}
				for (ImageFormat format : ImageFormat.getFormats()) {
					if (check.getText().equals(format.getDescriptor().getName())) {
						FileChooserExclusions.imageExclusions.add(format);
						break;
					}
				}
			}
		}
		FileChooserExclusions.saveExclusions();
		mainWindow.getFileChooserManager().rebuildChoosers();
		dialog.dispose();
	}
}
