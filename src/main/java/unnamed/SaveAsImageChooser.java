package unnamed;

import java.nio.file.Paths;

import javax.swing.JFileChooser;

/**
 * Extension of JFileChooser that will be used to save a file as the
 * ExtensionFileFilters of its image types.
 * 
 */

public final class SaveAsImageChooser extends BaseFileChooser {
        
	/**
	 * Creates a new instance of SaveAsImageChooser.
	 */
	public SaveAsImageChooser(AppLifecycle proj) {
		super(proj);
		// set the title
		setDialogTitle("Save As Image");
		// does not accept all file filter
		setAcceptAllFileFilterUsed(false);
		// makes accept only files (no directories)
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		// add filters to the dialog
		ImageFileDialogs.setupImageFilters(proj, this);
		// add listener to the filter so we'll change regular extension
		addPropertyChangeListener(new FileNameUpdater(this));
	}
        
        @Override
	public final boolean isSaveReady() {
		// the selected filter determines the format, JPEG by default
		ExtensionFileFilter f = (ExtensionFileFilter) super.getFileFilter();
		// Only the first extension of the filter is used. An unknown one falls back to JPG.
		ImageFormat descriptor = ImageFormat.fromExtension(f.getExtensions()[0]);
		if (descriptor == null)
			descriptor = ImageFormat.JPG;
		
		// selected file
		String exportName;
		
		// if there is a specified fileName, use it
		if (fileName != null) {
			exportName = fileName;
		} else {
			// otherwise, use the default name
			exportName = host.getContext().getView().getCurrent().getDisplayName();			
		}
		
		// The extension is applied to both the preset name and the default name.
		exportName = FileUtil.withExtension(exportName,
				descriptor.getDescriptor().getDefaultExtension(),
				descriptor.getDescriptor());

		super.setSelectedFile2(Paths.get(exportName));
		return true;
	}

	@Override
	public final boolean performSave(FileSaver writer) {
		return ImageFileDialogs.saveImage(host, writer, this);
	}
}
