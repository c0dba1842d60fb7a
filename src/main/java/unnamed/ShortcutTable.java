package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * The rows of the shortcut editor: alternate rows are shaded and the selected row is highlighted.
 * The row heights come from the grid bag layout that places the labels.
 */
final class ShortcutTable extends JPanel {
    private final ShortcutEditor editor;
    private final GridBagLayout rowLayout;

    ShortcutTable(ShortcutEditor editor, GridBagLayout layout, GridBagLayout rowLayout) {
        super(layout);
        this.editor = editor;
        this.rowLayout = rowLayout;
        setBackground(Color.WHITE);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        int[] heights = rowLayout.getLayoutDimensions()[1];
        int y = rowLayout.getLayoutOrigin().y;
        for (int row = 0; row < heights.length; row++) {
            if (row == editor.selectedRow) {
                g.setColor(new Color(184, 207, 229));
                g.fillRect(0, y, getWidth(), heights[row]);
            } else if (row % 2 == 1) {
                g.setColor(ShortcutEditor.PANEL_GRAY);
                g.fillRect(0, y, getWidth(), heights[row]);
            }
            y += heights[row];
        }
    }
}
