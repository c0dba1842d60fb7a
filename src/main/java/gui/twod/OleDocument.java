/*
 * Keeps one document's editor state while another document is in front, and can tie the document
 * to an OLE container. close copies the live editor state (undo and redo stacks, content lists,
 * selection, display settings, scroll and zoom) into fields; redo pushes them back into the editor
 * and refreshes the title through open. undo writes the stored state to the autosave file, calling
 * close first when the document is locked. When oleObjectId is not -1 the title names the OLE
 * object, autosaving and marking saved are skipped, and closeOle or copyToClipboard send Close or
 * UpdateAndClose calls to a COM component.
 */
package gui.twod;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.JacobException;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import unnamed.ChemDocument;
import unnamed.DialogMessage;
import unnamed.DocumentProperties;
import unnamed.DocumentWriter;
import unnamed.Drawable;
import unnamed.EditorApp;
import unnamed.EmfFormat;
import unnamed.Environment;
import unnamed.ExportException;
import unnamed.FileFormat;
import unnamed.FileUtil;
import unnamed.FormatException;
import unnamed.ImageFormatError;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.OleNotInstalledError;
import unnamed.OleProblemError;
import unnamed.PageSetupDialog;
import unnamed.AppPaths;
import unnamed.Preferences;
import unnamed.SaveTarget;
import unnamed.SceneAction;
import unnamed.SceneType;
import unnamed.SelectionMode;
import unnamed.SequenceAligner;
import unnamed.Setting;

/**
 * A ChemDocument that saves and restores the editor's state and can be bound to an
 * OLE object.
 */
public final class OleDocument extends ChemDocument {

    /**
     * Holds what the editor document's getAtoms returned at the last close; redo gives it back
     * through setAtoms.
     */
    private ArrayList texts = new ArrayList();

    /**
     * Holds what getBonds returned at the last close; redo gives it back through setBonds.
     */
    private ArrayList arrows = new ArrayList();

    /**
     * Holds what getMolecules returned at the last close; redo restores it, undo writes it as the
     * first autosave list and getMolecules returns it.
     */
    private ArrayList molecules = new ArrayList();

    /**
     * Selected atoms at the last close, or null when nothing was selected; redo reselects only
     * when this or savedSpectra is non-null.
     */
    private ArrayList savedMolecules;

    /**
     * Holds what getDrawables returned at the last close; redo restores it and undo writes it as
     * the second autosave list.
     */
    private ArrayList spectra = new ArrayList();

    /**
     * Selected objects at the last close, or null when nothing was selected.
     */
    private ArrayList savedSpectra;

    /** The editor application. */
    private final EditorApp app;

    /**
     * Extra name shown in parentheses after the file name in the title; setting it refreshes the
     * title.
     */
    private String documentName;

    /**
     * Set by newDocument and reported by isFormatted.
     */
    private boolean formatted;

    /**
     * -1 means the document is not bound to an OLE object. Any other value changes the title,
     * skips autosaving and ignores becoming saved.
     */
    private int oleObjectId = -1;

    /**
     * Scroll bar positions captured by close and applied at the end of redo.
     */
    private int verticalScroll;

    private int horizontalScroll;

    /**
     * Zoom box selection at the last close. It starts at -1, so redo leaves the zoom alone until a
     * close has stored a real index.
     */
    private int selectedPageIndex = -1;

    /**
     * Scale restored together with selectedPageIndex.
     */
    private double zoom = 1.0;

    /**
     * Constructs an instance of an OleDocument.
     * 
     * @param owner the editor application
     * @param name the name of the OLE document
     */
    public OleDocument(final EditorApp owner, final String name) {
        // The superclass gets the ICL format's default extension.
        super(owner, name, FileFormat.ICL.getDescriptor().getDefaultExtension());

        app = owner;
    }

