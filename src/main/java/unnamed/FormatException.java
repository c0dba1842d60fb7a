package unnamed;

import java.util.Arrays;

/**
 * Thrown by a format when there is nothing to read, the data read is damaged, or a write is
 * missing one of its arguments.
 */
public class FormatException extends DialogMessage {

    /** A read with no source. */
    public FormatException() {
        super("Format Error", "There is no input to read.");
    }

    /**
     * A write whose arguments are listed, the null ones named in the message; with none null, a
     * read that met the listed data.
     */
    public FormatException(Object... arguments) {
        super("Format Error", nulls(arguments));
    }

    private static String nulls(Object[] arguments) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                sb.append(sb.length() == 0 ? "" : ", ").append(i + 1);
            }
        }
        return sb.length() == 0 ? "The data " + Arrays.toString(arguments) + " could not be read."
                : "The output could not be written: argument " + sb + " is missing.";
    }
}
