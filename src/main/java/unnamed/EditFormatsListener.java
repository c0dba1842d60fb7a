/*
 * Button listener that opens the file chooser format exclusion dialog, parented on
 * PreferencesDialog.current and given the app context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditFormatsListener implements ActionListener {

	private EditorApp context;
	private FileOptionsPanel owner;

	EditFormatsListener(final FileOptionsPanel owner, final EditorApp context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The stored owner panel is not read here; only the context is passed on.
		FileChooserExclusions.showExclusionDialog(PreferencesDialog.current, context);
	}
}
