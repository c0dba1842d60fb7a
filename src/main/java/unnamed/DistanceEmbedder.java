/*
 * Turns a matrix of pairwise distances into atom coordinates by classical metric embedding. A
 * subclass supplies the matrix through createBoundsMatrix. embed converts squared distances into a
 * centred Gram matrix, decomposes it and scales selected eigenvectors into x, y and z. The static
 * block builds bibliographic Reference objects.
 */
package unnamed;

public abstract class DistanceEmbedder {
    public static final Reference primaryCitation;
    public static final Reference webCitation;

    protected Molecule3 molecule;
    // data
    private int dimensions = 3;

    /**
     * Leaves molecule null, so embed returns at once on an instance built this way.
     */
    public DistanceEmbedder(int dimensions) {
        // the argument is ignored; three dimensions are used
    }

    public DistanceEmbedder(Molecule3 molecule, int dimensions) {
        this.molecule = molecule;
        this.dimensions = dimensions;
    }


    static {
        primaryCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        primaryCitation.addAuthor(new Author("Gordon", "M", "Crippen"));
        primaryCitation.addAuthor(new Author("Timothy", "F", "Havel"));
        primaryCitation.setTitle("Stable Calculation of Coordinates from Distance Information");
        primaryCitation.setSource("Acta Crystallogr., Sect. A: Found. Crystallogr.");
        primaryCitation.setYear(1978);
        primaryCitation.setVolume(34);
        primaryCitation.setFirstPage(282);
        primaryCitation.setLastPage(284);
        webCitation = new Reference(ReferenceType.WEBSITE);
        webCitation.addAuthor(new Author("Timothy", "F", "Havel"));
        webCitation.setTitle("Distance Geometry: Theory, Algorithms, and Chemical Applications");
        webCitation.setUrl("http://web.mit.edu/tfhavel/www/Public/dg-review.ps.gz");
        webCitation.setVersion(10);
        webCitation.setMonth(Month.APRIL);
        webCitation.setYear(2010);
    }

    protected abstract Matrix createBoundsMatrix();

    /**
     * Does nothing for a null or atom-less molecule. Otherwise it overwrites the coordinates of
     * every atom, treating matrix index i as atom i of getAtoms().
     */
    public final void embed() {
        if (molecule == null || molecule.getAtoms().isEmpty()) {
            return;
        }

        // create bounds matrix
        Matrix distances = createBoundsMatrix();
        int atomsCount = molecule.getAtoms().size();

        double[] d0i = new double[atomsCount];

        // compute d0
        double d0 = 0;
        for (int i = 0; i < atomsCount; i++) {
            for (int j = i + 1; j < atomsCount; j++) {
                double distance = distances.get(i, j);
                d0 += distance * distance;
            }
        }
        // d0 is the sum of squared distances over pairs i<j divided by N², which is half the mean
        // over all N² entries when the matrix is symmetric with a zero diagonal.
        d0 /= atomsCount * atomsCount;

        // compute di0
        for (int i = 0; i < atomsCount; i++) {
            double inner = 0;
            for (int j = 0; j < atomsCount; j++) {
                double distance = distances.get(i, j);
                inner += distance * distance;
            }
            // Each d0i is the mean squared distance from atom i minus d0, which makes B below the
            // Gram matrix of coordinates centred on their centroid.
            d0i[i] = inner / atomsCount - d0;
        }

        // compute bij
        Matrix points = new Matrix(atomsCount, atomsCount);
        for (int i = 0; i < atomsCount; i++) {
            points.set(i, i, d0i[i]);
            for (int j = i + 1; j < atomsCount; j++) {
                double distance = distances.get(i, j);
                double value = (d0i[i] + d0i[j] - distance * distance) / 2.0;
                points.set(i, j, value);
                points.set(j, i, value);
            }
        }

        // compute a decomposition of B
        Decomposition decomposition = new Decomposition(points);
        double[] eigenvalues = decomposition.getEigenvalues();
        Matrix eigenvectors = decomposition.getEigenvectors();

        // assign coordinates
        int n = Math.min(dimensions, molecule.getAtoms().size());
        for (int i = 0; i < atomsCount; i++) {
            float[] coordinates = new float[3];
            for (int j = 0; j < n; j++) {
                int x = eigenvalues.length - 1 - j;
                // Math.abs keeps sqrt real if a small negative eigenvalue appears. With a zero
                // diagonal, two atoms 2 apart give d0 = 1, d0i = 1 and B = [[1, -1], [-1, 1]],
                // whose eigenvalue 2 with vector (1, -1)/√2 places them at ±1.
                coordinates[j] = (float) (Math.sqrt(Math.abs(eigenvalues[x])) * eigenvectors.get(i, x));
            }
            ((Atom3) molecule.getAtoms().get(i)).getCoordinates().set(coordinates);
        }
    }
}
