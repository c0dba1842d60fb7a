package unnamed;

import java.util.HashMap;

/**
 * This class is used to map IUPAC nucleotide codes to an integer value. Ambiguous
 * (IUPAC) symbols are also given values.
 *
 */

final class IupacCodeMap extends HashMap
{
    /**
     * Keys are boxed Character values and values are Integer, so a String key such as "A" finds
     * nothing. Only uppercase codes are present.
     */
    IupacCodeMap()
    {
        //Nucleotides
        put('A', 0);
        put('T', 1);
        put('G', 2);
        put('C', 3);
        put('S', 4);
        put('W', 5);
        put('R', 6);
        put('Y', 7);
        put('K', 8);
        put('M', 9);
        put('B', 10);
        put('V', 11);
        put('H', 12);
        put('D', 13);
        put('N', 14);
        // U gets its own value, distinct from T.
        put('U', 15);
    }
}
