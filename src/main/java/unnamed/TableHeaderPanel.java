/*
 * Paints the shortcut editor's column titles over the columns of the GridBagLayout it shares with
 * the rows, reading the column widths and origin from that layout on each paint. The Tools
 * category has three columns, the first untitled, and any other category has two.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * The column titles above the shortcut editor's rows, placed over the columns of its layout.
 */
final class TableHeaderPanel extends JPanel {
    private final ShortcutEditor editor;
    private final GridBagLayout layout;

    TableHeaderPanel(ShortcutEditor editor, GridBagLayout layout) {
        this.editor = editor;
        this.layout = layout;
        setBackground(ShortcutEditor.PANEL_GRAY);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        int[] widths = layout.getLayoutDimensions()[0];
        boolean tools = "Tools".equals(editor.categoryCombo.getSelectedItem());
        String[] titles = tools ? new String[] { "", "Tool", "Shortcut" } : new String[] { "Menu Item", "Shortcut" };
        g.setColor(Color.DARK_GRAY);
        int x = layout.getLayoutOrigin().x;
        // Centres the text vertically, raised by 2: height 20 and ascent 12 give (20 + 12) / 2 - 2
        // = 14.
        int baseline = (getHeight() + g.getFontMetrics().getAscent()) / 2 - 2;
        for (int column = 0; column < titles.length && column < widths.length; column++) {
            g.drawString(titles[column], x + 10, baseline);
            x += widths[column];
            // No divider is drawn after the last layout column.
            if (column < widths.length - 1) {
                g.drawLine(x, 0, x, getHeight());
            }
        }
    }
}
