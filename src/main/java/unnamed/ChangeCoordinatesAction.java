/*
 * Records atom coordinates before and after an edit done elsewhere, so the edit can be undone and
 * redone. The constructor takes a snapshot of each atom's coordinates and, in the EditorApp form,
 * of each label's 2D position. captureCoordinates must then be called once the atoms have moved,
 * to take a snapshot of the new values. apply and restore each write one snapshot back to the
 * atoms and their labels and re-lay out the affected molecules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

public class ChangeCoordinatesAction extends Perspective
{
    /**
     * Also makes an AtomMoveRecord for each label of each atom, so labels follow apply and
     * restore; the cast to DrawableAtom needs every atom to be one.
     */
    public ChangeCoordinatesAction(EditorApp source, ArrayList atoms)
    {
        super(source);
 
        this.atoms = new ArrayList();
        this.atomMoves = new ArrayList();

        if (atoms != null && !atoms.isEmpty()) this.atoms.addAll(atoms);
        
        // Index i in both arrays matches atom i in atoms.
        originalCoordinates = new Point3f[this.atoms.size()];
        
        for (int i = 0; i < originalCoordinates.length; i++)
        {
            Atom3 a = (Atom3)this.atoms.get(i);
            
            originalCoordinates[i] = new Point3f(a.getCoordinates());

            Iterator it = ((DrawableAtom)a).getLabels().iterator();

            while(it.hasNext())
            {
                TextAttribute ta = (TextAttribute)it.next();

                atomMoves.add(new AtomMoveRecord(this, ta));
            }
        }
        
        changedCoordinates = new Point3f[originalCoordinates.length];
    }

    /**
     * Records coordinates only; atomMoves stays empty, so apply and restore do not move any
     * labels.
     */
    public ChangeCoordinatesAction(Project source, ArrayList atoms)
    {
        super(source);

        this.atoms = new ArrayList();
        this.atomMoves = new ArrayList();

        if (atoms != null && !atoms.isEmpty()) this.atoms.addAll(atoms);
        
        originalCoordinates = new Point3f[this.atoms.size()];
        
        for (int i = 0; i < originalCoordinates.length; i++)
        {
            Atom3 a = (Atom3)this.atoms.get(i);
            
            originalCoordinates[i] = new Point3f(a.getCoordinates());
        }
        
        changedCoordinates = new Point3f[originalCoordinates.length];
    }    

    /**
     * Overwrites the after-snapshot at the same indices as atoms. Until it runs,
     * changedCoordinates holds nulls and each movedPosition is null, so apply needs this call
     * first.
     */
    public final void captureCoordinates()
    {
        for (int i = 0; i < atoms.size(); i++)
        {
            Atom3 a = (Atom3)atoms.get(i);
            
            changedCoordinates[i] = new Point3f(a.getCoordinates());
        }
        
        Iterator it = atomMoves.iterator();
        
        while(it.hasNext())
        {
            AtomMoveRecord amr = (AtomMoveRecord)it.next();
            
            amr.captureMovedPosition();
        }
    }
    
    @Override
    public final void apply()
    {
        applyCoordinates(changedCoordinates);
        
        Iterator it = atomMoves.iterator();
        
        while(it.hasNext())
        {
            AtomMoveRecord amr = (AtomMoveRecord)it.next();
            
            amr.atom.setPosition(amr.movedPosition.x, amr.movedPosition.y);
        }        
    }
            
    // Sets the atoms' coordinates and re-lays out each affected molecule once
    private void applyCoordinates(Point3f[] c)
    {
        // Collects each distinct molecule once: three atoms from two molecules give two layout
        // calls. The calls come only after every coordinate is set, so each layout sees the final
        // positions.
        ArrayList molecules = new ArrayList();
        
        for (int i = 0; i < atoms.size(); i++)
        {
            Atom3 a = (Atom3)atoms.get(i);
            
            if (!molecules.contains(a.getModel())) molecules.add(a.getModel());
            
            a.getCoordinates().set(c[i]);
        }
        
        Iterator it = molecules.iterator();
        
        while(it.hasNext())
        {
            Molecule3 m = (Molecule3)it.next();
            
            m.layout();
        }
    }
    
    @Override
    public final void restore()
    {
        applyCoordinates(originalCoordinates);
        
        Iterator it = atomMoves.iterator();
        
        while(it.hasNext())
        {
            AtomMoveRecord amr = (AtomMoveRecord)it.next();
            
            amr.atom.setPosition(amr.originalPosition.x, amr.originalPosition.y);
        }
    }
        
    @Override
    public final String describe()
    {
        StringBuilder sb = new StringBuilder("Changed the coordinates of ");

        sb.append(atoms.size());
        sb.append(" atoms");
        
        return sb.toString();
    }
    
    private final ArrayList atoms;

    private final Point3f[] originalCoordinates;
    private final Point3f[] changedCoordinates;
    private final ArrayList atomMoves;
}
