package unnamed;

/**
 * The message shown when a file to open does not exist.
 */
public final class FileNotFoundMessage2 extends DialogMessage {

    public FileNotFoundMessage2(String path) {
        super("File Not Found", "The file " + path + " could not be found.");
    }
}
