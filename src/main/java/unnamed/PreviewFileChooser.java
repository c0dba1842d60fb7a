package unnamed;

import java.beans.PropertyChangeListener;

/**
 * Extension of JFileChooser that will be used to show images in a preview
 * dialog.
 * 
 */
public final class PreviewFileChooser extends BaseFileChooser {

	/** Listener of the preview panel, if one is shown. */
	private PropertyChangeListener previewListener;

	/** Creates a new instance of PreviewFileChooser. */
	public PreviewFileChooser(AppLifecycle proj) {
		super(proj);
		// check if it is a project
		boolean p = proj instanceof Project;
		// add preview panel
		if (!p) {
			// Project hosts never get a preview panel.
			updatePreview();
		}
	}

	/**
	 * Updates the preview panel.
	 */
	public final void updatePreview() {
		if (Preferences.filechooserIncludePreview.value) {
			FilePreviewPanel panel = new FilePreviewPanel();
			setAccessory(panel);
			// The panel is also registered as a property listener, so it sees selection changes in
			// the chooser.
			this.addPropertyChangeListener(panel);
			this.previewListener = panel;
		} else {
			setAccessory(null);
			// On the first call previewListener may be null. Removing null from a Component is a
			// no-op.
			removePropertyChangeListener(previewListener);
			this.previewListener = null;
		}
	}

	@Override
	public final boolean isSaveReady() {
		// This chooser is for viewing only. It never reports ready, and performSave never writes.
		return false;
	}

	@Override
	public final boolean performSave(FileSaver writer) {
		return false;
	}

}
