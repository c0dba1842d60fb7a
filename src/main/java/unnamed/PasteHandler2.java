package unnamed;

import java.util.ArrayList;

/**
 * Pastes and drops into the 2D document: the Edit menu's Paste follows what the clipboard holds,
 * and imported structures and shapes are added as one undoable paste, centred on the anchor point
 * or the mouse position, and selected.
 */
public final class PasteHandler2 extends ToggleAction {
    private final EditorApp app;

    public PasteHandler2(EditorApp app) {
        super(app);
        this.app = app;
    }

    @Override
    protected final void applyOption(ClipboardPaste paste, boolean enabled) {
        MainMenuBar3 menus = this.app.getWindows().getRegistry();
        if (menus != null && menus.getEditMenu() != null) {
            menus.getEditMenu().getPasteItem().setEnabled2(enabled);
            menus.getContentMenu().pasteItem.setEnabled2(enabled);
        }
    }

    @Override
    public final void importStructures(ArrayList structures, ArrayList shapes) {
        if (structures.isEmpty() && shapes.isEmpty()) {
            return;
        }
        if (this.anchorPoint == null) {
            // no drop point: the mouse position over the pages, else the middle of the part shown
            gui.twod.GridHandlePanel canvas = this.app.getWindows().getCanvas();
            java.awt.Rectangle shown = canvas.getVisibleRect();
            java.awt.Point mouse = canvas.getMousePosition(true);
            mouse = javax.swing.SwingUtilities.convertPoint(canvas, mouse != null ? mouse : new java.awt.Point((int) shown.getCenterX(), (int) shown.getCenterY()), this.app.getWindows().getToolbar());
            this.anchorPoint = new java.awt.Point((int) (mouse.x / Preferences.scale.value), (int) (mouse.y / Preferences.scale.value));
        }
        ArrayList atoms = new ArrayList();
        for (Object molecule : structures) {
            atoms.addAll(((Molecule4) molecule).getAtoms());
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
