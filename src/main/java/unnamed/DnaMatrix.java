package unnamed;

import java.util.HashMap;

/**
 * The DNAFull (NUC.4.4) nucleotide substitution matrix with the IUB ambiguity codes. U is scored as
 * T, so RNA aligns with the same matrix. A symbol that is not in the matrix throws a
 * NullPointerException, which the aligners score as a gap.
 */
public final class DnaMatrix
{
    public static final Reference reference = new Reference(ReferenceType.WEBSITE);

    private static final String ORDER = "ATGCSWRYKMBVHDN";
    private static final HashMap<Character, Integer> INDEX = BlosumMatrix.index(ORDER);
    private static final int[][] SCORES = BlosumMatrix.parse(
            "  5  -4  -4  -4  -4   1   1  -4  -4   1  -4  -1  -1  -1  -2",
            " -4   5  -4  -4  -4   1  -4   1   1  -4  -1  -4  -1  -1  -2",
            " -4  -4   5  -4   1  -4   1  -4   1  -4  -1  -1  -4  -1  -2",
            " -4  -4  -4   5   1  -4  -4   1  -4   1  -1  -1  -1  -4  -2",
            " -4  -4   1   1  -1  -4  -2  -2  -2  -2  -1  -1  -3  -3  -1",
            "  1   1  -4  -4  -4  -1  -2  -2  -2  -2  -3  -3  -1  -1  -1",
            "  1  -4   1  -4  -2  -2  -1  -4  -2  -2  -3  -1  -3  -1  -1",
            " -4   1  -4   1  -2  -2  -4  -1  -2  -2  -1  -3  -1  -3  -1",
            " -4   1   1  -4  -2  -2  -2  -2  -1  -4  -1  -3  -3  -1  -1",
            "  1  -4  -4   1  -2  -2  -2  -2  -4  -1  -3  -1  -1  -3  -1",
            " -4  -1  -1  -1  -1  -3  -3  -1  -1  -3  -1  -2  -2  -2  -1",
            " -1  -4  -1  -1  -1  -3  -1  -3  -3  -1  -2  -1  -2  -2  -1",
            " -1  -1  -4  -1  -3  -1  -3  -1  -3  -1  -2  -2  -1  -2  -1",
            " -1  -1  -1  -4  -3  -1  -1  -3  -1  -3  -2  -2  -2  -1  -1",
            " -2  -2  -2  -2  -1  -1  -1  -1  -1  -1  -1  -1  -1  -1  -1");

    static
    {
        INDEX.put('U', INDEX.get('T'));
        reference.addAuthor(new Author("Lowe", "Todd"));
        reference.setTitle("NUC.4.4 nucleotide substitution matrix");
        reference.setYear(1992);
    }

    private DnaMatrix()
    {
    }

    public static int score(char a, char b)
    {
        return SCORES[INDEX.get(Character.toUpperCase(a))][INDEX.get(Character.toUpperCase(b))];
    }

    public static int getScore(char a, char b)
    {
        return score(a, b);
    }
}
