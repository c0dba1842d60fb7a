package unnamed;

/**
 * Logical operators that Java writes only with !=.
 */
public final class BooleanUtil {

    private BooleanUtil() {
    }

    /** True when exactly one of the two is true. */
    public static boolean xor(boolean a, boolean b) {
        return a != b;
    }

    /** True when both are equal. */
    public static boolean xnor(boolean a, boolean b) {
        return a == b;
    }
}
