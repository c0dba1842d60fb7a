/*
 * Scores pairs of amino acid symbols from a fixed table of 24 rows of 24 integers, whose rows and
 * columns follow the symbol order in ORDER. The lookup and the table are built once, when the
 * class loads, and the static block fills the shared reference record in the same pass. Both
 * methods upper-case the two symbols before the lookup, so letter case never changes a score, and
 * the level argument plays no part in the result.
 */
package unnamed;

import java.util.HashMap;

/**
 * The PAM100 amino acid substitution matrix. A symbol that is not in the matrix throws a
 * NullPointerException, which the aligners score as a gap.
 */
public final class Pam100Matrix
{
    /**
     * One shared reference record for the table's source. It is created here and filled by the
     * static block below, so it is complete before code in another class can read it through this
     * class.
     */
    public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

    /**
     * The 24 symbols in table order: twenty residue letters, then B, Z, X and *. A symbol's
     * position here must match both its row and its column in SCORES.
     */
    private static final String ORDER = "ARNDCQEGHILKMFPSTWYVBZX*";
    private static final HashMap<Character, Integer> INDEX = BlosumMatrix.index(ORDER);
    /**
     * Each string is one row; row i holds the scores of the symbol at position i of ORDER against
     * every symbol, in the same order. For example, A against R reads row 0, column 1 and gives
     * -3, and R against A reads row 1, column 0 and gives -3 as well.
     */
    private static final int[][] SCORES = BlosumMatrix.parse(
            "  4  -3  -1  -1  -3  -2   0   1  -3  -2  -3  -3  -2  -5   1   1   1  -7  -4   0  -1  -1  -1  -9",
            " -3   7  -2  -4  -5   1  -3  -5   1  -3  -5   2  -1  -6  -1  -1  -3   1  -6  -4  -3  -1  -2  -9",
            " -1  -2   5   3  -5  -1   1  -1   2  -3  -4   1  -4  -5  -2   1   0  -5  -2  -3   4   0  -1  -9",
            " -1  -4   3   5  -7   0   4  -1  -1  -4  -6  -1  -5  -8  -3  -1  -2  -9  -6  -4   4   3  -2  -9",
            " -3  -5  -5  -7   9  -8  -8  -5  -4  -3  -8  -8  -7  -7  -4  -1  -4  -9  -1  -3  -6  -8  -5  -9",
            " -2   1  -1   0  -8   6   2  -3   3  -4  -2   0  -2  -7  -1  -2  -2  -7  -6  -3   0   5  -2  -9",
            "  0  -3   1   4  -8   2   5  -1  -1  -3  -5  -1  -4  -8  -2  -1  -2  -9  -5  -3   3   4  -2  -9",
            "  1  -5  -1  -1  -5  -3  -1   5  -4  -5  -6  -3  -4  -6  -2   0  -2  -9  -7  -3  -1  -2  -2  -9",
            " -3   1   2  -1  -4   3  -1  -4   7  -4  -3  -2  -4  -3  -1  -2  -3  -4  -1  -3   1   1  -2  -9",
            " -2  -3  -3  -4  -3  -4  -3  -5  -4   6   1  -3   1   0  -4  -3   0  -7  -3   3  -3  -3  -2  -9",
            " -3  -5  -4  -6  -8  -2  -5  -6  -3   1   6  -4   3   0  -4  -4  -3  -3  -3   0  -5  -4  -3  -9",
            " -3   2   1  -1  -8   0  -1  -3  -2  -3  -4   5   0  -7  -3  -1  -1  -6  -6  -4   0  -1  -2  -9",
            " -2  -1  -4  -5  -7  -2  -4  -4  -4   1   3   0   9  -1  -4  -3  -1  -6  -5   1  -4  -2  -2  -9",
            " -5  -6  -5  -8  -7  -7  -8  -6  -3   0   0  -7  -1   8  -6  -4  -5  -1   4  -3  -6  -7  -4  -9",
            "  1  -1  -2  -3  -4  -1  -2  -2  -1  -4  -4  -3  -4  -6   7   0  -1  -7  -7  -3  -3  -1  -2  -9",
            "  1  -1   1  -1  -1  -2  -1   0  -2  -3  -4  -1  -3  -4   0   4   2  -3  -4  -2   0  -2  -1  -9",
            "  1  -3   0  -2  -4  -2  -2  -2  -3   0  -3  -1  -1  -5  -1   2   5  -7  -4   0  -1  -2  -1  -9",
            " -7   1  -5  -9  -9  -7  -9  -9  -4  -7  -3  -6  -6  -1  -7  -3  -7  12  -2  -9  -6  -8  -6  -9",
            " -4  -6  -2  -6  -1  -6  -5  -7  -1  -3  -3  -6  -5   4  -7  -4  -4  -2   9  -4  -4  -6  -4  -9",
            "  0  -4  -3  -4  -3  -3  -3  -3  -3   3   0  -4   1  -3  -3  -2   0  -9  -4   5  -4  -3  -2  -9",
            " -1  -3   4   4  -6   0   3  -1   1  -3  -5   0  -4  -6  -3   0  -1  -6  -4  -4   4   2  -2  -9",
            " -1  -1   0   3  -8   5   4  -2   1  -3  -4  -1  -2  -7  -1  -2  -2  -8  -6  -3   2   5  -2  -9",
            " -1  -2  -1  -2  -5  -2  -2  -2  -2  -2  -3  -2  -2  -4  -2  -1  -1  -6  -4  -2  -2  -2  -2  -9",
            " -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9  -9   1");

    /**
     * Runs once at class load, after the fields above are set, and adds the authors and the
     * citation details to the shared reference.
     */
    static
    {
        reference.addAuthor(new Author("Dayhoff", "Margaret O."));
        reference.addAuthor(new Author("Schwartz", "Robert M."));
        reference.addAuthor(new Author("Orcutt", "Bruce C."));
        reference.setTitle("A model of evolutionary change in proteins");
        reference.setSource("Atlas of Protein Sequence and Structure");
        reference.setYear(1978);
        reference.setVolume(5);
        reference.setStartPage(345);
        reference.setEndPage(352);
    }

    private Pam100Matrix()
    {
    }

    /**
     * The score of aligning residue a with residue b; the level is not used.
     */
    public static int score(int level, char a, char b)
    {
        // The first lookup picks the row and the second the column. Both characters are
        // upper-cased first, so score(0, 'a', 'r') and score(0, 'A', 'R') both read row 0, column
        // 1 and return -3.
        return SCORES[INDEX.get(Character.toUpperCase(a))][INDEX.get(Character.toUpperCase(b))];
    }

    /**
     * Passes its arguments unchanged to score and returns the same value.
     */
    public static int getScore(int level, char a, char b)
    {
        return score(level, a, b);
    }
}
