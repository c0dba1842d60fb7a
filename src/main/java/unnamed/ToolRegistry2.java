/*
 * Holds a reference to the editor app and does nothing else.
 */
package unnamed;

public final class ToolRegistry2 {
    private final EditorApp app;

    public ToolRegistry2(EditorApp app) {
        this.app = app;
    }
}
