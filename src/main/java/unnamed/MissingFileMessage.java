package unnamed;

/**
 * The message shown when a file to open does not exist.
 */
public final class MissingFileMessage extends DialogMessage {

    public MissingFileMessage(String path) {
        super("File Not Found", "The file " + path + " could not be found.");
    }
}
