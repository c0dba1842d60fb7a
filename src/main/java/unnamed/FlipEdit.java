/*
 * Mirrors a set of atoms, their attached labels and editable shapes across the centre of their
 * combined bounds, horizontally or vertically. When the retain-stereo preference is on, the
 * constructor resolves the stereo configuration of the molecules and remembers which atoms got
 * one, so that each flip also inverts their stereo. apply and restore both run flipAtoms, because
 * mirroring twice about the same centre returns every point to where it was.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class FlipEdit extends Perspective
{
    public FlipEdit(EditorApp source, Axis axis, ArrayList atoms, ArrayList elements)
    {
        super(source);
        
        this.atoms = new ArrayList();
        this.resolverAtoms = new ArrayList();
        this.elements = new ArrayList();
        this.axis = axis;
 
        if (atoms != null)
        {
            this.atoms.addAll(atoms);
            
            // Read once at construction; turning the preference on later does not affect this
            // edit.
            if (Preferences.cheminformaticsStructureFlipRetainStereo.value)
            {
                ArrayList rings = ResonanceMarker.getUniqueRings(atoms);

                Iterator it = rings.iterator();
                
                while(it.hasNext())
                {
                    // Entries returned by getUniqueRings are used as DrawableMolecule.
                    DrawableMolecule m = (DrawableMolecule)it.next();

                    new StereoConfigResolver(m).resolveStereo();
                }
                
                it = atoms.iterator();
                
                while(it.hasNext())
                {
                    DrawableAtom a = (DrawableAtom)it.next();

                    // Only atoms that have this property after resolving are inverted on each
                    // flip.
                    if (a.getProperties().containsKey("cip_resolver_configuration"))
                    {
                        this.resolverAtoms.add(a);
                    }
                }
            }
        }
        
        if (elements != null)
        {
            this.elements.addAll(elements);
        }
    }
                
    @Override
    public final void apply()
    {
        flipAtoms();
    }    
        
    @Override
    public final String describe()
    {
        return "Flipped " + summarize(atoms, null, elements, null, null) + " " + axis;
    }
    
    // A mirror flip is its own inverse, so undo flips again
    @Override
    public final void restore()
    {
        flipAtoms();
    }
    
    private void flipAtoms()
    {
        // Combines atom bounds with shape bounds; if both are null, the whole flip is skipped.
        Rectangle2D r = Bounds.compute(atoms, null, elements, false);
        // Shapes count by their whole drawn box, which a mirror flip keeps, not just their centre.
        Rectangle2D drawn = Bounds.compute(elements, null, true);
        if (drawn != null) r = r == null ? drawn : r.createUnion(drawn);

        if (r != null)
        {
            // Uses the mirror formula x' = 2*cx - x: with cx = 5, x = 3 becomes 7 and flips back
            // to 3. restore depends on the second call finding the same centre.
            float cx = (float)r.getCenterX();
            float cy = (float)r.getCenterY();
            
            Iterator it = atoms.iterator();

            while(it.hasNext())
            {
                DrawableAtom a = (DrawableAtom)it.next();

                // An axis value other than HORIZONTAL or VERTICAL matches neither case and leaves
                // the point unchanged.
                switch (axis)
                {
                    case HORIZONTAL:
                        a.setPosition(cx * 2 - a.getCoordinates().x, a.getCoordinates().y, false);
                        break;
                    case VERTICAL:
                        a.setPosition(a.getCoordinates().x, cy * 2 - a.getCoordinates().y, false);
                        break;
                }
                
                Iterator it2 = a.getAttachments().iterator();
                
                while(it2.hasNext())
                {
                    TextAttribute ta = (TextAttribute)it2.next();

                    switch (axis)
                    {
                        case HORIZONTAL:
                            // Labels are mirrored about the same centre as the atoms, so they keep
                            // their place relative to their atom.
                            ta.setPosition(cx * 2 - ta.getPositionRef().x, ta.getPositionRef().y);
                            break;
                        case VERTICAL:
                            ta.setPosition(ta.getPositionRef().x, cy * 2 - ta.getPositionRef().y);
                            break;
                    }
                }
            }
            
            // Mirroring swaps handedness, so each atom with a resolved configuration is inverted
            // once per call, and the second call brings it back.
            if (!resolverAtoms.isEmpty())
            {
                StereoAssigner sa = new StereoAssigner();
                
                it = this.resolverAtoms.iterator();

                while(it.hasNext())
                {
                    sa.invertStereo((DrawableAtom)it.next());
                }
            }            
            
            it = elements.iterator();

            while(it.hasNext())
            {
                DrawableObject element = (DrawableObject)it.next();

                if (element instanceof EditableShape)
                {
                    EditableShape eo = (EditableShape)element;
                    // Flips the path points when present, otherwise the plain points, changing the
                    // Point2f objects in place.
                    ArrayList coords = eo.getPathPoints();
                    
                    if (coords == null) coords = eo.getPoints();

                    Iterator it2 = coords.iterator();

                    while(it2.hasNext())
                    {
                        Point2f cd = (Point2f)it2.next();

                        switch (axis)
                        {
                            case HORIZONTAL:
                                cd.x = cx * 2 - cd.x;
                                break;
                            case VERTICAL:
                                cd.y = cy * 2 - cd.y;
                                break;
                        }
                    }
                }
            }
        }
    }
    
    private final ArrayList atoms;
    private final ArrayList resolverAtoms;
    private final ArrayList elements;
    private final Axis axis;
}
