/*
 * Scores a HeteroChain by how many of its atoms have a symbol other than carbon's, and combines
 * several scores by keeping the largest, with -1 for an empty array.
 */
package unnamed;

public final class HeteroAtomCounter extends ScoringFunction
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
                int count = 0;
                for (final AtomMatchNode node : (Iterable<AtomMatchNode>)chain) {
                        final Atom3 atom = node.getAtom();
                        // Example: a chain of C, O, C, N scores 2.
                        if (!atom.getSymbol().equals(Element3.CARBON.getSymbol())) ++count;
                }
                return count;
        }
}
