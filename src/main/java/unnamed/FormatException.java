package unnamed;

import java.util.Arrays;

/**
 * Thrown by a format when there is nothing to read or a write is missing one of its arguments.
 */
public class FormatException extends DialogMessage {

    /** A read with no source. */
    public FormatException() {
        super("Format Error", "There is no input to read.");
    }

    /** A write whose arguments are listed; the null ones are named in the message. */
    public FormatException(Object... arguments) {
        super("Format Error", "The output could not be written: argument " + nulls(arguments) + " is missing.");
    }

    private static String nulls(Object[] arguments) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                sb.append(sb.length() == 0 ? "" : ", ").append(i + 1);
            }
        }
        return sb.length() == 0 ? Arrays.toString(arguments) : sb.toString();
    }
}
