package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * Renderer customizing message rows in the pad list
 * (white background, borderless).
 */
final class PadListCellRenderer extends DefaultListCellRenderer {

    @Override
    /**
     * Customizes the default renderer cell background for each list row.
     * @param list List component to render for.
     * @param value Value of the cell.
     */
    public final Component getListCellRendererComponent(
            final JList list, final Object value, final int index,
            final boolean isSelected, boolean cellHasFocus) {
        JLabel c;
        c = (JLabel) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus
        );
        // Drops every border, including the focus border the default renderer sets.
        c.setBorder(new EmptyBorder(0, 0, 0, 0));
        c.setOpaque(true);
        // Background is white regardless of isSelected, so selected rows look like the others.
        c.setBackground(Color.WHITE);
        return c;
    }
}
