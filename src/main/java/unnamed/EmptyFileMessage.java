package unnamed;

/**
 * The message shown when a file to open holds nothing.
 */
public final class EmptyFileMessage extends DialogMessage {

    public EmptyFileMessage(String name) {
        super("Empty File", "The file " + name + " is empty.");
    }
}
