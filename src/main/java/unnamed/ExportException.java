package unnamed;

/**
 * Thrown by a format that cannot write the requested output.
 */
public class ExportException extends Exception {

    public ExportException(Class format) {
        super(format.getSimpleName() + " does not support this output.");
    }
}
