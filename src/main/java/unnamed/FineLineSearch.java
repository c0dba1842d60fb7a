package unnamed;

/**
 * Brackets the lowest energy along the direction by doubling the step from 0.01, then narrows the
 * bracket by golden sections until it is under 1e-6 of the step, or after 100 energies. It ends at
 * the lowest point found, or at 0 if nothing improved.
 */
public final class FineLineSearch extends LineSearch
{
        private static final double GOLDEN = (Math.sqrt(5.0) - 1.0) / 2.0;

        @Override
        public final void search(final Minimizer problem, final double[] evaluation, final Matrix direction) {
                final Matrix initial = problem.getCoordinates().copy();
                double low = 0.0, high = 0.01;
                double highValue = energy(problem, initial, direction, high);
                int count = 1;
                // Doubling stops once the energy rises again, so the minimum lies within [low, high].
                for (double middleValue = evaluation[0], step = high; highValue < middleValue && count < 50; ++count) {
                        low = high - step;
                        middleValue = highValue;
                        step *= 2.0;
                        high += step;
                        highValue = energy(problem, initial, direction, high);
                }
                double a = high - GOLDEN * (high - low), b = low + GOLDEN * (high - low);
                double fa = energy(problem, initial, direction, a), fb = energy(problem, initial, direction, b);
                for (count += 2; count < 100 && high - low > 1.0E-6 * Math.max(high, 1.0E-3); ++count) {
                        if (fa < fb) {
                                high = b;
                                b = a;
                                fb = fa;
                                a = high - GOLDEN * (high - low);
                                fa = energy(problem, initial, direction, a);
                        } else {
                                low = a;
                                a = b;
                                fa = fb;
                                b = low + GOLDEN * (high - low);
                                fb = energy(problem, initial, direction, b);
                        }
                }
                final double best = fa < fb ? a : b;
                final boolean improved = Math.min(fa, fb) < evaluation[0];
                problem.assignCoordinates(initial.add(direction.scale(improved ? best : 0.0)));
                evaluation[0] = problem.evaluate(true, false, true)[0];
        }

        private static double energy(final Minimizer problem, final Matrix initial, final Matrix direction, final double alpha) {
                problem.assignCoordinates(initial.add(direction.scale(alpha)));
                return problem.evaluate(true, false, false)[0];
        }
}
