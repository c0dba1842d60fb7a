/*
 * Assigns double-bond descriptors of one type chosen at construction: DoubleBondStereo gives the
 * E/Z item and any other class the cis/trans item. With nothing selected, every bond goes through
 * one StereoAssigner and all changes become a single compound undo step. Otherwise only the edit
 * state's secondary bond is handled, and its first change is posted alone.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class StereoMenuItem extends MenuAction {
    /**
     * The descriptor type passed to addDescriptorByType; it also picks the title and the undo
     * message text.
     */
    private final Class targetClass;

    public StereoMenuItem(EditorApp actionMediator, Class cls) {
        // Any class other than DoubleBondStereo is titled cis/trans.
        super(actionMediator, "Assign " + (cls == DoubleBondStereo.class ? "E/Z (CIP)" : "cis/trans"));
        this.targetClass = cls;
    }

    @Override
    public final void perform() {
        if (this.mainWindow.getUndoManager().hasNoSelection()) {
            StereoAssigner build = new StereoAssigner();
            for (DrawableBond bond : (ArrayList<DrawableBond>) this.mainWindow.getUndoManager().getBonds()) {
                build.addDescriptorByType(bond, this.targetClass);
            }
            if (!build.getChanges().isEmpty()) {
                // Example: 4 changes with DoubleBondStereo give "Discovered 4 <b>E/Z</b>
                // stereocenters". With no changes, nothing is pushed.
                this.mainWindow.getUndoRedoController().pushState(new CompoundAction(this.mainWindow, "Discovered " + build.getChanges().size() + " <b>" + (this.targetClass == DoubleBondStereo.class ? "E/Z" : "cis/trans") + "</b>  stereocenters", build.getChanges()), true);
            }
        } else {
            // Otherwise the state's secondary object is cast to DrawableBond, so it must be a bond. Only
            // the first change is posted, without a compound wrapper.
            DrawableBond bond2 = (DrawableBond) this.mainWindow.getDocument().getEditState().secondary;
            StereoAssigner build2 = new StereoAssigner();
            build2.addDescriptorByType(bond2, this.targetClass);
            if (!build2.getChanges().isEmpty()) {
                this.mainWindow.getUndoRedoController().pushState((Perspective) build2.getChanges().get(0), true);
            }
        }
        // The document is marked changed and refreshed on both paths, even when no descriptor was
        // added.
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
