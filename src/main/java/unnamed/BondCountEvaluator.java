/*
 * Scores a HeteroChain by how many bond paths it has, and combines several chain scores by keeping
 * the largest.
 */
package unnamed;

public final class BondCountEvaluator extends ScoringFunction
{
        @Override
        protected final Object evaluate(final Object[] scores) {
                int count = -1;
                Object[] array;
                for (int length = (array = scores).length, i = 0; i < length; ++i) {
                        final Object object = array[i];
                        final Integer value = (Integer)object;
                        // Because count starts at -1, an empty array gives -1, and so does an
                        // array holding only values below -1.
                        if (value > count) count = value;
                }
                return count;
        }
        
        @Override
        protected final Object evaluate(final HeteroChain chain) {
                return chain.getBondPaths().size();
        }
}
