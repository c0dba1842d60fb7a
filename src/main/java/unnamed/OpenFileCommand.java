package unnamed;

/**
 * The history entry for a file opened into the sequence window. The file was loaded before the
 * entry is pushed, so undoing or redoing it changes nothing.
 */
public final class OpenFileCommand extends NoOpEdit {
    private final String fileName;

    public OpenFileCommand(MainController controller, String fileName) {
        super(controller);
        this.fileName = fileName;
    }

    @Override
    public final String describe() {
        return "Opened " + fileName;
    }
}
