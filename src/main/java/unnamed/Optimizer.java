/*
 * Drives a Minimizer toward a local minimum. minimize prepares coordinates when none exist, then
 * repeatedly evaluates value and gradient, stops on stalling or on a small gradient, and otherwise
 * calls the subclass's updateStep, which moves the coordinates, usually through the held
 * LineSearch. The final coordinates are handed back with writeBack. The problem, tolerance and
 * line search are shared fields that subclasses read directly; the problem comes from the
 * constructor or from setProblem.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public abstract class Optimizer
{
        public static final Reference gillCitation;
        /**
         * Defaults to a NewtonLineSearch; setLineSearch replaces it.
         */
        protected LineSearch lineSearch;
        protected Minimizer problem;
        /**
         * The run stops once the gradient norm drops below this value; divided by maxIterations,
         * it is also the smallest decrease that counts as progress.
         */
        protected double tolerance;
        protected int maxIterations;
        private boolean converged;
        
        static {
                final Author walter = new Author("Walter", "Murray");
                final Author philip = new Author("Philip", "E", "Gill");
                final Author margaret = new Author("Margaret", "H", "Wright");
                (gillCitation = new Reference(ReferenceType.BOOK)).addAuthor(philip);
                Optimizer.gillCitation.addAuthor(walter);
                Optimizer.gillCitation.addAuthor(margaret);
                Optimizer.gillCitation.setTitle("Practical Optimization");
                Optimizer.gillCitation.setContainer("Emerald Group Publishing Limited");
                Optimizer.gillCitation.setLocation("Bingley");
                Optimizer.gillCitation.setYear(1982);
        }
        
        public Optimizer(final Minimizer problem) {
                this.lineSearch = new NewtonLineSearch();
                this.tolerance = 1.0E-10;
                this.maxIterations = 1000;
                this.problem = problem;
        }
        
        /**
         * Called once per round with the fresh evaluation and gradient. It has to move the
         * problem's coordinates; otherwise each round counts as a stall and the run stops after
         * five.
         */
        protected abstract void updateStep(final double[] evaluation, final Matrix gradient);
        
        public void minimize() {
                converged=false;
                // With no problem or molecule there is nothing to do, and the run counts as
                // converged.
                if (problem == null || problem.getMolecule() == null) converged = true;
                else {
                        // Only a problem without coordinates is prepared. Overlapping atoms
                        // trigger perturb(3.0f), and a planar structure of more than three atoms
                        // in more than two dimensions is first passed through problem.minimize.
                        if (problem.getCoordinates() == null) {
                                problem.allocate();
                                if (hasOverlappingAtoms()) problem.perturb(3.0f);
                                else if (problem.getDimensions() > 2 && problem.getMolecule().getAtoms().size() > 3){
                                        if(isPlanar())
                                                problem.minimize();
                                }
                        }
                        // Counts consecutive rounds without progress; five in a row end the run as
                        // converged.
                        int convergeCount = 0;
                        double gradientNorm = Double.POSITIVE_INFINITY;
                        double value = Double.POSITIVE_INFINITY;
                        for (int iteration = 0; iteration < maxIterations; ++iteration) {
                                final double[] evaluation = problem.evaluate(true, true, true);
                                final Matrix gradients = problem.getGradients();
                                // An infinite or NaN value ends the run early, and the current
                                // coordinates are still written back.
                                if (Double.isInfinite(evaluation[0]) || Double.isNaN(evaluation[0])) break;
                                double newValue= evaluation[0];
                                final double newNorm = gradients.norm();
                                // Progress means the gradient norm changed and the value fell by
                                // at least tolerance/maxIterations, which is 1e-13 with the
                                // defaults. The first round always counts as progress because
                                // value starts at +infinity, and a rise in value counts as a
                                // stall.
                                if (gradientNorm!=newNorm&&!(value-newValue<tolerance/maxIterations)) {
                                        gradientNorm = newNorm;
                                        value = newValue;
                                        convergeCount = 0;
                                }
                                else if (++convergeCount == 5) {converged = true;break;}
                                // This check comes after the stall test, so one round can both
                                // reset the stall counter and end the run.
                                if (newNorm < tolerance) {converged = true;break;}
                                this.updateStep(evaluation, gradients);
                        }
                        problem.writeBack();
                }
        }
        
        /**
         * Compares every pair of atoms and reports any two closer than 1e-4. A null problem or
         * fewer than two atoms gives false.
         */
        protected final boolean hasOverlappingAtoms() {
                if (problem == null) return false;
                final Molecule3 molecule = problem.getMolecule();
                if (molecule.getAtoms().size() < 2) return false;
                for (int i = 0; i < molecule.getAtoms().size(); ++i) {
                        Atom3 atom = (Atom3) molecule.getAtoms().get(i);
                        for (int j = i + 1; j < molecule.getAtoms().size(); ++j) {
                                if (atom.getCoordinates().distance(((Atom3) molecule.getAtoms().get(j)).getCoordinates()) < 1.0E-4) return true;
                        }
                }
                return false;
        }
        
        /**
         * Offsets every atom from the first one and takes the cross product of the first two
         * offsets as a normal. Any later offset whose dot product with that normal exceeds 0.001
         * in size marks the structure non-planar. Example: atoms at (0,0,0), (1,0,0), (0,1,0) and
         * (0,0,1) give normal (0,0,1) and a dot product of 1, so the structure is not planar.
         * Fewer than four atoms always count as planar, and collinear first three atoms give a
         * zero normal, so the result is planar.
         */
        protected final boolean isPlanar() {
                if (problem == null) return false;
                final Molecule3 molecule = problem.getMolecule();
                if (molecule.getAtoms().size() < 4) return true;
                final ArrayList vectors = new ArrayList(molecule.getAtoms().size() - 1);
                final Point3f origin = ((Atom3) molecule.getAtoms().get(0)).getCoordinates();
                for (int i = 1; i < molecule.getAtoms().size(); ++i) {
                        Vector3f coordinates = new Vector3f(((Atom3) molecule.getAtoms().get(i)).getCoordinates());
                        coordinates.sub(origin);
                        vectors.add(coordinates);
                }
                final Vector3f cross = new Vector3f();
                cross.cross((Vector3f) vectors.get(0), (Vector3f) vectors.get(1));
                boolean isPlanar = true;
                for (int i = 2; i < vectors.size(); ++i) {
                        if (Math.abs(((Vector3f) vectors.get(i)).dot(cross)) > 0.001) {
                                isPlanar = false;
                                break;
                        }
                }
                return isPlanar;
        }
        
        public final void setProblem(final Minimizer problem) {
                this.problem = problem;
        }
        
        public final void setTolerance(final double tolerance) {
                this.tolerance = tolerance;
        }
        
        public final LineSearch getLineSearch() {
                return lineSearch;
        }
        
        public final void setLineSearch(final LineSearch lineSearch) {
                this.lineSearch = lineSearch;
        }
}
