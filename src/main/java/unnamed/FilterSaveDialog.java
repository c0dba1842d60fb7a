/*
 * Native save dialog for documents. The constructor fills the format filters. isSaveReady asks for
 * a file type in the modal type dialog, then presets the target name. performSave hands the dialog
 * and the write to SaveDialogs.saveFile.
 */
package unnamed;

import java.nio.file.Paths;

import javax.swing.filechooser.FileFilter;

/**
 * Save dialog used to save a document while filtering for file formats.
 * 
 */

public final class FilterSaveDialog extends BaseFileDialog {

	/**
	 * Creates a new instance of FilterSaveDialog.
	 */
	public FilterSaveDialog(AppLifecycle proj) {
		super(proj);
		super.setMultipleMode(false);
		SaveDialogs.populateFileFilters(proj, this);
	}
        
        @Override
	public final boolean isSaveReady() {
		FileFormat finalF;
		// When the current view's user data is a FileFormat, the first filter whose first
		// extension that format accepts is selected, so the type dialog opens on the document's
		// format.
		if ((finalF = (FileFormat) host.getContext().getView().getCurrent().getUserData()) != null) {
			ExtensionFileFilter suitableF = null;
			FileFilter filters[] = getFilters();
			for (FileFilter f2 : filters) {
                FileFilter f;
				ExtensionFileFilter f1 = (ExtensionFileFilter) (f = f2);
				if (finalF.getDescriptor().accepts(f1.getExtensions()[0])) {
					suitableF = (ExtensionFileFilter) f;
					break;
				}
			}
			if (suitableF != null) {
				super.setFileFilter(suitableF);
			}
		} else {
			finalF = FileFormat.fromExtension(getSelectedFilter()
					.getExtensions()[0]);
		}
		// let the user pick the file type first
		filterDialog.setVisible(true);
		// Only the Ok button listener clears accepted; false tells the caller not to go on with
		// the save.
		if (accepted) {
			return false;
		} else {			
			FileFormat newF = FileFormat.fromExtension(getSelectedFilter()
					.getExtensions()[0]);
			super.setFileFilter(new DialogFormatFilter(this, newF));
			// selected file
			if (host.getContext().getView().getCurrent().getFileName() != null) {
				super.setSelectedFile2(Paths.get(host.getContext().getView().getCurrent().getFileName()));
			}
			// The display name, given the chosen format's default extension, replaces the file
			// name set just above; the directory from setSelectedFile2 stays.
			super.setFile(FileUtil.withExtension(
					host.getContext().getView().getCurrent().getDisplayName(),
					newF.getDescriptor().getDefaultExtension(),
					newF.getDescriptor()));
			return true;
		}
	}

	@Override
	public final boolean performSave(FileSaver writer) {
		return SaveDialogs.saveFile(host, writer, this);
	}

}
