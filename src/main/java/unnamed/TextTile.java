/*
 * Draws a fixed-size label tile, with centred text on a background colour, used as a group or
 * period header. Its shape sets its role: a wide tile matches element groups and a tall tile
 * matches periods, and hovering either highlights the matching ElementCells and the tile itself. A
 * square tile or one without text does nothing on hover. Leaving clears all highlights through
 * PeriodicTableFrame, and hover is ignored while a cell is locked as active.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;

import javax.swing.JPanel;

final class TextTile extends JPanel implements MouseListener, MouseMotionListener {
    private final String text;

    /**
     * Constructor width and height; besides sizing the tile, ElementCell compares them to tell
     * group headers from period headers.
     */
    final int width;

    final int height;

    private boolean highlighted;

    private final Font font;

    private final Color textColor;
    
    private PeriodicTableFrame table;

    public TextTile(final PeriodicTableFrame table, final String text, final String tip, final int width, final int height,
        final Font font, final Color backColor, final Color textColor) {
    	super();
    	this.table = table;
        this.text = text;
        this.width = width;
        this.height = height;
        this.font = font;
        this.textColor = textColor;
        this.setBackground(backColor);
        // An empty tip leaves the tile without a tooltip.
        if (tip.length() > 0) setToolTipText(tip);
        this.setPreferredSize(new Dimension(width, height));
        this.setMaximumSize(new Dimension(width, height));
        this.setMinimumSize(new Dimension(width, height));
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    protected final String getText() { return text; }

    @Override
    public final void mouseClicked(final MouseEvent e) {
    }

    @Override
    public final void mouseDragged(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        // Square and empty tiles are skipped; the text of every other tile must parse as an
        // integer, because Integer.parseInt is applied to it for each cell.
        if (table.activeCell != null || width == height || text == null || text.length() <= 0) return;
        // Wide tiles are group headers, tall tiles are period headers.
        final Iterator i = table.cells.iterator();
        while (i.hasNext()) {
            final Object obj = i.next();
            if (obj instanceof ElementCell) {
                final ElementCell cell = (ElementCell) obj;
                if (width > height && cell.element.getGroup() == Integer.parseInt(text)) cell.setHighlighted(true);
                else if (width < height && cell.element.getPeriod() == Integer.parseInt(text)) cell.setHighlighted(true);
            }
        }
        highlighted = true;
        PeriodicTableFrame.board.repaint();
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        if (table.activeCell != null) return;
        PeriodicTableFrame.clearHighlights(table);
        PeriodicTableFrame.board.repaint();
    }

    @Override
    public final void mouseMoved(final MouseEvent e) {
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (this.highlighted) {
            final Graphics2D g2 = (Graphics2D) g;
            // The gradient runs from the background to the highlight colour across the short side:
            // top to bottom for wide tiles, left to right for tall ones.
            final GradientPaint gradient = width > height ? new GradientPaint(0.0F, 0.0F, this.getBackground(), 0.0F, height,
                Preferences.colorHighlight.value) : new GradientPaint(0.0F, 0.0F, this.getBackground(), width, 0.0F,
                Preferences.colorHighlight.value);
            final Paint oldPaint = g2.getPaint();
            g2.setPaint(gradient);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
            g2.setPaint(oldPaint);
        }
        // Render the text centered in the tile.
        g.setColor(textColor);
        final FontMetrics metrics = g.getFontMetrics(font);
        int textWidth = 0;
        final int heightt = TextMetrics.getTextHeight(metrics);
        // The width is summed per character from metrics of the tile's font, taken before
        // g.setFont, so centring uses the same font the text is drawn in.
        for (int i = 0; i < text.length(); i++) textWidth += metrics.charWidth(text.charAt(i));
        g.setFont(font);
        // The baseline is the vertical centre plus half the text height, which places the text
        // roughly centred.
        g.drawString(text, this.getWidth() / 2 - textWidth / 2, this.getHeight() / 2 + heightt / 2);
    }

    /**
     * Unlike ElementCell.setHighlighted, this does not mark the table as highlighted.
     */
    protected final void setHighlighted(final boolean highlighted) { this.highlighted = highlighted; }

}