    /** {@inheritDoc} */
    @Override
    public final void close() {
        /* save the current state */
        undoStack = app.getUndoRedoController().getUndoStack();
        redoStack = app.getUndoRedoController().getRedoStack();

        // The editor's lists are stored as returned; they become this document's content until
        // redo hands them back.
        molecules = app.getDocument().getMolecules();
        texts = app.getDocument().getAtoms();
        spectra = app.getDocument().getDrawables();
        arrows = app.getDocument().getBonds();

        if (app.getUndoManager().hasSelection()) {
            // These are copied into new lists, so later changes in the selection do not alter
            // the snapshot.
            savedMolecules = new ArrayList(app.getUndoManager().getSelectedAtoms());
            savedSpectra = new ArrayList(app.getUndoManager().getSelectedObjects());
        } else {
            savedMolecules = null;
            savedSpectra = null;
        }

        // Display settings are captured as one string; redo and undo apply it again with
        // importPreferences.
        description = SequenceAligner.exportPreferences(Preferences.displaySettings, null, null);
        // The save item's enabled state is stored so redo can set it back as it was.
        saveRequested = app.getWindows().getMainMenuBar().getFileMenu().getSaveItem().isEnabled2();
        // An open label edit is committed while this document's content is still the current one.
        app.getObjectEditor().commitEdit();
        horizontalScroll = app.getWindows().getDocumentView().getScrollPane().getHorizontalScrollBar().getValue();
        verticalScroll = app.getWindows().getDocumentView().getScrollPane().getVerticalScrollBar().getValue();
        selectedPageIndex = app.getToolBarManager().getViewBar().getZoomBox().getSelectedIndex();
        zoom = Preferences.scale.value;
    }

    /** {@inheritDoc} */
    @Override
    public final void redo() {
        /* restore */
        app.getDocument().getEditState().setSecondary(null);
        // Both edit-state targets are cleared first so nothing from the previous document stays
        // marked as primary or secondary.
        app.getDocument().getEditState().setPrimary((Drawable) null);
        if (app.getObjectEditor().isEditing())
            app.getObjectEditor().commitEdit();
        app.getUndoRedoController().setUndoStack(undoStack);
        app.getUndoRedoController().setRedoStack(redoStack);
        // Cut is enabled when the undo stack has more than one entry or the redo stack is not
        // empty; one undo entry and no redo entries leave it disabled.
        app.getWindows().getMainMenuBar().getEditMenu().getCutItem().setEnabled2(undoStack.size() > 1 || redoStack.size() != 0);
        app.getWindows().getMainMenuBar().getFileMenu().getSaveItem().setEnabled2(saveRequested);
        app.getDocument().setMolecules(molecules);
        app.getDocument().setAtoms(texts);
        app.getDocument().setDrawables(spectra);
        app.getDocument().setBonds(arrows);

        // The saved display settings and landscape flag are applied before the windows are laid
        // out.
        SequenceAligner.importPreferences(Preferences.displaySettings, description);
        PageSetupDialog.setLandscape(Preferences.printLandscape.value);
        app.getWindows().layoutWindows();
        if (selectedPageIndex != -1) {
            // Listening is turned off while the saved index is selected, since the scale is set
            // directly from zoom just before.
            app.getToolBarManager().getViewBar().getZoomBox().setListening(false);
            Preferences.scale.value = (zoom);
            app.getToolBarManager().getViewBar().getZoomBox().setSelectedIndex(selectedPageIndex);
            app.getToolBarManager().getViewBar().getZoomBox().setListening(true);
        }
        // applyScale runs before the scroll values are set, so the positions apply to the panel at
        // its restored scale.
        app.getWindows().getDocumentPanel().applyScale();
        app.getWindows().getDocumentView().getScrollPane().getHorizontalScrollBar().setValue(horizontalScroll);
        app.getWindows().getDocumentView().getScrollPane().getVerticalScrollBar().setValue(verticalScroll);

        // A stored selection is reselected and the select tool made active, with the button
        // matching its marquee, lasso or shape-lasso mode; without one, any selection left in the
        // editor is reset.
        if (savedMolecules != null || savedSpectra != null) {
            app.getUndoManager().select(savedMolecules, savedSpectra);
            app.getTools().setActiveTool(app.getTools().getSelectTool());
            if (app.getTools().getSelectTool().getMode() == SelectionMode.MARQUEE)
                app.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
            else if (app.getTools().getSelectTool().getMode() == SelectionMode.LASSO)
                app.getToolBarManager().getToolPanel().getLassoButton().setSelected(true);
            else if (app.getTools().getSelectTool().getMode() == SelectionMode.LASSO_SHAPES)
                app.getToolBarManager().getToolPanel().getLassoShapesButton().setSelected(true);
        } else if (app.getUndoManager().hasSelection())
            app.getUndoManager().resetSelection(true);
        
        // A document with no molecules and no drawables switches to the default tool and its
        // button.
        if (app.getDocument().getMolecules().size() == 0 && app.getDocument().getDrawables().size() == 0) {
            app.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
            app.getTools().setActiveTool(app.getTools().getDefaultTool());
        }

        // open refreshes the title, then the application is marked changed and updated.
        open();
        app.markChanged();
        app.onUpdate();
    }

