/*
 * The constructor turns the selection into one child removal per bond, atom and annotation, and
 * apply and restore run those children together as a single undoable step.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of selected atoms, bonds and annotations together; any of the three lists may
 * be null. The bonds of a removed atom go with it.
 */
public final class RemoveSelectionAction extends Perspective {
    private final ArrayList removals = new ArrayList();

    public RemoveSelectionAction(Project project, ArrayList atoms, ArrayList bonds, ArrayList annotations) {
        super(project);
        // A copy, so adding the atoms' bonds leaves the caller's list alone; a bond shared by two
        // selected atoms, or also selected itself, gets only one removal.
        ArrayList allBonds = bonds == null ? new ArrayList() : new ArrayList(bonds);
        if (atoms != null)
            for (Atom atom : (ArrayList<Atom>) atoms)
                for (Object bond : atom.getBonds())
                    if (!allBonds.contains(bond))
                        allBonds.add(bond);
        // Bond removals are queued first, so each atom's bonds are gone before the atom itself is
        // removed.
        for (Bond bond : (ArrayList<Bond>) allBonds)
            removals.add(new RemoveBondAction(project, bond));
        if (atoms != null)
            for (Atom atom : (ArrayList<Atom>) atoms)
                removals.add(new RemoveAtomAction(project, atom));
        if (annotations != null)
            for (AbstractEntity annotation : (ArrayList<AbstractEntity>) annotations)
                removals.add(new RemoveAnnotationAction(project, annotation));
    }

    @Override
    public final void apply() {
        for (Perspective removal : (ArrayList<Perspective>) removals)
            removal.apply();
    }

    @Override
    public final void restore() {
        // Backwards, so annotations and atoms return before the bonds that join them.
        for (int i = removals.size() - 1; i >= 0; i--)
            ((Perspective) removals.get(i)).restore();
    }

    @Override
    public final String describe() {
        return "Removed the selection";
    }
}
