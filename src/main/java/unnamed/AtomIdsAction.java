/*
 * Radio menu actions that show or hide atom id labels and pick their numbering mode, sharing one
 * static button group. Choosing the active mode, or any mode while ids are hidden, toggles
 * visibility. Every atom then gains an empty "*ICL_ATOM_ID" label or has that label's text
 * cleared, and these label edits plus a menu flip are pushed as one undoable compound step.
 * LabelManager then regenerates the labels. Choosing a different mode while ids are visible only
 * rewrites Settings.atomId, with no undo step and no label refresh.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AtomIdsAction extends MenuAction {
    /**
     * One group for every instance, so at most one numbering item appears checked. It is cleared
     * whenever ids end up hidden.
     */
    private static final ButtonGroup group = new ButtonGroup();
    /**
     * Numbering mode written into Settings.atomId: 0 is Incremental, 1 is Morgan Indices and 2 is
     * IUPAC Locants, matching the texts set in customizeItem.
     */
    private final int mode;

    public AtomIdsAction(EditorApp editor, int i) {
        // The title only tells mode 1 apart from the others. customizeItem sets the text shown for
        // each of the three modes.
        super(editor, i == 1 ? "Morgan Indices" : "Incremental", true);
        this.buttonGroup = group;
        this.mode = i;
    }

    @Override
    public final void perform() {
        // While ids are shown, picking another numbering only switches the numbering
        if (Settings.atomId.value != this.mode && Settings.viewAtomIds.value) {
            Settings.atomId.value = this.mode;
        } else {
            Settings.viewAtomIds.toggle();
            // Collects the undoable pieces of this toggle in order, with the menu flip added last,
            // so the compound step holds everything the click changed.
            ArrayList arrayList = new ArrayList<>();
            if (Settings.viewAtomIds.value) {
                for (DrawableAtom atom2 : (ArrayList<DrawableAtom>) this.mainWindow.getDocument().getAtoms()) {
                    // Labels start with empty text. Each attribute is fetched back by name and
                    // wrapped in a LabelEdit for the compound step.
                    atom2.addLabel("*ICL_ATOM_ID", "");
                    arrayList.add(new LabelEdit(this.mainWindow, atom2.getAttribute("*ICL_ATOM_ID")));
                }
            } else {
                for (DrawableAtom atom : (ArrayList<DrawableAtom>) this.mainWindow.getDocument().getAtoms()) {
                    TextAttribute atomAnnotation = null;
                    // Only the last matching label is kept, and it is used just to test presence;
                    // removal goes through getAttribute.
                    for (TextAttribute atomAnnotation2 : (ArrayList<TextAttribute>) atom.getLabels()) {
                        if (atomAnnotation2.getLabel().equals("*ICL_ATOM_ID")) {
                            atomAnnotation = atomAnnotation2;
                        }
                    }
                    if (atomAnnotation != null) {
                        LabelApplyAction labelApplyAction = new LabelApplyAction(new LabelEdit(this.mainWindow, atom.getAttribute("*ICL_ATOM_ID")), "");
                        labelApplyAction.apply();
                        arrayList.add(labelApplyAction);
                    }
                }
            }
            // The flip item carries this action and Settings.viewAtomIds, so the visibility change
            // travels in the same undo step as the label edits.
            arrayList.add(new FlipMenuItemAction(this.mainWindow, this, Settings.viewAtomIds));
            this.mainWindow.getUndoRedoController().pushState(new CompoundAction(this.mainWindow, (Settings.viewAtomIds.value ? "Added" : "Removed") + " atom ids", arrayList), true);
            // The mode is stored on both the show and the hide path. Example: after showing with
            // mode 1, another click on mode 1 toggles ids off, while a click on mode 0 only
            // switches the numbering.
            Settings.atomId.value = this.mode;
            new LabelManager(this.mainWindow.getDocument().getAtoms(), this.mainWindow.getDocument().getBonds()).refreshLabels();
        }
        // Hiding leaves no numbering item checked.
        if (!Settings.viewAtomIds.value) {
            group.clearSelection();
        }
        this.mainWindow.markChanged();
        this.mainWindow.onUpdate();
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
        String str = "";
        // A mode outside 0 to 2 leaves the item text empty.
        switch (this.mode) {
            case 0:
                str = "Incremental";
                break;
            case 1:
                str = "Morgan Indices";
                break;
            case 2:
                str = "IUPAC Locants";
                break;
        }
        menuItem.setText(str);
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
