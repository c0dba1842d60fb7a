package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the MDL connection table as the system clipboard holds it: each line is a length byte
 * followed by its characters, as ClipboardTransferable writes it.
 */
public final class SdfParser {

    private SdfParser() {
    }

    /** The text of the table, one line each, ended by a newline. */
    public static String readString(final InputStream in) throws IOException {
        final StringBuilder text = new StringBuilder();
        int length;
        while ((length = in.read()) >= 0) {
            for (int i = 0; i < length; ++i) {
                final int c = in.read();
                if (c < 0) {
                    break;
                }
                text.append((char) c);
            }
            text.append('\n');
        }
        return text.toString();
    }
}
