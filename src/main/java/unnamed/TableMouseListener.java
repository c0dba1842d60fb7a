package unnamed;

import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the row of the shortcut editor that is clicked and opens the capture field on it; a
 * row being edited is left unchanged.
 */
final class TableMouseListener extends MouseAdapter {
    private final ShortcutEditor editor;
    private final GridBagLayout layout;

    TableMouseListener(ShortcutEditor editor, GridBagLayout layout) {
        this.editor = editor;
        this.layout = layout;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        int row = layout.location(e.getX(), e.getY()).y;
        if (row < 0 || row >= editor.rows.size() || row == editor.selectedRow) {
            return;
        }
        if (editor.selectedRow != -1) {
            editor.commitSelectedRow(true);
        }
        editor.selectedRow = row;
        editor.showEditorForRow();
    }
}
