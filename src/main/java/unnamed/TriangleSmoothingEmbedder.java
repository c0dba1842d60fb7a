/*
 * Supplies sampled distances to the embedding instead of measured ones. Each pair's rounded
 * DistanceMatrix entry picks a lower and an upper bound, and one pass of triangle-inequality
 * smoothing tightens them. A uniformly random distance between the bounds is then drawn for every
 * pair, so each call yields a different geometry that embed turns into coordinates. The static
 * block builds bibliographic Reference objects.
 */
package unnamed;

import java.util.Random;

public final class TriangleSmoothingEmbedder extends DistanceEmbedder {
    public static final Reference rinikerCitation;
    public static final Reference distanceGeometryBookCitation;
    public static final Reference smellieCitation;

    /**
     * Leaves molecule null, so embed returns without doing anything.
     */
    public TriangleSmoothingEmbedder() {
        super(3);
    }

    public TriangleSmoothingEmbedder(Molecule3 molecule) {
        super(molecule, 3);
    }

    static {
        rinikerCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        rinikerCitation.addAuthor(new Author("Sereina", "Riniker"));
        rinikerCitation.addAuthor(new Author("Gregory", "A", "Landrum"));
        rinikerCitation.setTitle("Better Informed Distance Geometry: Using What We Know To Improve Conformation Generation");
        rinikerCitation.setSource("J. Chem. Inf. Model.");
        rinikerCitation.setYear(2015);
        rinikerCitation.setVolume(55);
        rinikerCitation.setFirstPage(2562);
        rinikerCitation.setLastPage(2574);

        distanceGeometryBookCitation = new Reference(ReferenceType.BOOK);
        distanceGeometryBookCitation.addAuthor(new Author("G", "M", "Crippen"));
        distanceGeometryBookCitation.addAuthor(new Author("T", "F", "Havel"));
        distanceGeometryBookCitation.setTitle("Distance Geometry and Molecular Conformation");
        distanceGeometryBookCitation.setSource("Research Studies Press");
        distanceGeometryBookCitation.setPlace("New York");
        distanceGeometryBookCitation.setYear(1988);

        smellieCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        smellieCitation.addAuthor(new Author("Gordon", "M", "Crippen"));
        smellieCitation.addAuthor(new Author("Andrew", "S", "Smellie"));
        smellieCitation.addAuthor(new Author("Wendy", "W", "Richardson"));
        smellieCitation.setTitle("Conformational Sampling by a General Linearized Embedding Algorithm");
        smellieCitation.setSource("J. Comput. Chem.");
        smellieCitation.setYear(1992);
        smellieCitation.setVolume(13);
        smellieCitation.setFirstPage(1262);
        smellieCitation.setLastPage(1274);
    }

