/*
 * Swing save-as chooser for documents. The constructor lists only files and adds the format
 * filters without an accept-all entry. isSaveReady picks the filter matching the current
 * document's format and presets the selected file. performSave hands the dialog and the write to
 * SaveDialogs.saveFile.
 */
package unnamed;

import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Extension of JFileChooser that will be used to save a file as the
 * ExtensionFileFilters of its file types.
 * 
 */
public final class SaveAsChooser extends BaseFileChooser {

    /**
     * Creates a new instance of SaveAsChooser.
     */
    public SaveAsChooser(AppLifecycle proj) {
        super(proj);
        super.setDialogTitle("Save As");
        setAcceptAllFileFilterUsed(false);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        SaveDialogs.populateFileFilters(proj, this);        
        addPropertyChangeListener(new FileNameUpdater(this));
    }

    @Override
    public final boolean isSaveReady() {
        FileFormat finalF;
        // If the current view's user data is a FileFormat, the first choosable filter whose first
        // extension it accepts is selected, and with no match the current filter stays. Otherwise
        // the format is read from the selected filter's first extension.
        if ((finalF = (FileFormat) host.getContext().getView().getCurrent().getUserData()) != null) {
            ExtensionFileFilter suitableF = null;
            FileFilter filters[] = getChoosableFileFilters();
            for (FileFilter filter : filters) {
                ExtensionFileFilter f = (ExtensionFileFilter) filter;
                if (finalF.getDescriptor().accepts(f.getExtensions()[0])) {
                    suitableF = f;
                    break;
                }
            }
            if (suitableF != null) {
                super.setFileFilter(suitableF);
            }
        } else {
            finalF = FileFormat.fromExtension(((ExtensionFileFilter) super.getFileFilter()).getExtensions()[0]);
        }
        // A document without a file name gets its display name with the format's default
        // extension; one with a file name is preselected at that path.
        if (host.getContext().getView().getCurrent().getFileName() == null) {
            String include = FileUtil.withExtension(
                    host.getContext().getView().getCurrent().getDisplayName(),
                    finalF.getDescriptor().getDefaultExtension(),
                    finalF.getDescriptor());
            setSelectedFile2(Paths.get(include));
        } else {
            // selected file
            setSelectedFile2(Paths.get(host.getContext().getView().getCurrent().getFileName()));
        }
        return true;
    }

    @Override
    public final boolean performSave(FileSaver writer) {
        return SaveDialogs.saveFile(host, writer, this);
    }
}
