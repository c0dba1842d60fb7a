package unnamed;

import javax.swing.SwingConstants;

/**
 * The document row of the 2D editor's toolbars: new, save, print preview and clear, cut, paste,
 * undo and redo, and the document styles, whose button launches the layer palette.
 */
public final class MainBar extends NonFloatingToolBar {

    private final ToolbarButton layerButton;
    private final ToolbarButton cutButton;
    private final ToolbarButton pasteButton;
    private final ToolbarButton undoButton;
    private final ToolbarButton redoButton;

    public MainBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        add(new NewFormattedDocumentAction(app));
        add(new SaveButton(app));
        add(new PrintPreviewAction(app));
        add(new ClearDocumentAction(app));
        addSeparator();
        add(cutButton = new CutButton(app));
        add(pasteButton = new PasteAction(app));
        add(undoButton = new UndoButton(app));
        add(redoButton = new RedoButton(app));
        addSeparator();
        add(layerButton = new DocumentStylesAction(app));
    }

    public final ToolbarButton getLayerButton() {
        return layerButton;
    }

    /** Enabled only while something is selected, as Edit > Cut is. */
    public final ToolbarButton getCutButton() {
        return cutButton;
    }

    /** Enabled only while the clipboard holds something to paste. */
    public final ToolbarButton getPasteButton() {
        return pasteButton;
    }

    public final ToolbarButton getUndoButton() {
        return undoButton;
    }

    public final ToolbarButton getRedoButton() {
        return redoButton;
    }
}
