/*
 * Assigns stereo descriptors across the whole structure set. Each molecule's stereo configuration
 * is first re-resolved. One StereoAssigner then adds a ChiralityChecker descriptor to every atom
 * and a DoubleBondStereo descriptor to every bond, collecting the edits as it goes. Any collected
 * edits go onto the undo stack as one compound step, so a single undo reverts the atom and bond
 * assignments together.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AssignAllCipAction extends MenuAction {
    public AssignAllCipAction(EditorApp editor) {
        super(editor, "Assign All (CIP)");
    }

    @Override
    public final void perform() {
        // A single assigner gathers the atom and the bond changes, so both loops feed the same
        // change list.
        StereoAssigner build = new StereoAssigner();
        // A stored descriptor wins over the drawing, so each structure's is worked out afresh first.
        for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getMolecules()) {
            new StereoConfigResolver(molecule).resolveStereo();
        }
        for (DrawableAtom atom : (ArrayList<DrawableAtom>) this.mainWindow.getUndoManager().getAtoms()) {
            build.addDescriptorByType(atom, ChiralityChecker.class);
        }
        for (DrawableBond bond : (ArrayList<DrawableBond>) this.mainWindow.getUndoManager().getBonds()) {
            build.addDescriptorByType(bond, DoubleBondStereo.class);
        }
        // Nothing is pushed when no change was collected, so history never gets an empty step. The
        // count covers atom and bond changes alike: 2 atom changes plus 1 bond change gives
        // "Discovered 3 <b>R/S</b>  stereocenters".
        if (!build.getChanges().isEmpty()) {
            this.mainWindow.getUndoRedoController().pushState(new CompoundAction(this.mainWindow, "Discovered " + build.getChanges().size() + " <b>R/S</b>  stereocenters", build.getChanges()), true);
        }
        // The document is marked changed and redrawn even when nothing was assigned.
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_8, MENU_SHORTCUT_MASK);
    }
}
