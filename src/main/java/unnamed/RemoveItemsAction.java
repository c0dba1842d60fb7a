/*
 * Removes whole molecules from the document as one undoable step. apply takes each molecule, its
 * atoms and its bonds out of the document's three lists, and restore adds them all back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoveItemsAction extends Perspective
{
    public RemoveItemsAction(EditorApp source, ArrayList items)
    {
        super(source);

        this.items = new ArrayList();
        
        if (items != null)
        {
            this.items.addAll(items);
        }
    }
    
    @Override
    public final void apply()
    {
        Iterator it = items.iterator();
        
        while(it.hasNext())
        {
            // Every item must be a DrawableMolecule, or the cast throws ClassCastException.
            DrawableMolecule m = (DrawableMolecule)it.next();
            app.getDocument().getMolecules().remove(m);
            // Atoms and bonds are removed along with their molecule, so no list keeps parts of a
            // removed molecule.
            app.getDocument().getAtoms().removeAll(m.getAtoms());
            app.getDocument().getBonds().removeAll(m.getBonds());
        }
    }    
        
    @Override
    public final String describe()
    {
        return "Removed " + summarize(null, null, null, items, null);
    }
    
    @Override
    public final void restore()
    {
        Iterator it = items.iterator();
        
        while(it.hasNext())
        {
            DrawableMolecule m = (DrawableMolecule)it.next();
            app.getDocument().getMolecules().add(m);
            app.getDocument().getAtoms().addAll(m.getAtoms());
            app.getDocument().getBonds().addAll(m.getBonds());
        }
    }
    
    private final ArrayList items;
}
