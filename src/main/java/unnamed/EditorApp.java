/*
 * Central application object that owns the document, undo history, views, toolbars and helper
 * services, and ties them together. Helpers with initializers receive this app at construction,
 * and the rest are built in initialize. The startup runnable then resets the history and does the
 * first refresh. refreshDocument recomputes derived state after edits: molecules, active edges,
 * stereo and id labels, label texts and bracket contents. It then clears molecule dirty flags,
 * refreshes the selection and renumbers the bonds' z_order. onSettingChanged copies a changed
 * setting onto every selected atom, bond and object and onto their labels.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Process-wide singleton with a private constructor. Fields with initializers exist from
 * construction. document, undoRedoController, containerToolBars, toolRegistry2, objectEditor,
 * pasteHandler and fileExporter stay null until initialize() runs.
 */
public final class EditorApp extends AppLifecycle {
    public static boolean debugMode = false;

    /**
     * Built when the class loads, so the field initializers below run with this app and
     * getInstance never returns null.
     */
    private static final EditorApp instance = new EditorApp();

    public static EditorApp getInstance() {
        return instance;
    }

    private final EditorSelection selection = new EditorSelection(this);
    private final ProcessorPair services = new ProcessorPair(this);
    private final ViewRegistry windows = new ViewRegistry();
    private final ArrangeOperations operations = new ArrangeOperations(this);
    private final ToolSet tools = new ToolSet(this);
    private final HoverPicker hoverPicker = new HoverPicker(this);
    /**
     * Starts with null lists, so setSelection must run before refreshLabels, because its emptiness
     * check reads both lists. refreshDocument does this with the document's atoms and bonds.
     */
    private final LabelManager stereoManager = new LabelManager(null, null);
    private ContainerToolBarManager containerToolBars;
    private EditorUndoRedoController undoRedoController;
    private ToolRegistry2 toolRegistry2;
    private final ToolBarManager toolBarManager = new ToolBarManager(this);
    private ObjectEditor objectEditor;
    private DocumentModel document;
    private EditorPasteHandler pasteHandler;
    private FileExporter fileExporter;
    private final Preferences styleSettings = new Preferences();

    /**
     * The constructor is private, so instance is the only EditorApp.
     */
    private EditorApp() {
    }

    /**
     * Must run before getDocument, getUndoRedoController and the other getters for these fields return
     * anything. The document is created first, so everything built after it can already reach it.
     */
    public final void initialize() throws IOException {
        this.document = new DocumentModel(this);
        this.undoRedoController = new EditorUndoRedoController(this);
        this.containerToolBars = new ContainerToolBarManager(this);
        // The cursors field is not declared here, so it comes from AppLifecycle.
        this.cursors = new CursorManager2(this);
        this.toolRegistry2 = new ToolRegistry2(this);
        this.objectEditor = new ObjectEditor(this);
        this.pasteHandler = new EditorPasteHandler(this);
        this.fileExporter = new FileExporter(this);
    }

    /**
     * Run last while the window starts: the fresh history gets its new document entry, and the
     * empty document is laid out and shown.
     */
    public final Runnable getStartup() {
        // Each call returns a new lambda, and nothing happens until that lambda runs.
        return () -> {
            this.undoRedoController.reset();
            refreshDocument();
            onUpdate();
        };
    }

    public final void markChanged() {
        // Before initialize the document is null, so the call does nothing.
        if (this.document != null) {
            this.document.getEditState().dirty = true;
        }
    }

