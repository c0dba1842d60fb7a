/*
 * Takes one step per call from Optimizer.minimize by running the line search along the negative
 * gradient, keeping no state between calls.
 */
package unnamed;

public final class SteepestDescentOptimizer extends Optimizer
{
        public SteepestDescentOptimizer() {
                this(null);
        }
        
        public SteepestDescentOptimizer(final Minimizer problem) {
                super(problem);
        }
        
        @Override
        protected final void updateStep(final double[] evaluation, final Matrix gradient) {
                lineSearch.search(problem, evaluation, gradient.scale(-1.0));
        }
}
