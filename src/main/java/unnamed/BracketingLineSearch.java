/*
 * Searches along a direction by trying steps from the starting coordinates, growing the step after
 * each improvement and shrinking it after a worse value, then leaves the problem at the best step,
 * or at the start if none improved.
 */
package unnamed;

public final class BracketingLineSearch extends LineSearch
{
        @Override
        public final void search(final Minimizer problem, final double[] evaluation, final Matrix direction) {
                double value = evaluation[0];
                double alpha = 0.2;
                double bestAlpha = 0.0;
                final Matrix initial=problem.getCoordinates().copy();
                // Example: from a value of 10, alpha 0.2 giving 8 is kept and alpha grows to 0.43;
                // if that gives 9, it is worse than 8, so alpha drops to 0.043.
                for (int iteration = 0; iteration < 100; ++iteration) {
                        problem.assignCoordinates(initial.add(direction.scale(alpha)));
                        double newValue = problem.evaluate(true, false, false)[0];
                        if (Math.abs(newValue - value) < 0.001) {
                                if (newValue < value) bestAlpha = alpha;
                                break;
                        }
                        if (newValue > value) alpha *= 0.1;
                        else {
                                value = newValue;
                                bestAlpha = alpha;
                                alpha *= 2.15;
                        }
                }
                problem.assignCoordinates(initial.add(direction.scale(bestAlpha)));
        }
}
