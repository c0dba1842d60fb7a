package unnamed;

import java.util.ArrayList;

/**
 * A snapshot of the 3D scene's selection, taken when built. With clear set, applying it clears
 * the selection and undo selects the snapshot again; otherwise it works the other way round.
 */
public final class SelectionStateEdit extends Perspective {

    private final boolean clear;
    private final ArrayList atoms;
    private final ArrayList bonds;
    private final ArrayList annotations;

    public SelectionStateEdit(final Project project, final boolean clear) {
        super(project);
        this.clear = clear;
        final SelectionManager selection = project.getSelectionManager();
        this.atoms = new ArrayList(selection.getSelectedAtoms());
        this.bonds = new ArrayList(selection.getSelectedBonds());
        this.annotations = new ArrayList(selection.getSelectedAnnotations());
    }

    private void select(final boolean none) {
        if (none)
            project.getSelectionManager().saveAndClearSelection();
        else
            project.getSelectionManager().replaceSelection(atoms, bonds, annotations);
    }

    @Override
    public final void apply() {
        select(clear);
    }

    @Override
    public final void restore() {
        select(!clear);
    }

    @Override
    public final String describe() {
        return (clear ? "Cleared selection of " : "Selected ") + summarize(atoms, bonds, annotations, null, null);
    }
}
