package unnamed;

import java.util.ArrayList;

/**
 * Pastes and drops into the 2D document: the Edit menu's Paste follows what the clipboard holds,
 * and imported structures and shapes are added as one undoable paste, centred on the anchor point
 * or the mouse position, and selected.
 */
public final class EditorPasteHandler extends PasteTarget {
    private final EditorApp app;

    public EditorPasteHandler(EditorApp app) {
        super(app);
        this.app = app;
    }

    @Override
    protected final void applyOption(ClipboardPaste paste, boolean enabled) {
        MainMenuBar3 menus = this.app.getWindows().getMainMenuBar();
        if (menus != null && menus.getEditMenu() != null) {
            menus.getEditMenu().getPasteMatchStyleItem().setEnabled2(enabled);
            menus.getContentMenu().pasteItem.setEnabled2(enabled);
        }
    }

    @Override
    public final void importStructures(ArrayList structures, ArrayList shapes) {
        if (structures.isEmpty() && shapes.isEmpty()) {
            return;
        }
        if (this.anchorPoint == null) {
            // no drop point: for a key, the mouse over a page, else the middle of the part shown of
            // the page the status bar names (the first page when no other shows more)
            java.awt.Point mouse = java.awt.EventQueue.getCurrentEvent() instanceof java.awt.event.KeyEvent && this.app.getWindows().getDocumentPanel().getHoveredComponent() != null ? this.app.getTools().getActiveTool().getMousePointOnCanvas() : null;
            if (mouse == null) {
                javax.swing.JComponent page = this.app.getWindows().getDocumentPanel().getMostVisiblePage();
                page = page != null ? page : this.app.getWindows().getDocumentPanel();
                java.awt.Rectangle shown = page.getVisibleRect();
                java.awt.Point at = page instanceof gui.twod.CanvasPanel ? ((gui.twod.CanvasPanel) page).getPoint() : new java.awt.Point();
                mouse = new java.awt.Point((int) (shown.getCenterX() + at.x * Preferences.scale.value), (int) (shown.getCenterY() + at.y * Preferences.scale.value));
            }
            this.anchorPoint = new java.awt.Point((int) (mouse.x / Preferences.scale.value), (int) (mouse.y / Preferences.scale.value));
        }
        ArrayList atoms = new ArrayList();
        for (Object molecule : structures) {
            atoms.addAll(((DrawableMolecule) molecule).getAtoms());
        }
        TranslateAction move = new TranslateAction(this.app, atoms, shapes);
        java.awt.geom.Rectangle2D box = Bounds.compute(structures, shapes, false);
        if (box != null) {
            move.addOffset((float) (this.anchorPoint.x - box.getCenterX()), (float) (this.anchorPoint.y - box.getCenterY()));
            move.apply();
        }
        this.anchorPoint = null;
        this.app.getOperations().perform(new PasteEdit(this.app, structures, shapes), true);
        this.app.getUndoManager().select(atoms, shapes);
    }
}
