/*
 * Check menu action that shows or hides bond id labels. Each call first flips
 * Settings.viewBondIds. It then either adds an empty "*ICL_BOND_ID" label to every bond or clears
 * that label's text on each bond that carries one. Those edits and a menu flip are pushed as one
 * undoable compound step before LabelManager regenerates the labels.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class BondIdsAction extends MenuAction {
    public BondIdsAction(EditorApp editor) {
        super(editor, "Incremental", true);
    }

    @Override
    public final void perform() {
        // The flip happens before the branch, so the branch follows the new state: true means ids
        // are being turned on.
        Settings.viewBondIds.toggle();
        ArrayList arrayList = new ArrayList<>();
        if (Settings.viewBondIds.value) {
            for (DrawableBond bond2 : (ArrayList<DrawableBond>) this.mainWindow.getDocument().getBonds()) {
                // Each new label is read back through getAttribute so its LabelEdit refers to the
                // stored attribute.
                bond2.addLabel("*ICL_BOND_ID", "");
                arrayList.add(new LabelEdit(this.mainWindow, bond2.getAttribute("*ICL_BOND_ID")));
            }
        } else {
            for (DrawableBond bond : (ArrayList<DrawableBond>) this.mainWindow.getDocument().getBonds()) {
                TextAttribute atomAnnotation = null;
                // If a bond holds several such labels, the last one found is the one that gets
                // cleared.
                for (TextAttribute atomAnnotation2 : (ArrayList<TextAttribute>) bond.getLabels()) {
                    if (atomAnnotation2.getLabel().equals("*ICL_BOND_ID")) {
                        atomAnnotation = atomAnnotation2;
                    }
                }
                if (atomAnnotation != null) {
                    // The found annotation itself is edited, and the edit is applied here before
                    // it joins the compound step.
                    LabelApplyAction labelApplyAction = new LabelApplyAction(new LabelEdit(this.mainWindow, atomAnnotation), "");
                    labelApplyAction.apply();
                    arrayList.add(labelApplyAction);
                }
            }
        }
        // Added after the label edits, so the visibility change is part of the same undo step.
        arrayList.add(new FlipMenuItemAction(this.mainWindow, this, Settings.viewBondIds));
        this.mainWindow.getUndoRedoController().pushState(new CompoundAction(this.mainWindow, (Settings.viewBondIds.value ? "Added" : "Removed") + " bond ids", arrayList), true);
        // Labels are regenerated for all atoms and bonds, not only for bonds.
        new LabelManager(this.mainWindow.getDocument().getAtoms(), this.mainWindow.getDocument().getBonds()).refreshLabels();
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
