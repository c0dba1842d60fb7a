/*
 * Scores a HeteroChain by how many of its bond paths have 2 as their second element, and combines
 * scores by keeping the largest, with -1 for an empty array.
 */
package unnamed;

import java.util.ArrayList;

public final class DoubleBondCounter extends ScoringFunction
{
        @Override
        protected final Object evaluate(final Object[] scores) {
                int count = -1;
                Object[] array;
                for (int length = (array = scores).length, i = 0; i < length; ++i) {
                        final Object object = array[i];
                        final Integer value = (Integer)object;
                        if (value > count) count = value;
                }
                return count;
        }
        
        @Override
        protected final Object evaluate(final HeteroChain chain) {
                final ArrayList bondPathList = chain.getBondPaths();
                int count = 0;
                for (Triple bondPath : (ArrayList<Triple>)bondPathList) {
                        // The second element of each Triple is cast to Integer; a path whose value
                        // is 1 or 3 adds nothing.
                        if (((Integer) bondPath.getSecond()).intValue() == 2) ++count;
                }
                return count;
        }
}
