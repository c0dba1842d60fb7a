package unnamed;

import java.nio.file.Path;

import javax.swing.JFileChooser;

/**
 * Wrapper for JFileChooser that adds a few methods.
 * 
 */
public abstract class BaseFileChooser extends JFileChooser implements
        FileChooserAdapter {
    /** Parent reference. */
    protected final AppLifecycle host;
    /** If present, fileName as passed before chooser showed. */
    protected String fileName;

    /**
     * Create a new object.
     */
    public BaseFileChooser(AppLifecycle proj) {
        // The host supplies the frame, the file chooser manager and the document used by subclasses.
        this.host = proj;
    }

    /**
     * Set the directory; relative files will be read from here.
     */
    @Override
    public final void setDirectory2(Path directory) {
        super.setCurrentDirectory(directory.toFile());
    }

    /**
     * Get the directory; relative files will be read from here.
     */
    @Override
    public final Path getDirectory2() {
        return super.getCurrentDirectory().toPath();
    }

    /**
     * Returns the selected file.
     */
    @Override
    public final Path getSelectedPath() {
        return super.getSelectedFile().toPath();
    }

    /**
     * Sets the selected file.
     */
    @Override
    public final void setSelectedFile2(Path file) {
        super.setSelectedFile(file.toFile());
    }

    /**
     * Returns the selected file filter.
     */
    @Override
    public final ExtensionFileFilter getSelectedFilter() {
        // Every filter added must be an ExtensionFileFilter, or this cast throws.
        return (ExtensionFileFilter) getFileFilter();
    }

    @Override
    public final void setFileName(String fileName) {
        // This is only stored here. Subclasses read it in isSaveReady to preset the file name.
        this.fileName = fileName;
    }

}
