/*
 * Base for strategies that move a Minimizer's coordinates along a given direction; callers also
 * pass the current evaluation, whose first entry is the value at the start. It holds a
 * sufficient-decrease parameter and a curvature parameter, defaulting to 1e-4 and 0.9, which
 * subclasses can read and callers can change through setCurvatureTolerance.
 */
package unnamed;

public abstract class LineSearch
{
        /**
         * Shared book reference record, filled in once by the static block.
         */
        public static final Reference lineSearchReference = new Reference(ReferenceType.BOOK);

        static {
                lineSearchReference.addAuthor(new Author("Jorge", "Nocedal"));
                lineSearchReference.addAuthor(new Author("Stephen J.", "Wright"));
                lineSearchReference.setTitle("Numerical Optimization");
                lineSearchReference.setPublisher("Springer");
                lineSearchReference.setPlace("New York");
                lineSearchReference.setYear(1999);
        }

        protected double sufficientDecrease;
        protected double curvatureTolerance;
        
        public LineSearch() {
                this.sufficientDecrease = 1.0E-4;
                this.curvatureTolerance = 0.9;
        }
        
        public abstract void search(final Minimizer problem, final double[] evaluation, final Matrix direction);
        
        public final void setCurvatureTolerance(final double curvatureTolerance) {
                this.curvatureTolerance = curvatureTolerance;
        }
}
