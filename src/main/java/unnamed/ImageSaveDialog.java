package unnamed;

/**
 * Save dialog used to save a document as an image while filtering for image
 * formats.
 * 
 */

public final class ImageSaveDialog extends BaseFileDialog {

	/** Creates a new instance of ImageSaveDialog. */
	public ImageSaveDialog(AppLifecycle proj) {
		super(proj);
		// Only one file can be chosen.
		super.setMultipleMode(false);
		// add filters to the dialog
		ImageFileDialogs.setupImageFilters(proj, this);
	}
        
        @Override
	public final boolean isSaveReady() {		
		// let the user pick the image type first
		filterDialog.setVisible(true);
		// accepted still true means the type dialog was closed without Ok, so nothing is saved.
		if (accepted) {
			return false;
		} else {
			// the selected filter determines the format, JPEG by default
			ImageFormat format = ImageFormat.fromExtension(getSelectedFilter().getExtensions()[0]);
			if (format == null)
				format = ImageFormat.JPG;
			// if there is a specified fileName, use it
			String exportName;
					
			// A preset file name takes priority over the document's default name.
			if (fileName != null) {
				exportName = fileName;
			} else {
				// otherwise, use the default name
				exportName = host.getContext().getView().getCurrent().getDisplayName();			
			}
			exportName = FileUtil.withExtension(exportName, 
					format.getDescriptor().getDefaultExtension(), 
					format.getDescriptor());
			// Only the file name is set. The directory is left as it was.
			super.setFile(exportName);
			super.setFileFilter(new ImageFormatFilter(this, format));
			return true;
		}
	}

	@Override
	public final boolean performSave(FileSaver writer) {
		return ImageFileDialogs.saveImage(host, writer, this);
	}

}
