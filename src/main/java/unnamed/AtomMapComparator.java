/*
 * Orders Atom3 objects by their "smiles_atomMap" property. Integer-valued maps, with an optional
 * leading minus, ascend numerically. Any non-integer map sorts after every integer one. Two
 * non-integer maps compare equal.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

final class AtomMapComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        final Map<?, ?> p1 = ((Atom3) o1).getProperties();
        final Map<?, ?> p2 = ((Atom3) o2).getProperties();
        final String k1 = (String) p1.get("smiles_atomMap");
        final String k2 = (String) p2.get("smiles_atomMap");
        if (!k1.matches("^[-]{0,1}[0-9]+$")) return k2.matches("^[-]{0,1}[0-9]+$") ? 1 : 0;
        else if (!k2.matches("^[-]{0,1}[0-9]+$")) return -1;
        else return Integer.valueOf(k1).compareTo(Integer.valueOf(k2));
    }
}