    /**
     * Requires initialize and a set canvas, because the document and canvas are used without null
     * checks.
     */
    public final void refreshDocument() {
        for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.document.getMolecules()) {
            molecule.refresh();
        }
        // Active edges are updated only after every molecule has been refreshed.
        this.windows.getCanvas().updateActiveEdges();
        this.stereoManager.setSelection(this.document.getAtoms(), this.document.getBonds());
        this.stereoManager.refreshLabels();
        // Only labels and dynamic brackets need extra work, and other drawable types pass through
        // the switch untouched.
        for (DrawableObject drawable : (ArrayList<DrawableObject>) this.document.getDrawables()) {
            switch (drawable.getType()) {
            case LABEL:
                ((TextLabel) drawable).updateText(this.document.getDrawables());
                break;
            case DYNAMIC_BRACKET:
                ((DynamicBracket) drawable).updateEnclosedAtoms();
                break;
            }
        }
        // Dirty flags are cleared only after the labels and brackets have read the refreshed
        // molecules.
        for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.document.getMolecules()) {
            molecule.setDirty(false);
        }
        if (this.selection.hasSelection()) {
            this.selection.refreshSelection();
        }
        // Each bond's z_order property becomes its index in the bond list as text. For example,
        // the third bond gets "2".
        for (int i = 0; i < this.document.getBonds().size(); i++) {
            ((DrawableBond) this.document.getBonds().get(i)).getProperties().put("z_order", Integer.toString(i));
        }
    }

    public final DocumentModel getDocument() {
        return this.document;
    }

    public final EditorPasteHandler getPasteHandler() {
        return this.pasteHandler;
    }

    public final FileExporter getFileExporter() {
        return this.fileExporter;
    }

    /**
     * This getter returns the selection object, not the undo controller.
     */
    public final EditorSelection getUndoManager() {
        return this.selection;
    }

    public final ViewRegistry getWindows() {
        return this.windows;
    }

    public final ToolRegistry2 getToolRegistry2() {
        return this.toolRegistry2;
    }

    public final ObjectEditor getObjectEditor() {
        return this.objectEditor;
    }

    public final ToolBarManager getToolBarManager() {
        return this.toolBarManager;
    }

    public final ContainerToolBarManager getContainerToolBars() {
        return this.containerToolBars;
    }

    @Override
    public final void onUpdate() {
        // A null document view means the views are not built yet. The toolbar manager and both
        // repaints are skipped together.
        if (this.windows.getDocumentView() != null) {
            this.containerToolBars.onLayoutFinished();
            this.windows.getDocumentView().repaint();
            this.windows.getDocument().repaint();
        }
    }

    @Override
    public final void beforeExit() {
        // Focus failures are printed and swallowed. The document panel is asked last, so it ends up with
        // focus after the frame comes forward.
        try {
            if (this.windows.getMainFrame() != null) {
                this.windows.getMainFrame().requestFocus();
                this.windows.getMainFrame().toFront();
                if (this.windows.getDocumentPanel() != null) {
                    this.windows.getDocumentPanel().requestFocus();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final ProcessorPair getServices() {
        return this.services;
    }

    public final ArrangeOperations getOperations() {
        return this.operations;
    }

    public final ToolSet getTools() {
        return this.tools;
    }

    public final HoverPicker getHoverPicker() {
        return this.hoverPicker;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onSettingChanged(Setting setting) {
        // Changing any display setting sets the dialog's defaultState flag to true.
        if (Preferences.displaySettings.contains(setting)) {
            PreferencesDialog.defaultState.value = true;
        }
        // Without a selection the document is left untouched, and only the flag above can change.
        if (this.selection.hasSelection()) {
            for (DrawableAtom atom : (ArrayList<DrawableAtom>) this.selection.getSelectedAtoms()) {
                Preferences.applySettingToDocument(setting, atom);
                for (TextAttribute label : (ArrayList<TextAttribute>) atom.getLabels()) {
                    Preferences.applySettingToDocument(setting, label);
                }
            }
            for (DrawableBond bond : (ArrayList<DrawableBond>) this.selection.getSelectedBonds()) {
                Preferences.applySettingToDocument(setting, bond);
                for (TextAttribute label : (ArrayList<TextAttribute>) bond.getLabels()) {
                    Preferences.applySettingToDocument(setting, label);
                }
            }
            for (DrawableObject drawable : (ArrayList<DrawableObject>) this.selection.getSelectedObjects()) {
                Preferences.applySettingToDocument(setting, drawable);
                // Line-type objects are cast to Arc, and their start and end anchors get the
                // setting too when present.
                if (drawable.getType() == ShapeType.LINE) {
                    Arc arc = (Arc) drawable;
                    if (arc.getStartAnchor() != null) {
                        Preferences.applySettingToDocument(setting, arc.getStartAnchor());
                    }
                    if (arc.getEndAnchor() != null) {
                        Preferences.applySettingToDocument(setting, arc.getEndAnchor());
                    }
                }
            }
            // The selection is refreshed once, after every selected item has been updated.
            this.selection.refreshSelection();
        }
    }

    public final Preferences getStyleSettings() {
        return this.styleSettings;
    }

    public final LabelManager getStereoManager() {
        return this.stereoManager;
    }

    /**
     * These overrides give the base class the same objects under its interface types: the context
     * is the view registry, the condition is the document and the paste target is the paste
     * handler.
     */
    @Override
    public final EditorContext getContext() {
        return this.windows;
    }

    @Override
    public final WindowLayouter getWindowLayouter() {
        return this.containerToolBars;
    }

    @Override
    public final Condition getCondition() {
        return this.document;
    }

    @Override
    public final PasteTarget getPasteTarget() {
        return this.pasteHandler;
    }

    @Override
    public final WidgetTray getWidgetTray() {
        return this.toolBarManager;
    }

    @Override
    public final UndoRedoController getUndoRedoController() {
        return this.undoRedoController;
    }
}
