/*
 * Moves selected atoms and editable shapes by an integer offset that can grow over several nudges,
 * as one undoable step. addOffset adds to the running dx and dy, and matchesSelection lets a
 * caller check whether a new nudge is on the same selection. apply and restore shift by plus or
 * minus the offset held at the time of the call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NudgeAction extends Perspective
{
    public NudgeAction(EditorApp source, ArrayList atoms, ArrayList elements)
    {
        super(source);
        
        this.atoms = new ArrayList();
        this.elements = new ArrayList();
    
        if (atoms != null)
        {
            this.atoms.addAll(atoms);
        }
        
        if (elements != null)
        {
            this.elements.addAll(elements);
        }        
    }
    
    /**
     * Adds to the offset rather than replacing it: three calls of addOffset(1, 0) give dx = 3 and
     * a description ending in (3,0). Calling it between apply and restore makes restore shift by a
     * different amount than apply did.
     */
    public final void addOffset(int x, int y)
    {
        dx += x;
        dy += y;
    }
    
    @Override
    public final void apply()
    {
        Iterator it = atoms.iterator();
        
        while(it.hasNext())
        {
            DrawableAtom atom = (DrawableAtom)it.next();
            
            atom.setPosition(atom.getCoordinates().x + dx, atom.getCoordinates().y + dy);
        }

        it = elements.iterator();
        
        while(it.hasNext())
        {
            DrawableObject element = (DrawableObject)it.next();
            
            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                eo.moveBy(dx, dy, false);
            }
        }
    }
        
    @Override
    public final String describe()
    {
        StringBuilder sb = new StringBuilder("Nudged " + summarize(atoms, null, elements, null, null) + " (");
        
        sb.append(dx);
        sb.append(",");
        sb.append(dy);
        sb.append(")");
        
        return sb.toString();
    }
    
    @Override
    public final void restore()
    {
        Iterator it = atoms.iterator();
        
        while(it.hasNext())
        {
            DrawableAtom atom = (DrawableAtom)it.next();
            atom.setPosition(atom.getCoordinates().x - dx, atom.getCoordinates().y - dy);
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
     * True only if both lists are non-null and hold the same items as this action's, in any order;
     * duplicates do not matter because containsAll is checked both ways.
     */
    public final boolean matchesSelection(ArrayList atoms, ArrayList elements)
    {
        return atoms == null ? false : 
                (elements == null ? false : 
                ((atoms.containsAll(this.atoms) && this.atoms.containsAll(atoms)) ? 
                ((elements.containsAll(this.elements) && this.elements.containsAll(elements)) ? 
                true : false) : false));
    }
    
    /**
     * True when the summed offsets cancel, for example +2 then -2 in x.
     */
    public final boolean isZeroOffset()
    {
        return (dx == 0 && dy == 0) ? true : false;
    }
    
    private final ArrayList atoms;
    private final ArrayList elements;
    private int dx;
    private int dy;
}
