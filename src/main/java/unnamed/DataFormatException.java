package unnamed;

/**
 * A file or record whose contents do not follow its format.
 */
public class DataFormatException extends DialogMessage {

    public DataFormatException(String name) {
        super("Data Format Error", "The data in " + name + " is not in a format that can be read.");
    }
}
