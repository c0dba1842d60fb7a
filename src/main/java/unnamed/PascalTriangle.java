package unnamed;

/**
 * Relative line intensities of a multiplet: coupling to n equivalent nuclei of spin I splits a
 * line into 2nI + 1 lines, weighted by the rows of Pascal's triangle for spin 1/2 and their
 * generalizations for higher spins.
 */
public final class PascalTriangle {

    private static final PascalTriangle instance = new PascalTriangle();

    private PascalTriangle() {
    }

    public static PascalTriangle getInstance() {
        return instance;
    }

    /**
     * The intensities for n nuclei of the given spin: spin 0.5 and n = 3 give 1, 3, 3, 1; spin 1
     * and n = 2 give 1, 2, 3, 2, 1. The spin is a multiple of 1/2.
     */
    public static int[] binomial(float spin, int n) {
        // one nucleus gives 2I + 1 equal lines; each further nucleus splits every line the same way
        int states = Math.round(2 * spin) + 1;
        int[] row = { 1 };
        for (int k = 0; k < n; k++) {
            int[] next = new int[row.length + states - 1];
            for (int i = 0; i < row.length; i++)
                for (int j = 0; j < states; j++)
                    next[i + j] += row[i];
            row = next;
        }
        return row;
    }
}
