/*
 * Takes one nonlinear conjugate-gradient step per call from Optimizer.minimize. It builds a search
 * direction from the current gradient and from the direction and gradient kept from the previous
 * call, then hands that direction to the line search, which moves the problem's coordinates. The
 * stored direction and gradient are dropped whenever the problem reports itself modified, so the
 * next step restarts from the negative gradient.
 */
package unnamed;

public final class ConjugateGradientOptimizer extends Optimizer
{
        /**
         * Journal-article reference record, filled in once by the static block below.
         */
        private static Reference polakRibiereCitation;
        /**
         * Direction from the previous call, updated in place; null until the first step or after a
         * reset.
         */
        private Matrix searchDirection;
        private Matrix previousGradient;
        
        static {
                final Author polak = new Author("E", "Polak");
                final Author ribiere = new Author("G", "Ribi\u00e8re");
                (ConjugateGradientOptimizer.polakRibiereCitation = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(polak);
                ConjugateGradientOptimizer.polakRibiereCitation.addAuthor(ribiere);
                ConjugateGradientOptimizer.polakRibiereCitation.setTitle("Note sur la convergence de m\u00e9thodes de directions conjugu\u00e9es");
                ConjugateGradientOptimizer.polakRibiereCitation.setContainer("Rev. Francaise Informat Recherche Operationelle");
                ConjugateGradientOptimizer.polakRibiereCitation.setYear(1969);
                ConjugateGradientOptimizer.polakRibiereCitation.setVolume(3);
                ConjugateGradientOptimizer.polakRibiereCitation.setFirstPage(35);
                ConjugateGradientOptimizer.polakRibiereCitation.setLastPage(43);
        }
        
        public ConjugateGradientOptimizer() {
                this(null);
        }
        
        public ConjugateGradientOptimizer(final Minimizer minimizer) {
                super(minimizer);
        }
        
        @Override
        protected final void updateStep(final double[] evaluation, final Matrix gradient) {
                if (problem.getModified()) {
                        searchDirection = null;
                        previousGradient = null;
                        problem.clearModified(false);
                }
                if (searchDirection == null) searchDirection = gradient.scale(-1.0);
                else {
                        // beta is gᵀ(g − g_prev) divided by |g_prev|², and negative values are
                        // clamped to 0, which makes the new direction plain −g. Example: g = (1,0)
                        // and g_prev = (2,0) give −1, so beta is 0 and the direction is −g. With g
                        // = (2,0) and g_prev = (1,0) the numerator is 2 and |g_prev|² is 1, so the
                        // direction becomes 2·d − g.
                        double beta=gradient.transpose().multiply(gradient.subtract(this.previousGradient)).get(0, 0);
                        if (beta < 0.0) beta = 0.0;
                        else if (beta != 0.0) beta /= Math.pow(this.previousGradient.norm(), 2.0);
                        // The new direction is beta·d − g, computed on the stored matrix itself.
                        searchDirection.scaleInPlace(beta);
                        searchDirection.subtractInPlace(gradient);
                }
                // The first call stores a copy of the gradient; later calls overwrite that same
                // matrix block-wise, which relies on the gradient keeping its shape between
                // resets.
                if (this.previousGradient == null) previousGradient = gradient.copy();
                else this.previousGradient.setBlock(0, gradient.rows() - 1, 0, gradient.columns() - 1, gradient);
                // Sets a curvature tolerance tighter than the LineSearch default of 0.9, before
                // every search.
                lineSearch.setCurvatureTolerance(0.1);
                lineSearch.search(problem, evaluation, searchDirection);
        }
}
