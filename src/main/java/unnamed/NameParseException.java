package unnamed;

/**
 * OPSIN could not turn a name into a structure; the message is OPSIN's reason.
 */
public final class NameParseException extends DialogMessage {

    public NameParseException(String name, String reason) {
        super("IUPAC Name Parser Error", "The IUPAC name \"" + name + "\" could not be parsed.<br><br>" + reason);
    }
}
