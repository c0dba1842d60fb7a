package unnamed;

import java.awt.Cursor;

/**
 * The system's own pointer shapes, for the places that use them rather than the drawing cursors
 * CursorManager2 renders: the plain arrow, the text caret and the busy pointer.
 */
public final class CursorManager {
    public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    public static final Cursor TEXT_CURSOR = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    private CursorManager() {
    }
}
