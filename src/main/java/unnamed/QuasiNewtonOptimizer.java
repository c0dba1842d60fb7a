/*
 * Replaces the base minimize loop with its own quasi-Newton method. It keeps a matrix
 * approximating the inverse Hessian and searches along inverse·gradient with an inline bracketing
 * line search, whose next trial steps come from interpolateStep. It then moves to the chosen alpha
 * and updates the matrix with a damped secant formula. The line-search state lives in the low,
 * high and trial fields, which interpolateStep both reads and rewrites, so the two must run in the
 * order shown.
 */
package unnamed;

public final class QuasiNewtonOptimizer extends Optimizer
{
        /**
         * Public journal-article reference records, filled in once by the static block.
         */
        public static final Reference broydenCitation;
        public static final Reference fletcherCitation;
        public static final Reference goldfarbCitation;
        public static final Reference shannoCitation;
        /**
         * The low fields hold the bracket end with the lowest value found so far: its alpha, value
         * and slope.
         */
        private double lowAlpha;
        private double lowValue;
        private double lowSlope;
        /**
         * The high fields hold the other bracket end, which is meaningful once bracketed is set.
         */
        private double highAlpha;
        private double highValue;
        private double highSlope;
        /**
         * Alpha of the step being tried; interpolateStep stores the next proposal here.
         */
        private double trialAlpha;
        /**
         * trialValue, trialSlope, trialHighValue and trialHighSlope hold shifted copies of the low
         * and high ends during the shifted stage; with shifted true, interpolateStep writes into
         * them instead of the low and high fields.
         */
        private double trialValue;
        private double trialSlope;
        private double trialHighValue;
        private double trialHighSlope;
        /**
         * Set by interpolateStep once the minimum is known to lie between the low and high ends;
         * cleared at the start of each line search.
         */
        private boolean bracketed;
        