    /**
     * Creates the triangle lower/upper bounds matrix from the known atoms for a molecule
     * using triangle smoothing, and returns a random distance matrix within those bounds.
     * @return Matrix Random distances between the smoothed bounds.
     */
    @Override
    protected final Matrix createBoundsMatrix() {
        Matrix distances = new DistanceMatrix(molecule).compute();
        int atomsCount = molecule.getAtoms().size();

        Matrix trianglesMatrix = new Matrix(atomsCount, atomsCount);

        // Upper bounds are stored above the diagonal, lower bounds below it
        double idealOneThreeEquil = 2 * Math.cos(2.0*Math.PI/3.0);
        double idealOneThree = Math.sqrt(4 * (2 - idealOneThreeEquil)); // cis-1-3
        double idealTransOneThree = 2 * (1 + 2 * Math.cos(Math.PI / 3.0)); // lower bound, three bonds apart
        double transOneThree = 2 * (1 + 2 * Math.cos(Math.PI / 3.0));
        double transOneThreeOffset = 4 * (1 + 2 * Math.sin(Math.PI / 3.0));
        // Worked values: idealOneThreeEquil = 2·cos 120° = −1, so idealOneThree = √12 ≈ 3.46.
        // idealTransOneThree and transOneThree are both 4, and the offset is 4·(1 + √3) ≈ 10.93,
        // so varOneThree ≈ 11.64.
        double varOneThree = Math.sqrt(transOneThree * transOneThree + transOneThreeOffset * transOneThreeOffset);

        // Set up valid bounds
        for (int i = 0; i < atomsCount; i++) {
            for (int j = i + 1; j < atomsCount; j++) {
                // The entry is rounded, so 1.4 selects case 1 and 1.6 case 2. Only pairs above the
                // diagonal are visited, and each one writes both of its bounds.
                switch ((int) Math.round(distances.get(i, j))) {
                    case 0:
                        // bounds stay zero
                        break;
                    case 1:
                        // Equal bounds fix the sampled distance at exactly 2.0.
                        trianglesMatrix.set(i, j, 2.0);
                        trianglesMatrix.set(j, i, 2.0);
                        break;
                    case 2:
                        // Both bounds are about 3.46, so this distance is fixed as well.
                        trianglesMatrix.set(i, j, idealOneThree);
                        trianglesMatrix.set(j, i, idealOneThree);
                        break;
                    case 3:
                        // Upper bound about 11.64 and lower bound 4, a range the random draw later
                        // spans.
                        trianglesMatrix.set(i, j, varOneThree);
                        trianglesMatrix.set(j, i, idealTransOneThree);
                        break;
                    default:
                        // Any rounded value of 4 or more, or below 0, lands here.
                        trianglesMatrix.set(i, j, 99.0);
                        trianglesMatrix.set(j, i, 2.8);
                        break;
                }
            }
        }

        // Inequality check, and triangle smoothing
        double b1, b2, b3, b4, b5, b6;
        // Atom i is the intermediate point in the outermost loop, and j<k ranges over the other
        // pairs. Bounds change in place during a single pass, so later triples see values
        // tightened earlier.
        for (int i = 0; i < atomsCount; i++) {
            for (int j = 0; j < atomsCount - 1; j++) {
                if (i == j) {
                    continue;
                }
                for (int k = j + 1; k < atomsCount; k++) {
                    if (k == i) {
                        continue;
                    }
                    // b1 and b2 are the upper and lower bounds of j–k, b3 and b4 those of i–j, and
                    // b5 and b6 those of i–k. Each is read from its (min, max) or (max, min) cell.
                    b1 = j < k ? trianglesMatrix.get(j, k) : trianglesMatrix.get(k, j);
                    b2 = j < k ? trianglesMatrix.get(k, j) : trianglesMatrix.get(j, k);
                    b3 = j < i ? trianglesMatrix.get(j, i) : trianglesMatrix.get(i, j);
                    b4 = j < i ? trianglesMatrix.get(i, j) : trianglesMatrix.get(j, i);
                    b5 = i < k ? trianglesMatrix.get(i, k) : trianglesMatrix.get(k, i);
                    b6 = i < k ? trianglesMatrix.get(k, i) : trianglesMatrix.get(i, k);
                    // The j–k upper bound can be no longer than the path through i. With both legs
                    // at 2.0, a bound of 99 drops to 4.0.
                    if (b1 > b3 + b5) {
                        if (j > k) {
                            trianglesMatrix.set(k, j, b3 + b5);
                        } else {
                            trianglesMatrix.set(j, k, b3 + b5);
                        }
                    }
                    // Raises the j–k lower bound from either leg. The else-if applies at most one
                    // raise per triple, the first condition that holds.
                    if (b2 < b4 - b5) {
                        if (j > k) {
                            trianglesMatrix.set(j, k, b4 - b5);
                        } else {
                            trianglesMatrix.set(k, j, b4 - b5);
                        }
                    } else if (b2 < b6 - b3) {
                        if (j > k) {
                            trianglesMatrix.set(j, k, b6 - b3);
                        } else {
                            trianglesMatrix.set(k, j, b6 - b3);
                        }
                    }
                }
            }
        }

        // Return the metric smoothed bound matrix
        Random random = new Random();
        Matrix matrix = new Matrix(atomsCount, atomsCount);
        for (int i = 0; i < atomsCount; i++) {
            for (int j = i + 1; j < atomsCount; j++) {
                double lower = trianglesMatrix.get(j, i);
                double upper = trianglesMatrix.get(i, j);
                // Uniform in [lower, upper): lower 2.8, upper 4.0 and a draw of 0.5 give 3.4. Each
                // value is mirrored so the result is symmetric, and the diagonal is never set
                // here.
                double value = lower + (upper - lower) * random.nextDouble(); // Random Matrix
                matrix.set(i, j, value);
                matrix.set(j, i, value);
            }
        }
        return matrix;
    }
}
