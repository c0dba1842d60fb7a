/*
 * Abstract open document whose subclasses supply open, close, undo and redo. The save flow runs
 * through setSaved: marking the document saved first deletes the autosave file at getAutosavePath.
 * Then the main window from the AppLifecycle given at construction is repainted and, on a Mac, its
 * modified marker is updated.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Stack;

/**
 * Base for an open document. It holds file and save paths, saved and locked state, undo and
 * redo stacks and a thumbnail.
 */
public abstract class ChemDocument {
    private final AppLifecycle lifecycle;
    protected final DocumentProperties undoManager;
    private final String extension;
    private Object userData;
    protected String fileName;
    private String savePath;
    protected String displayName;
    protected String description;
    protected boolean locked;
    protected boolean saved;
    /**
     * Only recorded by requestSave; nothing in this class reads it.
     */
    protected boolean saveRequested;
    protected Stack undoStack;
    protected Stack redoStack;
    private BufferedImage thumbnail;

    public ChemDocument(AppLifecycle lifecycle, String fileName, String extension) {
        this.undoManager = new DocumentProperties();
        this.undoStack = new Stack();
        this.redoStack = new Stack();
        this.lifecycle = lifecycle;
        this.fileName = fileName;
        // The extension names the autosave file's suffix, not that of the document's own file
        // name.
        this.extension = extension;
    }

    public abstract void open();

    public abstract void close();

    public abstract void undo();

    public abstract void redo();

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isSaved() {
        return saved;
    }

    /**
     * Setting saved to true first deletes any autosave file. The flag is set and the canvas
     * repainted in every case.
     */
    public void setSaved(boolean saved) {
        if (saved) {
            deleteAutosave();
        }
        this.saved = saved;
        lifecycle.getMainWindow().getRootComponent().repaint();

        if (Environment.isMac) {
            // Window.documentModified is the macOS root pane property that shows the unsaved dot
            // in the close button; it is set to the negation of saved.
            lifecycle.getMainWindow().getFrame().getRootPane().putClientProperty("Window.documentModified",
                    (saved ? false : true));
        }
    }

    public final void requestSave(boolean requested) {
        saveRequested = requested;
    }

    public DocumentProperties getUndoManager() {
        return undoManager;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public final Stack getUndoStack() {
        return undoStack;
    }

    public final String getSavePath() {
        return savePath;
    }

    public final void setSavePath(String s) {
        savePath = s;
    }

    public final BufferedImage getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(BufferedImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getAutosavePath() {
        // Built from the autosaves directory, the file name passed through
        // FileUtil.stripExtension, "-autosave." and the extension given at construction, so it
        // follows the fileName current at the call.
        return AppPaths.autosavesDir + "/" + FileUtil.stripExtension(fileName) + "-autosave." + extension;
    }

    public final void deleteAutosave() {
        Path path = Paths.get(getAutosavePath());
        try {
            // A missing file is not an error. An IOException is only printed, never rethrown, so
            // setSaved always carries on.
            Files.deleteIfExists(path);
            return;
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
