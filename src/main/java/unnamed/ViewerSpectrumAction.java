package unnamed;

/**
 * The history entry for a file opened into the 3D scene. The file was loaded before the entry is
 * pushed, so undoing or redoing it changes nothing.
 */
public final class ViewerSpectrumAction extends NoOpEdit {
    private final String fileName;

    public ViewerSpectrumAction(Project project, String fileName) {
        super(project);
        this.fileName = fileName;
    }

    @Override
    public final String describe() {
        return "Opened " + fileName;
    }
}
