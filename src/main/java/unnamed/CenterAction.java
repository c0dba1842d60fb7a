/*
 * Shifts a fixed set of molecules and shapes by one stored offset as an undoable step.
 * Construction copies both lists. apply moves every atom of each molecule by dx, dy, dz and each
 * EditableShape by dx, dy, and restore subtracts the same offsets, so the two calls undo each
 * other. Entries of the element list that are not shapes are skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CenterAction extends Perspective
{
    public CenterAction(EditorApp source, float dx, float dy, float dz, Axis axis, ArrayList atoms, ArrayList items)
    {
        super((EditorApp)null);
        
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
        // Own copies keep the moved set fixed even if the caller later changes its lists; a null
        // list leaves the copy empty.
        this.atoms = new ArrayList();
        this.elements = new ArrayList();

        if (atoms != null)
        {
            this.atoms.addAll(atoms);
        }
        
        if (items != null)
        {
            this.elements.addAll(items);
        }
    }
    
    @Override
    public final void apply()
    {
        // Entries of atoms are DrawableMolecule objects, and every atom in each one is shifted.
        Iterator it = atoms.iterator();

        while(it.hasNext())
        {
            DrawableMolecule m = (DrawableMolecule)it.next();
            
            Iterator it2 = m.getAtoms().iterator();
            
            while(it2.hasNext())
            {
                Atom3 a = (Atom3)it2.next();

                ((DrawableAtom) a).setPosition3D(a.getCoordinates().x + dx, a.getCoordinates().y + dy, a.getCoordinates().z + dz);
            }
        }
        
        it = elements.iterator();
        
        while(it.hasNext())
        {
            DrawableObject element = (DrawableObject)it.next();
            
            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                // Shapes are 2D, so dz is not applied to them.
                eo.moveBy(dx, dy, false);
            }
        }
    }    
        
    @Override
    public final String describe()
    {
        return "Centered " + summarize(null, null, elements, atoms, null) + (axis == Axis.BOTH ? "" : " ") + axis;
    }
    
    @Override
    public final void restore()
    {
        // Writes the coordinates directly to reverse apply: an atom moved from x = 2 by dx = 3 to
        // 5 comes back to 2.
        Iterator it = atoms.iterator();
        
        while(it.hasNext())
        {
            DrawableMolecule m = (DrawableMolecule)it.next();
            
            Iterator it2 = m.getAtoms().iterator();
            
            while(it2.hasNext())
            {
                Atom3 a = (Atom3)it2.next();
                a.getCoordinates().x -= dx;
                a.getCoordinates().y -= dy;
                a.getCoordinates().z -= dz;
            }
        }
        
        it = elements.iterator();
        
        while(it.hasNext())
        {
            DrawableObject element = (DrawableObject)it.next();
            
            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                eo.moveBy(-dx, -dy, false);
            }
        }
    }
    
    /**
     * Holds DrawableMolecule entries, not single atoms.
     */
    private final ArrayList atoms;
    private final ArrayList elements;
    private final float dx;
    private final float dy;
    private final float dz;
    private final Axis axis;
}
