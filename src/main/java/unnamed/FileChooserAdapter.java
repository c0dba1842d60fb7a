/*
 * Common interface over the dialog-based and Swing-based choosers, covering the directory, the
 * selected path, the open and save dialogs, the filters and the file name. saveFile() writes only
 * when isSaveReady() returns true; otherwise it returns false without calling performSave().
 */
package unnamed;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.filechooser.FileFilter;

public interface FileChooserAdapter
{
	default boolean saveFile(final FileSaver writer)
	{
		final boolean ready = this.isSaveReady();
		if (ready)
			return this.performSave(writer);
		return false;
	}
	
	boolean isSaveReady();
	
	boolean performSave(FileSaver writer);
	
	void setDirectory2(Path selectedDirectory);
	
	Path getDirectory2();
	
	Path getSelectedPath();
	
	void setSelectedFile2(Path path);
	
	int showOpenDialog(Component parent);
	
	int showSaveDialog(Component parent);
	
	ExtensionFileFilter getSelectedFilter();
	
	void addChoosableFileFilter(FileFilter filter);
	
	void setFileFilter(FileFilter filter);

	void setFileName(String string);
}
