/*
 * Undoable paste: apply adds the pasted molecules' atoms, bonds and molecules, plus extra
 * drawables, to the app document, and restore removes exactly those again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Used to paste molecules and items into the document.
 */
public final class PasteEdit extends Perspective {
    /**
     * Holds one null per pasted molecule and is only passed to summarize for the description.
     */
    private final ArrayList placeholders = new ArrayList();
    // first atom of each pasted molecule
    private final ArrayList fragments = new ArrayList();
    private final ArrayList extraItems = new ArrayList();

    /**
     * Null lists count as empty. Each pasted molecule must have at least one atom, because only
     * its first atom is kept and the molecule is found again through getMolecule.
     */
    public PasteEdit(final EditorApp source, final ArrayList fragments, final ArrayList items) {
        super(source);
        if (fragments != null) {
            for (final Iterator iter = fragments.iterator(); iter.hasNext();) {
                placeholders.add(null);
                this.fragments.add((DrawableAtom) ((DrawableMolecule) iter.next()).getAtoms().get(0));
            }
        }
        if (items != null)
            this.extraItems.addAll(items);
    }

    @Override
    public final void apply() {
        for (final Iterator iter = fragments.iterator(); iter.hasNext();) {
            // Reads the atom's molecule at apply time instead of keeping a separate molecule
            // reference.
            final DrawableMolecule fragment = ((DrawableAtom) iter.next()).getMolecule();
            app.getDocument().getAtoms().addAll(fragment.getAtoms());
            app.getDocument().getBonds().addAll(fragment.getBonds());
            app.getDocument().getMolecules().add(fragment);
        }
        app.getDocument().getDrawables().addAll(extraItems);
    }

    @Override
    public final String describe() {
        return "Pasted " + summarize(null, null, extraItems, placeholders, null);
    }

    @Override
    public final void restore() {
        // Undoes apply with removeAll and remove, in the same order.
        for (final Iterator iter = fragments.iterator(); iter.hasNext();) {
            final DrawableMolecule fragment = ((DrawableAtom) iter.next()).getMolecule();
            app.getDocument().getAtoms().removeAll(fragment.getAtoms());
            app.getDocument().getBonds().removeAll(fragment.getBonds());
            app.getDocument().getMolecules().remove(fragment);
        }
        app.getDocument().getDrawables().removeAll(extraItems);
    }
}
