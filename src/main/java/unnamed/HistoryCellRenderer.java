/*
 * Renders each row of the undo history list. Rows alternate between light blue and the default
 * background. Rows past the undo stack, which are redo entries, turn light orange, and the current
 * edit (the top of the undo stack) gets a gradient background. The renderer reads the undo stack
 * size on every call, so its colours follow the controller's state without any other notification.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.MatteBorder;

public final class HistoryCellRenderer extends DefaultListCellRenderer {
    /**
     * The gradient runs from the main colour at the origin to white at (100, 10). It is built
     * once, when the class loads, so a later change to the preference does not reach it.
     */
    private static final GradientPaint fadeGradient = new GradientPaint(0.0f, 0.0f, Preferences.colorMain.value, 100f, 10f, Color.WHITE);
    /**
     * One renderer component is reused for every row, so this flag is reset on each call and then
     * read by paintComponent for the row being painted.
     */
    private boolean isLastRow = false;
    private final AppLifecycle context;

    public HistoryCellRenderer(final AppLifecycle main) {
        this.context = main;
    }

    @Override
    public final Component getListCellRendererComponent(final JList list, final Object object, final int index, final boolean isSelected, final boolean hasFocus) {
        final JLabel label = (JLabel) super.getListCellRendererComponent(list, object, index, isSelected, hasFocus);
        label.setBorder(new MatteBorder(0, 0, 1, 0, new Color(150, 150, 150)));
        if (index % 2 == 0 && !isSelected) {
            label.setBackground(new Color(237, 243, 255));
        }
        // HistoryPanel lists the undo entries first, so an index at or beyond the undo stack size
        // is a redo entry. This check comes second, so a redo row shows orange even on an even
        // index.
        if (index > this.context.getUndoRedoController().getUndoStack().size() - 1 && !isSelected) {
            label.setBackground(new Color(255, 239, 199));
        }

        isLastRow = false;
        label.setOpaque(true);
        if (index == this.context.getUndoRedoController().getUndoStack().size() - 1) {
            isLastRow = true;
            // Making the label non-opaque stops the superclass from filling the background over
            // the gradient that paintComponent draws first.
            label.setOpaque(false);
        }
        return label;
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        if (isLastRow) {
            final Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(fadeGradient);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
        }
        super.paintComponent(g);
    }

}
