/*
 * Paints one symbol string as a toolbar button's icon, centred in the icon square at the font size
 * given to the constructor, and ties the button to its SymbolsPanel. When the pointer enters, it
 * sets the panel's previewText and repaints the panel; when the pointer leaves, it clears
 * previewText to null. The button's action inserts the symbol through SymbolsPanel.insertSymbol.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/**
 * One character of the symbols panel, painted as its icon. Hovering shows it magnified in the
 * panel's preview box, and pressing it inserts it.
 */
final class SymbolButton extends ToolbarButton {

    private final SymbolsPanel panel;
    private final String symbol;
    private final String tooltip;
    private final int size;

    SymbolButton(SymbolsPanel panel, EditorApp app, String symbol, String tooltip, int size) {
        super(app);
        this.panel = panel;
        this.symbol = symbol;
        this.tooltip = tooltip;
        this.size = size;
        setPreferredSize(null);
        // Called after symbol and size are assigned, since paintIcon reads both.
        updateIcon();
    }

    @Override
    protected final String getToolTip() {
        return tooltip;
    }

    @Override
    protected final String getIconPath() {
        return null;
    }

    @Override
    protected final void paintIcon(Graphics2D g) {
        // The same font choice as the panel's preview.
        Font font = TextMeasure.font12.canDisplay(symbol.charAt(0)) ? new Font(TextMeasure.systemFont.name, Font.PLAIN, size)
                : TextMeasure.unicodeFont.name.equals("DejaVu") ? TextMeasure.dejaVuFont.deriveFont(Font.PLAIN, size)
                : new Font(TextMeasure.unicodeFont.name, Font.PLAIN, size);
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        // Centres the text box: with iconSize 24, width 10, height 16 and ascent 12, x is 7 and
        // the baseline is 4 + 12 = 16.
        g.drawString(symbol, (iconSize - fm.stringWidth(symbol)) / 2f, (iconSize - fm.getHeight()) / 2f + fm.getAscent());
    }

    @Override
    public final void onAction() {
        SymbolsPanel.insertSymbol(panel, symbol, null, true);
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        panel.previewText = symbol;
        panel.repaint();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        // Null leaves the preview box empty until another button is entered.
        panel.previewText = null;
        panel.repaint();
    }
}
