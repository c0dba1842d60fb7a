package unnamed;

/**
 * The message shown when a file cannot be written where it was asked for, or pasted text cannot
 * be read as a sequence.
 */
public final class FileNotFoundMessage extends DialogMessage {

    /** The target file could not be created or opened for writing. */
    public FileNotFoundMessage() {
        super("Unable to Save", "The file could not be written. Please check that the folder exists and that you have permission to write there.");
    }

    /** Pasted text in no known sequence format; the text goes to the details. */
    public FileNotFoundMessage(String data) {
        super("Unknown Format", "The pasted content could not be read as a sequence.", data);
    }
}