        static
        {
                final Author schanno = new Author("D", "F", "Shanno");
                final Author kettler = new Author("P", "C", "Kettler");
                (broydenCitation = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("C", "G", "Broyden"));
                QuasiNewtonOptimizer.broydenCitation.setTitle("The Convergence of a Class of Double-rank Minimization Algorithms 1. General Considerations");
                QuasiNewtonOptimizer.broydenCitation.setContainer("J. Inst. Maths Applics");
                QuasiNewtonOptimizer.broydenCitation.setYear(1970);
                QuasiNewtonOptimizer.broydenCitation.setVolume(6);
                QuasiNewtonOptimizer.broydenCitation.setFirstPage(76);
                QuasiNewtonOptimizer.broydenCitation.setLastPage(90);
                (fletcherCitation = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("R", "Fletcher"));
                QuasiNewtonOptimizer.fletcherCitation.setTitle("A new approach to variable metric algorithms");
                QuasiNewtonOptimizer.fletcherCitation.setContainer("Comput. J.");
                QuasiNewtonOptimizer.fletcherCitation.setYear(1970);
                QuasiNewtonOptimizer.fletcherCitation.setVolume(13);
                QuasiNewtonOptimizer.fletcherCitation.setFirstPage(317);
                QuasiNewtonOptimizer.fletcherCitation.setLastPage(322);
                (goldfarbCitation = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("Donald", "Goldfarb"));
                QuasiNewtonOptimizer.goldfarbCitation.setTitle("A Family of Variable-Metric Methods Derived by Variational Means");
                QuasiNewtonOptimizer.goldfarbCitation.setContainer("Math. Comput.");
                QuasiNewtonOptimizer.goldfarbCitation.setYear(1970);
                QuasiNewtonOptimizer.goldfarbCitation.setVolume(13);
                QuasiNewtonOptimizer.goldfarbCitation.setFirstPage(23);
                QuasiNewtonOptimizer.goldfarbCitation.setLastPage(26);
                (shannoCitation = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(schanno);
                QuasiNewtonOptimizer.shannoCitation.addAuthor(kettler);
                QuasiNewtonOptimizer.shannoCitation.setTitle("Optimal Conditioning of Quasi-Newton Methods");
                QuasiNewtonOptimizer.shannoCitation.setContainer("Math. Comp.");
                QuasiNewtonOptimizer.shannoCitation.setYear(1970);
                QuasiNewtonOptimizer.shannoCitation.setVolume(24);
                QuasiNewtonOptimizer.shannoCitation.setFirstPage(657);
                QuasiNewtonOptimizer.shannoCitation.setLastPage(664);
        }
        
        public QuasiNewtonOptimizer() {
                this(null);
        }
        
        public QuasiNewtonOptimizer(final Minimizer minimizer) {
                super(minimizer);
        }
        
        /**
         * Left empty because this class's minimize never calls updateStep.
         */
        @Override
        protected final void updateStep(final double[] evaluation, final Matrix gradient) {
        }
        
        @Override
        public final void minimize() {
                // Same preparation as Optimizer.minimize, except that a missing problem or
                // molecule simply returns.
                if (problem == null || problem.getMolecule() == null) return;
                if (problem.getCoordinates() == null) {
                        problem.allocate();
                        if (this.hasOverlappingAtoms()) problem.perturb(3.0f);
                        else if (problem.getDimensions() > 2 && problem.getMolecule().getAtoms().size() > 3 && this.isPlanar()) problem.minimize();
                }
                double previousValue;
                double value = previousValue = problem.evaluate(true, false, false)[0];
                final int dimension = problem.getCoordinates().rows();
                // Starts as the identity; after the first step it is rescaled by sᵀy/yᵀy before
                // being updated.
                Matrix inverse = Matrix.identity(dimension, dimension);
                for (int iteration = 0; iteration < maxIterations; ++iteration) {
                        final double[] evaluation = problem.evaluate(true, true, true);
                        final Matrix gradient = problem.getGradients().copy();
                        // The stop test uses the value from the previous step and the largest
                        // gradient component rather than the norm.
                        if (Double.isInfinite(value) || Double.isNaN(value) || gradient.infinityNorm() < tolerance) break;
                        // The direction is not negated, so while alpha is negative the trials move
                        // along −inverse·gradient.
                        final Matrix direction = inverse.multiply(gradient);
                        final Matrix searchDirection = direction;
                        final double[] searchEvaluation = evaluation;
                        final QuasiNewtonOptimizer optimizer = this;
                        // line search along the search direction, starting from a step of -1
                        this.bracketed = false;
                        final double initialValue = searchEvaluation[0];
                        // evaluation[1] is used as the slope at alpha 0, and decreaseSlope is 1e-4
                        // times it, giving the sufficient-decrease slope.
                        final double initialSlope = searchEvaluation[1];
                        optimizer.trialAlpha = -1.0;
                        final double decreaseSlope = 0.0001 * initialSlope;
                        // These two locals hold bracket widths, not values or slopes: highSlope is
                        // the width one step back and lowValue the width two steps back. They are
                        // seeded large so no forced bisection happens in the first bracketed
                        // rounds.
                        double highSlope = 2000000.0;
                        double lowValue = 4000000.0;
                        optimizer.lowAlpha = 0.0;
                        optimizer.highAlpha = 0.0;
                        optimizer.lowValue = initialValue;
                        optimizer.highValue = initialValue;
                        optimizer.lowSlope = initialSlope;
                        optimizer.highSlope = initialSlope;
                        double lowerBound = 0.0;
                        // Initial range for the first extrapolation: lowerBound 0 and upperBound
                        // −5 for the starting alpha of −1.
                        double upperBound = optimizer.trialAlpha + optimizer.trialAlpha * 4.0;
                        Matrix trialCoordinates = searchDirection.scale(optimizer.trialAlpha);
                        // Each trial saves the coordinates, moves to origin + alpha·direction,
                        // evaluates value and slope, and restores the coordinates, so every trial
                        // is measured from the same origin.
                        final Matrix coordinates = optimizer.problem.getCoordinates().copy();
                        trialCoordinates=optimizer.problem.getCoordinates().add(trialCoordinates);
                        optimizer.problem.assignCoordinates(trialCoordinates);
                        double[] trialEvaluation = optimizer.problem.evaluate(true, true, false);
                        double trialValue = trialEvaluation[0];
                        double trialSlope = trialEvaluation[1];
                        optimizer.problem.assignCoordinates(coordinates);
                        double bestAlpha = optimizer.trialAlpha;
                        double bestValue = initialValue;
                        // bestAlpha starts at the first trial step and bestValue at the starting
                        // value; from then on both follow the lowest trial value seen.
                        if (trialValue < initialValue) {
                                bestValue = trialValue;
                                bestAlpha = optimizer.trialAlpha;
                        }
                        boolean converged = false;
                        boolean allowSlopeZero = true;
                        // acceptValue is the sufficient-decrease line initialValue +
                        // alpha·decreaseSlope at the current trial alpha.
                        double acceptValue= initialValue + optimizer.trialAlpha * decreaseSlope;
                        // At most 50 trials. The search ends with converged false when a trial
                        // leaves the bracket or sits on the ±1e6 clamp with its test met. It ends
                        // with converged true when the bracket becomes narrower than a tenth of
                        // upperBound, or when a trial passes both the decrease test and the
                        // curvature test.
                        for (int i = 0; i < 50.0; ++i) {
                                if (optimizer.bracketed && (optimizer.trialAlpha < lowerBound || optimizer.trialAlpha > upperBound)) {converged = false;break;}
                                if (optimizer.bracketed && upperBound - lowerBound <= upperBound * 0.1) {converged = true;break;}
                                // Curvature test: the trial slope's magnitude may be at most 0.9
                                // times the magnitude of the starting slope.
                                if (trialValue <= acceptValue && Math.abs(trialSlope) <= 0.9 * -initialSlope) {converged = true;break;}
                                else {
                                        if (optimizer.trialAlpha == 1000000.0 && trialValue <= acceptValue && trialSlope <= decreaseSlope) {converged = false;break;}
                                        if (optimizer.trialAlpha == -1000000.0 && (trialValue > acceptValue || trialSlope >= decreaseSlope)) {converged = false;break;}
                                        // Shifted stage: while allowSlopeZero holds and the trial
                                        // is no higher than the low end but above the decrease
                                        // line, values and slopes are taken relative to f(α) −
                                        // α·decreaseSlope. interpolateStep runs with shifted true,
                                        // and the results are shifted back into the low and high
                                        // fields.
                                        if (allowSlopeZero && trialValue <= optimizer.lowValue && trialValue > acceptValue) {
                                                final double shiftedValue = trialValue - optimizer.trialAlpha * decreaseSlope;
                                                optimizer.trialValue = optimizer.lowValue - optimizer.lowAlpha * decreaseSlope;
                                                optimizer.trialHighValue = optimizer.highValue - optimizer.lowAlpha * decreaseSlope;
                                                final double shiftedSlope = trialSlope - decreaseSlope;
                                                optimizer.trialSlope = optimizer.lowSlope - decreaseSlope;
                                                optimizer.trialHighSlope = optimizer.highSlope - decreaseSlope;
                                                optimizer.interpolateStep(optimizer.lowAlpha, optimizer.trialValue, optimizer.trialSlope, optimizer.trialHighValue, optimizer.trialHighSlope, optimizer.trialAlpha, shiftedSlope, shiftedValue, upperBound, lowerBound, true);
                                                optimizer.lowValue = optimizer.trialValue + optimizer.lowAlpha * decreaseSlope;
                                                optimizer.highValue = optimizer.trialHighValue + optimizer.highAlpha * decreaseSlope;
                                                optimizer.lowSlope = optimizer.trialSlope + decreaseSlope;
                                                optimizer.highSlope = optimizer.trialHighSlope + decreaseSlope;
                                        }
                                        else optimizer.interpolateStep(optimizer.lowAlpha, optimizer.lowValue, optimizer.lowSlope, optimizer.highValue, optimizer.highSlope, optimizer.trialAlpha, trialSlope, trialValue, upperBound, lowerBound, false);
                                        // Once bracketed, if the bracket has not shrunk below 0.66
                                        // of its width two steps back, the trial is replaced by
                                        // the midpoint. The widths then roll forward, and the
                                        // bounds become the bracket ends in ascending order.
                                        if (optimizer.bracketed) {
                                                if (Math.abs(optimizer.highAlpha - optimizer.lowAlpha) >= lowValue * 0.66) optimizer.trialAlpha = optimizer. lowAlpha + (optimizer.highAlpha - optimizer.lowAlpha) / 2.0;
                                                lowValue = highSlope;
                                                highSlope = Math.abs(optimizer.highAlpha - optimizer.lowAlpha);
                                                lowerBound = Math.min(optimizer. lowAlpha, optimizer.highAlpha);
                                                upperBound = Math.max(optimizer.lowAlpha, optimizer.highAlpha);
                                        }
                                        else {
                                                // Before bracketing, the next range lies 1.1 to 4
                                                // times the last move past the trial. Example: with
                                                // trial −3 and low end −1, lowerBound is −5.2 and
                                                // upperBound is −11, and interpolateStep keeps its
                                                // extrapolated proposal between them.
                                                lowerBound = optimizer.trialAlpha + (optimizer.trialAlpha - optimizer. lowAlpha) * 1.1;
                                                upperBound = optimizer.trialAlpha + (optimizer.trialAlpha - optimizer. lowAlpha) * 4.0;
                                        }
                                        // Clamps the trial into [−1e6, 1e6]; the checks at the top
                                        // of the loop test for exactly these values.
                                        optimizer.trialAlpha = ((optimizer.trialAlpha < -1000000.0) ? -1000000.0 : optimizer.trialAlpha);
                                        optimizer.trialAlpha = ((optimizer.trialAlpha < 1000000.0) ? optimizer.trialAlpha : 1000000.0);
                                        // If the clamped trial falls outside the bracket, or the
                                        // bracket is already narrow, the search falls back to the
                                        // low end.
                                        if ((optimizer.bracketed && (optimizer.trialAlpha <= lowerBound || optimizer.trialAlpha >= upperBound)) || (optimizer.bracketed && upperBound - lowerBound <= upperBound * 0.1)) {
                                                optimizer.trialAlpha = optimizer.lowAlpha;
                                        }
                                        Matrix trialVector = searchDirection.scale(optimizer.trialAlpha);
                                        final Matrix savedCoordinates = optimizer.problem.getCoordinates().copy();

                                        trialVector=optimizer.problem.getCoordinates().add(trialVector);
                                        optimizer.problem.assignCoordinates(trialVector);
                                        trialEvaluation = optimizer.problem.evaluate(true, true, false);
                                        trialValue = trialEvaluation[0];
                                        trialSlope = trialEvaluation[1];
                                        optimizer.problem.assignCoordinates(savedCoordinates);
                                        acceptValue = initialValue + optimizer.trialAlpha * decreaseSlope;
                                        // Once a trial both meets the decrease line and has a
                                        // non-negative slope, the shifted stage is switched off
                                        // for the rest of this search.
                                        if (trialValue <= acceptValue && trialSlope >= 0.0 && allowSlopeZero) allowSlopeZero = false;
                                        if (trialValue < bestValue) {
                                                bestAlpha = optimizer.trialAlpha;
                                                bestValue = trialValue;
                                        }
                                }
                        }
                        double chosenAlpha;
                        // A search that did not converge falls back to the lowest-value trial,
                        // which is the initial −1 step when no trial beat the start.
                        if (converged)chosenAlpha = optimizer.trialAlpha;
                        else {
                                optimizer.trialAlpha = bestAlpha;
                                if (bestValue<=initialValue) chosenAlpha = optimizer.trialAlpha;
                                else chosenAlpha = 0.0;
                        }
                        final double alpha = chosenAlpha;
                        final Matrix original = this.problem.getCoordinates().copy();
                        // The chosen step is applied for real here, from the current coordinates
                        // by alpha·direction.
                        final Matrix translated = original.add(direction.scale(alpha));
                        this.problem.assignCoordinates(translated);
                        value = this.problem.evaluate(true, false, true)[0];
                        final Matrix newGradient = this.problem.getGradients().copy();
                        // The outer loop ends when the value changes by less than 1e-4 between
                        // steps, and the matrix is then not updated.
                        if (Math.abs(previousValue - value) < 1.0E-4) break;
                        previousValue = value;
                        final Matrix deltaCoordinates = translated.subtract(original);
                        final Matrix deltaGradient = newGradient.subtract(gradient);
                        final Matrix transposedGradient = deltaGradient.transpose();
                        final Matrix transposedCoordinates = deltaCoordinates.transpose();
                        // With s = translated − original and y = newGradient − gradient, a and
                        // sDot both equal sᵀy, yDot is yᵀy, and b is sᵀ·inverse·s.
                        final double a = transposedGradient.multiply(deltaCoordinates).get(0, 0);
                        final double yDot = transposedGradient.multiply(deltaGradient).get(0, 0);
                        final double sDot = transposedCoordinates.multiply(deltaGradient).get(0, 0);
                        final double b = transposedCoordinates.multiply(inverse).multiply(deltaCoordinates).get(0, 0);
                        // On the first step only, the identity is rescaled by sᵀy/yᵀy.
                        if (iteration == 0) inverse = inverse.scale(a / yDot);
                        double theta;
                        // Damping: θ = 1 keeps y as it is. Otherwise θ = 0.8b/(b − sDot) mixes y
                        // with inverse·s so that sᵀz equals exactly 0.2b. Example: b = 10 and sDot
                        // = 1 give θ = 8/9 and sᵀz = 8/9 + 10/9 = 2, which is 0.2·10. A NaN θ is
                        // replaced by 0.
                        if (sDot >= b * 0.2) theta = 1.0;
                        else if (Double.isNaN(theta = b * 0.8 / (b - sDot))) theta = 0.0;
                        final Matrix z = deltaGradient.scale(theta).add(inverse.multiply(deltaCoordinates).scale(1.0 - theta));
                        final Matrix transposedZ = z.transpose();
                        final double c = transposedCoordinates.multiply(z).get(0, 0);
                        // With c = sᵀz, the update is inverse + (c + zᵀ·inverse·z)·ssᵀ/c² −
                        // (inverse·z·sᵀ + s·zᵀ·inverse)/c. This is the inverse secant update with
                        // z in place of y.
                        final Matrix T1 = deltaCoordinates.multiply(transposedCoordinates).scale(c + transposedZ.multiply(inverse).multiply(z).get(0, 0)).scale(1.0 / (c * c));
                        final Matrix T2 = inverse.multiply(z).multiply(transposedCoordinates).add(deltaCoordinates.multiply(transposedZ).multiply(inverse)).scale(1.0 / c);
                        inverse = inverse.add(T1).subtract(T2);
                }
                // Coordinates are written back however the loop ended, including the early break
                // on a small value change.
                problem.writeBack();
        }
        
        /**
         * Computes the next trial alpha from the low end, the high end and the trial, picking one
         * of four cases by how the trial compares with the low end. It then moves the bracket ends
         * and stores the result in trialAlpha. With shifted true, values and slopes go into the
         * trial* fields instead of the low* and high* fields, while lowAlpha and highAlpha are
         * written either way. upperBound and lowerBound limit extrapolation before bracketing.
         */
        private void interpolateStep(final double lowAlpha, final double lowValue, final double lowSlope, final double highValue, final double highSlope, final double trialAlpha, final double trialSlope, final double trialValue, final double upperBound, final double lowerBound, final boolean shifted) {
                // signedSlope is negative when the trial slope and the low-end slope have opposite
                // signs. A zero lowSlope makes it NaN, so the second case is then never taken.
                final double signedSlope = trialSlope * (lowSlope / Math.abs(lowSlope));
                double nextAlpha;
                // Case 1, the trial is higher than the low end, so the minimum is bracketed. The
                // cubic through both points and their slopes gives cubicAlpha, and the quadratic
                // through both values and the low slope gives z3. The cubic is used when it is
                // closer to the low end; otherwise the midpoint of the two is used.
                if (trialValue > lowValue) {
                        // l1 is the cubic's θ term, and y is a scale, max(|θ|, |gl|, |gt|), signed
                        // by direction. x becomes the root γ = y·√((θ/y)² − gl·gt/y²), with the
                        // terms divided by y before squaring.
                        final double l1 = 3.0 * (lowValue - trialValue) / (trialAlpha - lowAlpha) + lowSlope + trialSlope;
                        final double l2 = Math.max(Math.abs(l1), Math.abs(lowSlope));
                        double y = (trialAlpha < lowAlpha) ? (-Math.max(l2, Math.abs(trialSlope))) : (Math.max(l2, Math.abs(trialSlope)));
                        double x = l1 / y * (l1 / y) - lowSlope / y * (trialSlope / y);
                        x = y * Math.sqrt(x);
                        final double z1 = x - lowSlope + l1;
                        final double z2 = x - lowSlope + x + trialSlope;
                        double cubicAlpha;
                        cubicAlpha=lowAlpha+z1/z2*(trialAlpha-lowAlpha);
                        final double b3 = lowSlope / ((lowValue - trialValue) / (trialAlpha - lowAlpha) + lowSlope) / 2.0;
                        final double z3 = lowAlpha + b3 * (trialAlpha - lowAlpha);
                        if (Math.abs(cubicAlpha - lowAlpha) < Math.abs(z3 - lowAlpha)) nextAlpha = cubicAlpha;
                        else nextAlpha = cubicAlpha + (z3 - cubicAlpha) / 2.0;
                        this.bracketed = true;
                }
                else if (signedSlope < 0.0) {
                        double l3 = 3.0 * (lowValue - trialValue) / (trialAlpha - lowAlpha) + lowSlope + trialSlope;
                        double l4 = Math.max(Math.abs(l3), Math.abs(lowSlope));
                        double y = (trialAlpha > lowAlpha) ? (-Math.max(l4, Math.abs(trialSlope))) : (Math.max(l4, Math.abs(trialSlope)));
                        double x = l3 / y * (l3 / y) - lowSlope / y * (trialSlope / y);
                        x = y * Math.sqrt(x);
                        double z1 = x - trialSlope + l3;
                        double z2 = x - trialSlope + x + lowSlope;
                        double cubicAlpha;
                        cubicAlpha=trialAlpha+z1/z2*(lowAlpha-trialAlpha);
                        double b4 = trialSlope / ((trialSlope - lowSlope) / (lowAlpha - trialAlpha));
                        double z3 = trialAlpha + b4;
                        if (Math.abs(cubicAlpha - trialAlpha) > Math.abs(z3 - trialAlpha))nextAlpha = cubicAlpha;
                        else nextAlpha = z3;
                        this.bracketed = true;
                }
                else if (Math.abs(trialSlope) < Math.abs(lowSlope)) {
                        double l5 = 3.0 * (lowValue - trialValue) / (trialAlpha - lowAlpha + lowSlope + trialSlope);
                        double l6 = Math.max(Math.abs(l5), Math.abs(lowSlope));
                        double y = (trialAlpha > lowAlpha) ? (-Math.max(l6, Math.abs(trialSlope))) : (Math.max(l6, Math.abs(trialSlope)));
                        double x = l5 / y * (l5 / y) - lowSlope / y * (trialSlope / y);
                        x = y * Math.sqrt(Math.max(0.0, x));
                        double z1 = x - trialSlope + l5;
                        double z2 = x + (lowSlope - trialSlope) + x;
                        double cubicRatio=z1/z2;
                        if (Double.isInfinite(cubicRatio)) cubicRatio = 0.0;
                        double cubicAlpha;
                        if (cubicRatio < 0.0 && x != 0.0) cubicAlpha = trialAlpha + cubicRatio * (lowAlpha - trialAlpha);
                        else if (trialAlpha > lowAlpha) cubicAlpha = upperBound;
                        else cubicAlpha = lowerBound;
                        double b5 = trialSlope/(trialSlope-lowSlope);
                        double z3 = trialAlpha + b5 * (lowAlpha - trialAlpha);
                        // When bracketed, the step is whichever of cubic and secant is nearer the
                        // trial, kept within 66% of the way from the trial toward the high end.
                        // When not bracketed, the nearer one is clamped between upperBound and
                        // lowerBound.
                        if (bracketed) {
                                double step = Math.abs(cubicAlpha - trialAlpha) < Math.abs(z3 - trialAlpha) ? cubicAlpha : z3;
                                if (trialAlpha > lowAlpha) nextAlpha = Math.min(step, trialAlpha + (this.highAlpha - trialAlpha) * 0.66);
                                else nextAlpha = Math.max(step, trialAlpha + (this.highAlpha - trialAlpha) * 0.66);
                        }
                        else {
                                nextAlpha = ((Math.abs(cubicAlpha - trialAlpha) < Math.abs(z3 - trialAlpha)) ? cubicAlpha : z3);
                                if (upperBound > nextAlpha) nextAlpha = upperBound;
                                if (lowerBound < nextAlpha) nextAlpha = lowerBound;
                        }
                }
                else if (bracketed) {
                        double l7 = 3.0 * (trialValue - highValue) / (this.highAlpha - trialAlpha) + highSlope + trialSlope;
                        double l8 = Math.max(Math.abs(l7), Math.abs(highSlope));
                        double y = (trialAlpha > this.highAlpha) ? (-Math.max(l8, Math.abs(trialSlope))) : (Math.max(l8, Math.abs(trialSlope)));
                        double x =l7/y*(l7/y) -highSlope/y*(trialSlope/y);
                        x = y * Math.sqrt(x);
                        double z1 = x - trialSlope + l7;
                        double z2 = x - trialSlope + x + highSlope;
                        double b6 = z1/z2;
                        double z3 = trialAlpha + b6 * (this.highAlpha - trialAlpha);
                        nextAlpha = z3;
                }
                else {
                        nextAlpha = ((trialAlpha > lowAlpha) ? upperBound : lowerBound);
                }
                // Bracket update: a higher trial becomes the high end. Otherwise the trial becomes
                // the low end, and if the slopes changed sign the old low end first becomes the
                // high end, which keeps the minimum between the two.
                if (trialValue > lowValue) {
                        this.highAlpha = trialAlpha;
                        if (shifted) {
                                this.trialHighValue = trialValue;
                                this.trialHighSlope = trialSlope;
                        }
                        else {
                                this.highValue = trialValue;
                                this.highSlope = trialSlope;
                        }
                }
                else {
                        if (signedSlope < 0.0) {
                                this.highAlpha = lowAlpha;
                                if (shifted) {
                                        this.trialHighValue = lowValue;
                                        this.trialHighSlope = lowSlope;
                                }
                                else {
                                        this.highValue = lowValue;
                                        this.highSlope = lowSlope;
                                }
                        }
                        this.lowAlpha = trialAlpha;
                        if (shifted) {
                                this.trialValue = trialValue;
                                this.trialSlope = trialSlope;
                        }
                        else {
                                this.lowValue = trialValue;
                                this.lowSlope = trialSlope;
                        }
                }
                this.trialAlpha = nextAlpha;
        }
}
