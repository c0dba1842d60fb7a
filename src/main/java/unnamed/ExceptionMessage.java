package unnamed;

import java.nio.file.Path;

/**
 * The message shown when a file, a pasted text or an output could not be read or written.
 */
public final class ExceptionMessage extends DialogMessage {

    /** A read or write that failed with an exception; its text goes to the details. */
    public ExceptionMessage(Throwable e) {
        super("Error", "An error occurred: " + e.getLocalizedMessage(),
                "<h2>Error</h2>The specific Java error is:<br><br><i>" + e + "</i>");
    }

    /** A file that could not be read. */
    public ExceptionMessage(Path path) {
        super("File Error", "The file " + path.getFileName() + " could not be read. It may be damaged or in an unsupported format.");
    }

    /** Pasted or dropped content that could not be read. */
    public ExceptionMessage(String data) {
        super("Paste Error", "The content could not be read as chemical data.", data);
    }

    /** An online file larger than the given number of megabytes. */
    public ExceptionMessage(int megabytes) {
        super("File Too Large", "Online files are limited to " + megabytes + " MB. This file is too large to be saved online.");
    }
}