    /** {@inheritDoc} */
    @Override
    public final void undo() {
        /* documents bound to an OLE object are not autosaved */
        if (oleObjectId != -1)
            return;
        // The locked document is the one on screen, as the tabs lock the current document, so
        // close first pulls the live editor state into the fields being written.
        if (locked)
            close();
        // Each setting keeps its live value so importPreferences can overwrite it with this
        // document's description while writing; restoreSaved puts the live values back afterwards.
        for (final Setting setting : (ArrayList<Setting>) Preferences.displaySettings)
            setting.saveCurrent();

        final DocumentWriter writer = new DocumentWriter();
        writer.setTitle(displayName);

        FileUtil.ensureDirectory(AppPaths.autosavesDir);

        // Written as UTF-8 and closed by try-with-resources; a write failure is printed and the
        // settings are still restored below.
        try (BufferedWriter w0 = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(
                new FileOutputStream(getAutosavePath())), "UTF-8"))) {
            ArrayList arrowList = molecules;
            ArrayList spectraList = spectra;
            SequenceAligner.importPreferences(Preferences.displaySettings, description);
            // Only the molecules and spectra lists are written, with fresh document properties.
            writer.writeAutosave(w0, "autosave", arrowList, spectraList, new DocumentProperties());
        } catch (final FileNotFoundException exception0) {
            exception0.printStackTrace();
        } catch (final FormatException exception0) {
            exception0.printStackTrace();
        } catch (final IOException exception0) {
            exception0.printStackTrace();
        }

        for (final Setting setting : (ArrayList<Setting>) Preferences.displaySettings)
            setting.restoreSaved();
    }

    /**
     * Sets whether the document is formatted and pushes a new document action onto the
     * undo stack.
     * 
     * @param format whether the new document is formatted
     */
    public final void newDocument(final boolean format) {
        formatted = format;
        undoStack.push(new SceneAction(app, format ? SceneType.NEW_FORMATTED_DOCUMENT
                : SceneType.NEW_DOCUMENT));
    }

    /** {@inheritDoc} */
    @Override
    public final void setSaved(final boolean saved) {
        // While bound to an OLE object, marking the document saved is ignored. Clearing the
        // flag still passes through.
        if (oleObjectId != -1 && saved)
            return;

        super.setSaved(saved);
    }

    /**
     * Sets whether the document is locked; a locked document saves the editor's state
     * before it is autosaved.
     */
    @Override
    public final void setLocked(final boolean lock) {
        locked = lock;
    }

    /**
     * Returns the saved spectra.
     * 
     * @return the saved spectra
     */
    public final ArrayList getSpectra() {
        return spectra;
    }

    /**
     * Returns the saved molecules.
     * 
     * @return the saved molecules
     */
    public final ArrayList getMolecules() {
        return molecules;
    }

    /** {@inheritDoc} */
    @Override
    public final void open() {

        // Unbound, fileName a with documentName b gives "a (b)", and without documentName just
        // "a"; bound to object 7 it gives "OLE Object (7)".
        final StringBuilder sb = new StringBuilder();

        if (oleObjectId == -1) {
            sb.append(fileName);
            if (documentName != null)
                sb.append(" (").append(documentName).append(')');
        } else
            sb.append("OLE Object (").append(oleObjectId).append(')');
        app.getWindows().getFrame().setTitle(sb.toString());

        // On macOS these root pane client properties set the window's represented file and its
        // modified mark, which is on while the document is unsaved.
        if (Environment.isMac) {
            app.getWindows().getFrame().getRootPane().putClientProperty(
                    "Window.documentFile", displayName == null ? null : new File(displayName));
            app.getWindows().getFrame().getRootPane().putClientProperty("Window.documentModified",
                    saved ? Boolean.FALSE : Boolean.TRUE);
        }
    }

    /**
     * @return the oleObjectId
     */
    public final int getOleObjectId() {
        return oleObjectId;
    }

    /**
     * @param oleObjectId the oleObjectId to set
     */
    public final void setOleObjectId(final int oleObjectId) {
        // The title is refreshed right away to show the object id.
        this.oleObjectId = oleObjectId;
        open();

        // The warning appears only when the settings report administrator rights and os.version
        // parses to 6.0 or higher.
        if (app.getSettings().hasAdminRights() && Float.parseFloat(System.getProperty("os.version")) >= 6.0f)
            new MessageDialog(MessageType.WARNING, new DialogMessage(
                    "Administrator Privileges Mismatch",
                    "ChemDoodle has detected it is being run with administrator privileges. This may cause problems when updating OLE objects. See Details below.",
                    "Running ChemDoodle with administrator privileges will cause OLE updating to fail if the program containing the corresponding OLE object is not also run with administrator privileges. If this issue affects you, please restart ChemDoodle without administrator privileges (simply start ChemDoodle without using the <b>Run as Administrator</b> function) and then edit your OLE objects."),
                    app.getWindows().getFrame(), null).initialize();
    }

    /**
     * Asks the COM component to close the OLE object with this id. safeRelease runs in finally so
     * the component is released even if the call fails; a JacobException gives an OLE problem
     * dialog and a missing bridge class gives the not-installed dialog.
     */
    public final void closeOle() {
        try {
            final Variant variant = new Variant(oleObjectId);
            final ActiveXComponent oleClient = new ActiveXComponent("clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034");
            try {
                oleClient.invoke("Close", new Variant[] { variant });
            } finally {
                oleClient.safeRelease();
            }
        } catch (final JacobException t) {
            new MessageDialog(MessageType.ERROR, new OleProblemError(t), null, null).initialize();
        } catch (final NoClassDefFoundError t) {
            new MessageDialog(MessageType.ERROR, new OleNotInstalledError(), null, null).initialize();
        }
    }

    /**
     * Sends the editor's current content to the OLE container in one UpdateAndClose call: the
     * document as written text and as an EMF picture, both as byte arrays, plus the object id. A
     * writing or export failure is printed and nothing is sent.
     */
    public final void copyToClipboard() {
        try {

            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final DocumentWriter writer = new DocumentWriter();
            // The inner try-with-resources closes the writer before toByteArray, so its buffered
            // text has been flushed into output.
            try (BufferedWriter w0 = new BufferedWriter(new OutputStreamWriter(
                    output, "UTF-8"))) {
                writer.writeWithCopies(w0, "Copied to System Clipboard",
                        app.getDocument().getAtoms(), app.getDocument().getBonds(), app.getDocument().getDrawables(),
                        new DocumentProperties());
            }
            final byte[] bytes = output.toByteArray();
            final ByteArrayOutputStream output2 = new ByteArrayOutputStream();
            final EmfFormat emfFormat = new EmfFormat();
            // The EMF is marked as trial output unless the full version is detected.
            emfFormat.setTrial(!SaveTarget.isFullVersion());
            try (BufferedOutputStream w0 = new BufferedOutputStream(output2)) {
                emfFormat.write(w0, app.getDocument().getAtoms(), app.getDocument().getBonds(), app.getDocument().getDrawables());
            }
            final byte[] bytes2 = output2.toByteArray();

            // Each byte array is wrapped in a SafeArray of its exact length so it can travel
            // inside a Variant.
            final SafeArray chemIcl = new SafeArray(17, bytes.length);
            chemIcl.fromByteArray(bytes);

            final SafeArray chemEmf = new SafeArray(17, bytes2.length);
            chemEmf.fromByteArray(bytes2);

            final Variant variant1 = new Variant(chemIcl);
            final Variant variant2 = new Variant(chemEmf);
            final Variant variant3 = new Variant(oleObjectId);
            final ActiveXComponent oleClient = new ActiveXComponent("clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034");
            try {
                oleClient.invoke("UpdateAndClose", new Variant[] { variant1, variant2, variant3 });
            } finally {
                oleClient.safeRelease();
            }
        } catch (final IOException exception) {
            exception.printStackTrace();
        } catch (final FormatException exception) {
            exception.printStackTrace();
        } catch (final ExportException exception) {
            exception.printStackTrace();
        } catch (final ImageFormatError exception) {
            exception.printStackTrace();
        } catch (final JacobException t) {
            new MessageDialog(MessageType.ERROR, new OleProblemError(t), null, null).initialize();
        } catch (final NoClassDefFoundError t) {
            new MessageDialog(MessageType.ERROR, new OleNotInstalledError(), null, null).initialize();
        }
    }

    /**
     * is this document formatted
     * 
     * @return whether the document was created formatted
     */
    public final boolean isFormatted() {
        return formatted;
    }

    /**
     * @return the documentName
     */
    public final String getDocumentName() {
        return documentName;
    }

    /**
     * @param documentName the documentName to set
     */
    public final void setDocumentName(final String documentName) {
        this.documentName = documentName;

        open();
    }

    /**
     * The editor's pages, one printed page each, scaled to fit the paper. Read while this
     * document is the current one.
     */
    public final java.awt.print.Printable getDocumentContent() {
        // The page list is looked up once, when this method runs, not on each print call.
        final ArrayList pages = app.getWindows().getDocumentPanel().getPages();
        return (graphics, format, index) -> {
            // With two extra pages, indexes 0 to 2 print and 3 returns NO_SUCH_PAGE.
            if (index > pages.size())
                return java.awt.print.Printable.NO_SUCH_PAGE;
            // Page 0 is the document panel itself (grid cell 0,0); the extra pages follow it.
            final java.awt.Component page = index == 0 ? app.getWindows().getDocumentPanel() : (java.awt.Component) pages.get(index - 1);
            final java.awt.Graphics2D g = (java.awt.Graphics2D) graphics;
            // The origin moves to the imageable area first, so scaling starts at the printable
            // corner of the paper.
            g.translate(format.getImageableX(), format.getImageableY());
            // Pages shrink to fit but are never enlarged: a 612 by 792 page in a 468 by 648 area
            // gives min(1, 0.765, 0.818) = 0.765.
            final double scale = Math.min(1, Math.min(format.getImageableWidth() / page.getWidth(), format.getImageableHeight() / page.getHeight()));
            g.scale(scale, scale);
            page.printAll(g);
            return java.awt.print.Printable.PAGE_EXISTS;
        };
    }
}
