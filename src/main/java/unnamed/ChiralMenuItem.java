/*
 * Assigns R/S descriptors through StereoAssigner with the ChiralityChecker type. With no selection
 * it covers every atom and posts all changes as one compound undo step. Otherwise it handles only
 * the edit state's secondary atom and posts that atom's first change on its own. Unlike the
 * assign-all action, it does not re-resolve molecule stereo beforehand.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ChiralMenuItem extends MenuAction {
    public ChiralMenuItem(EditorApp editor) {
        super(editor, "Assign R/S (CIP)");
    }

    @Override
    public final void perform() {
        // No selection means the whole document is the target.
        if (this.mainWindow.getUndoManager().hasNoSelection()) {
            StereoAssigner build = new StereoAssigner();
            for (DrawableAtom atom : (ArrayList<DrawableAtom>) this.mainWindow.getUndoManager().getAtoms()) {
                build.addDescriptorByType(atom, ChiralityChecker.class);
            }
            // An empty change list means no push. Otherwise the message carries the change count,
            // so 2 changed atoms give "Discovered 2 <b>R/S</b>  stereocenters".
            if (!build.getChanges().isEmpty()) {
                this.mainWindow.getUndoRedoController().pushState(new CompoundAction(this.mainWindow, "Discovered " + build.getChanges().size() + " <b>R/S</b>  stereocenters", build.getChanges()), true);
            }
        } else {
            // The cast requires the secondary object to be an DrawableAtom. Only the first change is
            // posted, as a single edit rather than a compound one.
            DrawableAtom atom2 = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;
            StereoAssigner build2 = new StereoAssigner();
            build2.addDescriptorByType(atom2, ChiralityChecker.class);
            if (!build2.getChanges().isEmpty()) {
                this.mainWindow.getUndoRedoController().pushState((Perspective) build2.getChanges().get(0), true);
            }
        }
        // The document is marked changed and refreshed on every path, including when nothing was
        // assigned.
        this.mainWindow.markChanged();
        this.mainWindow.onUpdate();
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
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
