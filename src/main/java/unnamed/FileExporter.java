package unnamed;

public final class FileExporter {
    private final EditorApp app;

    public FileExporter(EditorApp app) {
        this.app = app;
    }
}
