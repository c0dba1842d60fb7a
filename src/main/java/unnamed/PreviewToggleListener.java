/*
 * Checkbox listener that refreshes the preview of the app's primary file chooser, but only when
 * that chooser is a PreviewFileChooser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewToggleListener implements ActionListener {

	private EditorApp context;
	private FileOptionsPanel owner;

	PreviewToggleListener(final FileOptionsPanel owner, final EditorApp context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Any other chooser type is ignored. The chooser is fetched again for the cast, so the
		// same manager must still return the same chooser.
		if (context.getFileChooserManager().getPrimaryChooser() instanceof PreviewFileChooser) {
			((PreviewFileChooser) context.getFileChooserManager().getPrimaryChooser()).updatePreview();
		}
	}
}
