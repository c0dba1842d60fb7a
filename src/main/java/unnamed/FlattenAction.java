/*
 * Sets z of each given atom to 0 as an undoable step, keeping each atom's original z by list
 * position so restore can put it back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class FlattenAction extends Perspective
{
    public FlattenAction(EditorApp source, ArrayList atoms)
    {
        super(source);

        this.atoms = new ArrayList();

        if (atoms != null)
        {
            this.atoms.addAll(atoms);
        }
        
        // Sized from the caller's list, which has the same length as the copy, so originalZ[i]
        // belongs to atoms[i]; a null list gives an empty array.
        originalZ = new float[atoms == null ? 0 : atoms.size()];
        
        for (int i = 0; i < originalZ.length; i++)
        {
            Atom3 a = (Atom3)atoms.get(i);
            
            originalZ[i] = a.getCoordinates().z;
        }
    }
    
    @Override
    public final void apply()
    {
        Iterator it = atoms.iterator();
        
        while(it.hasNext())
        {
            Atom3 a = (Atom3)it.next();
            // Only z changes; x and y stay as they are.
            a.getCoordinates().z = 0;
        }
    }
        
    @Override
    public final void restore()
    {
        for (int i = 0; i < atoms.size(); i++)
        {
            Atom3 a = (Atom3)atoms.get(i);
            a.getCoordinates().z = originalZ[i];
        }
    }

    @Override
    public final String describe()
    {
        return "Flattened " + atoms.size() + " atoms";
    }
    
    private final ArrayList atoms;
    private final float[] originalZ;
}
