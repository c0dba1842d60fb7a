/*
 * Holds one atom of a crystal: a mutable position, an element symbol and a map of extra
 * qualifiers. Both constructors end in the two-argument one, which supplies a fresh origin point
 * for a null position and the carbon symbol for a null element.
 */
package unnamed;

import java.util.HashMap;

import javax.vecmath.Point3d;

public final class CrystalAtom
{
        private final HashMap qualifiers = new HashMap();
        private final Point3d position;
        private String element;
        
        /* Constructors */
        
        public CrystalAtom()
        {
                this(null, null);
        }
        
        public CrystalAtom(Point3d position, String element)
        {
                this.position = (position == null) ? new Point3d() : position;
                this.element = (element == null) ? Element3.CARBON.getSymbol() : element;
        }
        
        /* Accessors */
        
        public final Point3d getPosition()
        {
                // The live point is returned; Crystal changes atom positions in place through
                // it.
                return position;
        }
        
        public final String getElement()
        {
                return element;
        }
        
        public final HashMap getQualifiers()
        {
                return qualifiers;
        }
        
        /* Mutators */
        
        public final void setElement(String element)
        {
                // Unlike the constructor, this stores null as given.
                this.element = element;
        }
        
}
