package unnamed;

/**
 * The message shown when the format of a file to open cannot be told from its name or content.
 */
public final class UnknownFormatMessage extends DialogMessage {

    public UnknownFormatMessage(String path) {
        super("Unknown Format", "The format of " + path + " is not recognized, so the file cannot be opened.");
    }
}
