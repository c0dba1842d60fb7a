/*
 * Context action that toggles implicit hydrogen display on the edit state's secondary atom through
 * an ImplicitHydrogenToggleAction, which is applied and then pushed to undo history. customizeItem
 * labels the item Hide or Show from isShowImplicitHydrogens.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ToggleImplicitHydrogensAction extends MenuAction {
    public ToggleImplicitHydrogensAction(EditorApp editor) {
        // The title starts empty and customizeItem fills it in.
        super(editor, "");
    }

    @Override
    public final void perform() {
        // The secondary object must be an DrawableAtom. The toggle is applied first, then posted as an
        // already performed undoable edit.
        DrawableAtom atom = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;
        ImplicitHydrogenToggleAction implicitHydrogenToggleAction = new ImplicitHydrogenToggleAction(this.mainWindow, atom);
        implicitHydrogenToggleAction.apply();
        this.mainWindow.getUndoRedoController().pushState(implicitHydrogenToggleAction, true);
        // Only onUpdate follows the push; markChanged is not called on this path.
        this.mainWindow.onUpdate();
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
        // A null or non-atom secondary object leaves the text unchanged. An atom already showing
        // hydrogens gets "Hide Implicit Hydrogens".
        if (this.mainWindow.getDocument().getEditState().secondary != null && (this.mainWindow.getDocument().getEditState().secondary instanceof DrawableAtom)) {
            menuItem.setText((((DrawableAtom) this.mainWindow.getDocument().getEditState().secondary).isShowImplicitHydrogens() ? "Hide" : "Show") + " Implicit Hydrogens");
        }
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
