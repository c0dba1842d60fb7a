/*
 * Context action that toggles whether the edit state's secondary atom shows a carbon label. It
 * applies a CarbonLabelToggleAction and pushes it onto undo history. customizeItem sets the menu
 * text to Hide or Show from the atom's current needsLabel value.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ToggleCarbonLabelAction extends MenuAction {
    public ToggleCarbonLabelAction(EditorApp editor) {
        // The title starts empty and customizeItem fills it in.
        super(editor, "");
    }

    @Override
    public final void perform() {
        // The secondary object must be an DrawableAtom. The toggle is applied before it is posted, so
        // undo history receives an edit that has already taken effect.
        DrawableAtom atom = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;
        CarbonLabelToggleAction painterContext = new CarbonLabelToggleAction(this.mainWindow, atom);
        painterContext.apply();
        this.mainWindow.getUndoRedoController().pushState(painterContext, true);
        this.mainWindow.markChanged();
        this.mainWindow.onUpdate();
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
        // A null or non-atom secondary object leaves the text as it was. An atom whose needsLabel
        // is true gets "Hide Carbon Label".
        if (this.mainWindow.getDocument().getEditState().secondary != null && (this.mainWindow.getDocument().getEditState().secondary instanceof DrawableAtom)) {
            menuItem.setText((((DrawableAtom) this.mainWindow.getDocument().getEditState().secondary).needsLabel() ? "Hide" : "Show") + " Carbon Label");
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
