/*
 * Scores residue pairs from one fixed 24-by-24 table: each symbol's position in ORDER is both its
 * row and its column in SCORES, and score upper-cases both residues, maps them through INDEX and
 * reads the cell. The reference is filled in once, when the class is loaded, and the class has no
 * instances.
 */
package unnamed;

import java.util.HashMap;

/**
 * The BLOSUM62 amino acid substitution matrix. A symbol that is not in the matrix has no index, so
 * looking it up throws a NullPointerException, which the aligners score as a gap.
 */
public final class BlosumMatrix
{
    public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

    /**
     * Twenty-four symbols; their order must match the row and column order of the table below,
     * since nothing ties a number to its symbol except its position.
     */
    private static final String ORDER = "ARNDCQEGHILKMFPSTWYVBZX*";
    private static final HashMap<Character, Integer> INDEX = index(ORDER);
    /**
     * Each string is one row; row i, column j is the score of ORDER[i] against ORDER[j]. For
     * example C, at position 4, scores 9 against itself, and * scores -4 against every other
     * symbol and 1 against itself.
     */
    private static final int[][] SCORES = parse(
            "  4  -1  -2  -2   0  -1  -1   0  -2  -1  -1  -1  -1  -2  -1   1   0  -3  -2   0  -2  -1   0  -4",
            " -1   5   0  -2  -3   1   0  -2   0  -3  -2   2  -1  -3  -2  -1  -1  -3  -2  -3  -1   0  -1  -4",
            " -2   0   6   1  -3   0   0   0   1  -3  -3   0  -2  -3  -2   1   0  -4  -2  -3   3   0  -1  -4",
            " -2  -2   1   6  -3   0   2  -1  -1  -3  -4  -1  -3  -3  -1   0  -1  -4  -3  -3   4   1  -1  -4",
            "  0  -3  -3  -3   9  -3  -4  -3  -3  -1  -1  -3  -1  -2  -3  -1  -1  -2  -2  -1  -3  -3  -2  -4",
            " -1   1   0   0  -3   5   2  -2   0  -3  -2   1   0  -3  -1   0  -1  -2  -1  -2   0   3  -1  -4",
            " -1   0   0   2  -4   2   5  -2   0  -3  -3   1  -2  -3  -1   0  -1  -3  -2  -2   1   4  -1  -4",
            "  0  -2   0  -1  -3  -2  -2   6  -2  -4  -4  -2  -3  -3  -2   0  -2  -2  -3  -3  -1  -2  -1  -4",
            " -2   0   1  -1  -3   0   0  -2   8  -3  -3  -1  -2  -1  -2  -1  -2  -2   2  -3   0   0  -1  -4",
            " -1  -3  -3  -3  -1  -3  -3  -4  -3   4   2  -3   1   0  -3  -2  -1  -3  -1   3  -3  -3  -1  -4",
            " -1  -2  -3  -4  -1  -2  -3  -4  -3   2   4  -2   2   0  -3  -2  -1  -2  -1   1  -4  -3  -1  -4",
            " -1   2   0  -1  -3   1   1  -2  -1  -3  -2   5  -1  -3  -1   0  -1  -3  -2  -2   0   1  -1  -4",
            " -1  -1  -2  -3  -1   0  -2  -3  -2   1   2  -1   5   0  -2  -1  -1  -1  -1   1  -3  -1  -1  -4",
            " -2  -3  -3  -3  -2  -3  -3  -3  -1   0   0  -3   0   6  -4  -2  -2   1   3  -1  -3  -3  -1  -4",
            " -1  -2  -2  -1  -3  -1  -1  -2  -2  -3  -3  -1  -2  -4   7  -1  -1  -4  -3  -2  -2  -1  -2  -4",
            "  1  -1   1   0  -1   0   0   0  -1  -2  -2   0  -1  -2  -1   4   1  -3  -2  -2   0   0   0  -4",
            "  0  -1   0  -1  -1  -1  -1  -2  -2  -1  -1  -1  -1  -2  -1   1   5  -2  -2   0  -1  -1   0  -4",
            " -3  -3  -4  -4  -2  -2  -3  -2  -2  -3  -2  -3  -1   1  -4  -3  -2  11   2  -3  -4  -3  -2  -4",
            " -2  -2  -2  -3  -2  -1  -2  -3   2  -1  -1  -2  -1   3  -3  -2  -2   2   7  -1  -3  -2  -1  -4",
            "  0  -3  -3  -3  -1  -2  -2  -3  -3   3   1  -2   1  -1  -2  -2   0  -3  -1   4  -3  -2  -1  -4",
            " -2  -1   3   4  -3   0   1  -1   0  -3  -4   0  -3  -3  -2   0  -1  -4  -3  -3   4   1  -1  -4",
            " -1   0   0   1  -3   3   4  -2   0  -3  -3   1  -1  -3  -1   0  -1  -3  -2  -2   1   4  -1  -4",
            "  0  -1  -1  -1  -2  -1  -1  -1  -1  -1  -1  -1  -1  -1  -2   0   0  -2  -1  -1  -1  -1  -1  -4",
            " -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4  -4   1");

    /**
     * Runs once at class load, so the citation is complete before any code reads reference.
     */
    static
    {
        reference.addAuthor(new Author("Henikoff", "Steven"));
        reference.addAuthor(new Author("Henikoff", "Jorja G."));
        reference.setTitle("Amino acid substitution matrices from protein blocks");
        reference.setSource("Proceedings of the National Academy of Sciences of the USA");
        reference.setYear(1992);
        reference.setVolume(89);
        reference.setStartPage(10915);
        reference.setEndPage(10919);
    }

    private BlosumMatrix()
    {
    }

    /**
     * The score of aligning residue a with residue b; only BLOSUM62 is held, whatever level is asked for.
     */
    public static int score(int level, char a, char b)
    {
        // Case is ignored: score(0, 'w', 'W') reads row 17, column 17 and gives 11. The level
        // argument is never read. An unmapped symbol makes INDEX.get return null, and unboxing
        // that null throws.
        return SCORES[INDEX.get(Character.toUpperCase(a))][INDEX.get(Character.toUpperCase(b))];
    }

    /**
     * Same as score, under a second name.
     */
    public static int getScore(int level, char a, char b)
    {
        return score(level, a, b);
    }

    /**
     * Maps each symbol of a matrix header to its row and column.
     */
    static HashMap<Character, Integer> index(String order)
    {
        HashMap<Character, Integer> index = new HashMap<Character, Integer>();
        // A symbol repeated in order would keep only its last position.
        for (int i = 0; i < order.length(); i++)
            index.put(order.charAt(i), i);
        return index;
    }

    /**
     * Reads the rows of a matrix, each a line of whitespace-separated scores.
     */
    static int[][] parse(String... rows)
    {
        int[][] scores = new int[rows.length][];
        for (int i = 0; i < rows.length; i++)
        {
            // Trimming first stops leading spaces from producing an empty first cell that parseInt
            // would reject; rows are not checked to be of equal length.
            String[] cells = rows[i].trim().split("\\s+");
            scores[i] = new int[cells.length];
            for (int j = 0; j < cells.length; j++)
                scores[i][j] = Integer.parseInt(cells[j]);
        }
        return scores;
    }
}
