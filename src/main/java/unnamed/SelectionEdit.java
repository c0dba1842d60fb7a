/*
 * Builds an undoable edit that puts given structures and extra items into the project's object
 * lists and takes them out again. The constructor copies both lists, so later changes to the
 * caller's lists leave the edit unchanged, and a null item list becomes empty. apply adds each
 * structure to the residues, its atoms and bonds to their lists, and the items to the surfaces;
 * restore removes the same objects.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds structures, with their atoms and bonds, and other items to the 3D scene; undo takes them
 * out again.
 */
public final class SelectionEdit extends Perspective {

    private final ArrayList structures;
    private final ArrayList items;

    public SelectionEdit(final Project project, final ArrayList structures, final ArrayList items) {
        super(project);
        this.structures = new ArrayList(structures);
        this.items = items == null ? new ArrayList() : new ArrayList(items);
    }

    @Override
    public final void apply() {
        for (final Object o : structures) {
            // Every element must be a Molecule3, or the cast throws a ClassCastException.
            final Molecule3 structure = (Molecule3) o;
            project.getObjects().getResidues().add(structure);
            project.getObjects().getAtoms().addAll(structure.getAtoms());
            project.getObjects().getBonds().addAll(structure.getBonds());
        }
        project.getObjects().getSurfaces().addAll(items);
    }

    @Override
    public final void restore() {
        for (final Object o : structures) {
            final Molecule3 structure = (Molecule3) o;
            project.getObjects().getResidues().remove(structure);
            project.getObjects().getAtoms().removeAll(structure.getAtoms());
            project.getObjects().getBonds().removeAll(structure.getBonds());
        }
        project.getObjects().getSurfaces().removeAll(items);
    }

    @Override
    public final String describe() {
        return "Added " + summarize(null, null, items, structures, null);
    }
}
