/*
 * Takes one quasi-Newton step per call from Optimizer.minimize and keeps an inverse-Hessian
 * approximation H between calls. Each step moves along −H·g with the line search, re-evaluates,
 * and updates H from the coordinate change s and the gradient change y as H ← (I − ρsyᵀ)H(I −
 * ρysᵀ) + ρssᵀ, where ρ = 1/(sᵀy). H restarts as the identity after a problem modification or when
 * ρ is negative.
 */
package unnamed;

public final class HessianInverseOptimizer extends Optimizer
{
        /**
         * null means the next step starts again from the identity, whose direction is just −g.
         */
        private Matrix hessianInverse;
        
        /**
         * Leaves problem null, so minimize returns at once until setProblem supplies one.
         */
        public HessianInverseOptimizer() {
                this(null);
        }
        
        private HessianInverseOptimizer(final Minimizer minimizer) {
                super(null);
        }
        
        @Override
        protected final void updateStep(final double[] evaluation, final Matrix gradient) {
                if (problem.getModified()) {
                        hessianInverse = null;
                        problem.clearModified(false);
                }
                final Matrix original = this.problem.getCoordinates().copy();
                final Matrix originalGradient = gradient.copy();
                final int n = original.rows();
                if (hessianInverse == null) hessianInverse = Matrix.identity(n, n);
                final Matrix direction = hessianInverse.multiply(gradient).scale(-1.0);
                lineSearch.search(problem, evaluation, direction);
                problem.evaluate(true, true, true);
                final Matrix deltaCoordinates = problem.getCoordinates().copy().subtractInPlace(original);
                // A vanishing step gives no curvature information and would leave ρ undefined, so
                // H is kept unchanged.
                if (deltaCoordinates.norm() < 1.0E-70) return;
                final Matrix deltaGradient = problem.getGradients().copy().subtractInPlace(originalGradient);
                final double b = 1.0 / deltaCoordinates.transpose().multiply(deltaGradient).get(0, 0);
                if (b < 0.0) {
                        hessianInverse = null;
                        return;
                }
                final Matrix outerProduct = deltaCoordinates.transpose().scale(b);
                final Matrix a = deltaGradient.multiply(outerProduct);
                // After this loop, a = ρ·y·sᵀ − I, so aᵀ·H·a equals (I − ρsyᵀ)H(I − ρysᵀ).
                for (int i = 0; i < a.rows(); ++i) {
                        a.set(i, i, a.get(i, i) - 1.0);
                }
                hessianInverse = a.transpose().multiply(hessianInverse.multiply(a));
                hessianInverse = hessianInverse.add(deltaCoordinates.multiply(outerProduct));
        }
}
