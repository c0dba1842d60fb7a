package unnamed;

/**
 * Newton's method on the energy along the direction: the slope is the gradient times the
 * direction, and its change over a small step gives the curvature. A step that does not lower the
 * energy by the sufficient-decrease factor is halved. It ends when the slope has fallen under the
 * curvature tolerance of the starting slope, or after 20 steps, at the best point reached.
 */
public final class NewtonLineSearch extends LineSearch
{
        @Override
        public final void search(final Minimizer problem, final double[] evaluation, final Matrix direction) {
                final Matrix initial = problem.getCoordinates().copy();
                final double slope0 = slope(problem, direction);
                if (!(slope0 < 0)) return;
                final double value0 = evaluation[0];
                double alpha = 0.0, slope = slope0, bestAlpha = 0.0, bestValue = value0;
                for (int iteration = 0; iteration < 20 && Math.abs(slope) > curvatureTolerance * Math.abs(slope0); ++iteration) {
                        final double h = 1.0E-4 * Math.max(1.0, Math.abs(alpha));
                        problem.assignCoordinates(initial.add(direction.scale(alpha + h)));
                        problem.evaluate(true, false, true);
                        final double curvature = (slope(problem, direction) - slope) / h;
                        // Without positive curvature Newton's step points uphill; double instead.
                        double step = curvature > 0 ? -slope / curvature : Math.max(2.0 * alpha, 1.0) - alpha;
                        double value = Double.POSITIVE_INFINITY;
                        for (int halving = 0; halving < 30; ++halving, step /= 2.0) {
                                problem.assignCoordinates(initial.add(direction.scale(alpha + step)));
                                value = problem.evaluate(true, false, true)[0];
                                if (value <= value0 + sufficientDecrease * (alpha + step) * slope0) break;
                        }
                        if (!(value < bestValue)) break;
                        alpha += step;
                        bestValue = value;
                        bestAlpha = alpha;
                        slope = slope(problem, direction);
                }
                problem.assignCoordinates(initial.add(direction.scale(bestAlpha)));
                evaluation[0] = problem.evaluate(true, false, true)[0];
        }

        /** The gradient of the last evaluation times the direction. */
        static double slope(final Minimizer problem, final Matrix direction) {
                return problem.getGradients().transpose().multiply(direction).get(0, 0);
        }
}
