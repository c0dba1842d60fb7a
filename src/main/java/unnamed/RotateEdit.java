/*
 * Rotates atoms, some of their labels and editable shapes around a fixed centre by a stored angle,
 * as an undoable step. apply rotates by angle and restore by -angle, both through rotateAtoms. A
 * null centre makes both do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class RotateEdit extends Perspective
{
    public RotateEdit(EditorApp source, Point2f center, float radians, boolean fixAngles, ArrayList atoms, ArrayList elements)
    {
        super(source);

        this.atoms = new ArrayList();
        this.elements = new ArrayList();
        this.center = center;
        this.angle = radians;
        this.normalizeAngles = fixAngles;

        if (atoms != null)
        {
            this.atoms.addAll(atoms);
        }
        
        if (elements != null)
        {
            this.elements.addAll(elements);
        }
    }
        
    @Override
    public final void apply()
    {
        if (center != null)
        {
            rotateAtoms(angle);
        }
    }    
        
    @Override
    public final String describe()
    {
        // Shows the angle in degrees, so an angle of PI/2 prints as 90 in the value format,
        // followed by the degree sign.
        return "Rotated " + summarize(atoms, null, elements, null, null) + " " + TextMeasure.formatter.valueFormat.format(Math.toDegrees(angle)) + Symbols.DEGREE_SIGN;
    }
    
    @Override
    public final void restore()
    {
        if (center != null)
        {
            rotateAtoms(-angle);
        }
    }
    
    private void rotateAtoms(float theta)
    {
        Iterator it = atoms.iterator();

        while(it.hasNext())
        {
            DrawableAtom a = (DrawableAtom)it.next();

            Point2f p = a.getPosition2D();

            double currentAngle = GeometryUtil.angleBetween(center, p, 0, false);
            
            double totalAngle = currentAngle + theta;

            if (normalizeAngles)
            {
                // Takes theta off the text rotation, and restore, which passes -angle, adds it
                // back. For example, rotation 0.5 with theta 1 gives -0.5, which wraps to about
                // 5.78.
                double originalAngle = a.getTextRotation() - theta;

                // keep the angle within [0, 2*PI]
                while(originalAngle < 0) originalAngle += 2 * Math.PI;

                while(originalAngle > 2 * Math.PI) originalAngle -= 2 * Math.PI;

                a.setTextRotation(originalAngle);
            }            

            float currentDistance = center.distance(p);
            // Keeps the distance and sets the new angle. y uses minus sine, so with centre (0,0),
            // distance 10 and total angle PI/2 the atom goes to (0,-10).
            a.setPosition(center.x + (float)Math.cos(totalAngle) * currentDistance, center.y - (float)Math.sin(totalAngle) * currentDistance, false);
            Iterator it2 = a.getAttachments().iterator();

            while(it2.hasNext())
            {
                TextAttribute ta = (TextAttribute)it2.next();

                // Only labels that are not enabled are rotated with their atom; enabled ones are
                // left where they are.
                if (!ta.isEnabled())
                {
                    p = ta.getPosition2D();
                    currentAngle = GeometryUtil.angleBetween(center, p, 0, false);
                    totalAngle = currentAngle + theta;
                    currentDistance = center.distance(p);
                    ta.setPosition(center.x + (float)Math.cos(totalAngle) * currentDistance, center.y - (float)Math.sin(totalAngle) * currentDistance);
                }
            }
        }

        it = elements.iterator();
        
        while(it.hasNext())
        {
            DrawableObject element = (DrawableObject)it.next();

            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                // Each shape rotates itself by the same theta about the same centre.
                eo.rotateAround(theta, center);
            }
        }
    }
    
    private final ArrayList atoms;
    private final ArrayList elements;
    private final Point2f center;
    private final float angle;
    private final boolean normalizeAngles;
}
