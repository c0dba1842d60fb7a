/*
 * Draws one 56-pixel square periodic-table cell for an element and reacts to the mouse by
 * highlighting the matching group and period headers. Hovering marks this cell and the TextTile
 * headers whose text matches the element's group (wide tiles) or period (tall tiles). Leaving
 * clears every highlight through PeriodicTableFrame.clearHighlights, and a release toggles
 * table.activeCell, which freezes hover behaviour while it is set. paintComponent reads the
 * frame's layout combo, temperature, year slider, text-colour radios and check boxes on every
 * repaint, so a change to those controls shows once PeriodicTableFrame.board is repainted.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JPanel;

final class ElementCell extends JPanel implements MouseListener, MouseMotionListener {
    /**
     * The element whose data every paint reads; TextTile also reaches it through this field when
     * matching groups and periods.
     */
    final Element3 element;

    final Color solidStateColor;

    final Color liquidStateColor;

    final Color gasStateColor;

    final Color unknownStateColor;

    /**
     * Background colour used outside the "State of Matter" layout. It is compared by identity with
     * the four state colours: only those exact instances get a flat fill, any other colour gets a
     * gradient, and null skips the background in that layout.
     */
    Color currentColor;

    final Color defaultColor;

    private boolean highlighted;

    /**
     * Size-7 font shared by the name and mass lines; a name too wide for the cell drops to size 6.
     */
    private final Font smallFont = new Font(Preferences.systemFont.value, 0, 7);
    
    private PeriodicTableFrame table;
    
    
    public ElementCell(final PeriodicTableFrame table, final Element3 element) {
    	super();
    	this.table = table;
        this.element = element;
        this.solidStateColor = element.getColourEntryQuad().getFirst().getColor();
        this.liquidStateColor = element.getColourEntryQuad().getSecond().getColor();
        this.gasStateColor = element.getColourEntryQuad().getThird().getColor();
        this.unknownStateColor = element.getColourEntryQuad().getFourth().getColor();
        this.defaultColor = PeriodicTableFrame.categoryColor(element.getCategory());
        this.currentColor = defaultColor;
        this.setToolTipText(element.getName());
        // Fixed at 56 by 56 pixels because paintComponent places text with constants derived from
        // that size, such as the centre at 28 and the shell column ending at 52.
        this.setPreferredSize(new Dimension(56, 56));
        this.setMaximumSize(new Dimension(56, 56));
        this.setMinimumSize(new Dimension(56, 56));
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
    }

    @Override
    public final void mouseDragged(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        // While a cell is locked as active, hovering changes nothing, so the locked view stays
        // visible.
        if (table.activeCell != null) return;
        // Highlight the group and period headers that belong to this element.
        final Iterator i = table.cells.iterator();
        while (i.hasNext()) {
            final Object obj = i.next();
            if (obj instanceof TextTile) {
                final TextTile tile = (TextTile) obj;
                // Width and height are the tile's constructor sizes, not its laid-out size; a
                // square tile matches neither branch.
                if (tile.width > tile.height && tile.getText().equals(Integer.toString(element.getGroup())))
                    tile.setHighlighted(true);
                else if (tile.width < tile.height && tile.getText().equals(Integer.toString(element.getPeriod())))
                    tile.setHighlighted(true);
            }
        }
        // Set directly rather than through setHighlighted, so markHighlighted is not called here;
        // in paintComponent a highlighted cell whose table.highlighted is false gets the darkening
        // overlay.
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

    // Toggles the locked selection on this cell.
    @Override
    public final void mouseReleased(final MouseEvent e) {
        // With no active cell, this cell becomes active and hover highlights are cleared; with any
        // active cell, including another one, the lock is released.
        if (table.activeCell == null) {
        	table.activeCell = this;
            PeriodicTableFrame.clearHighlights(table);
        }
        else table.activeCell = null;
        PeriodicTableFrame.board.repaint();
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D) g;
        // In the "State of Matter" layout the background is filled even when currentColor is null;
        // in other layouts a null currentColor leaves the panel's default background.
        if (table.layoutCombo.getSelectedItem().equals("State of Matter") || currentColor != null) {
            // Retain a reference to the old paint or it will be lost when we change it.
            final Paint oldPaint = g2.getPaint();
            if (!(table.layoutCombo.getSelectedItem().equals("State of Matter"))) {
                if ((currentColor == solidStateColor || currentColor == liquidStateColor || currentColor == gasStateColor ||
                    currentColor == unknownStateColor)) g2.setColor(currentColor);
                else g2.setPaint(PeriodicTableFrame.createCellGradient(table, currentColor));
            }
            else if (element == Element3.HELIUM) {
                // Helium is checked only against its second threshold: below it is blue, otherwise
                // red, so its first value is never read.
                if (PeriodicTableFrame.getTemperatureCelsius(table) < (Double) element.getDuo().getSecond().value().
                    getValue()) g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.blueColor));
                else g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.redColor));
            }
            else if (element.getDuo().getSecond().value() != null && element.getDuo().getFirst().value() != null) {
                // Three bands from the element's duo values: a temperature at or below the first
                // is black, strictly between the two is blue, and at or above the second is red;
                // with thresholds 0 and 100, 0 gives black, 50 blue and 100 red.
                if (PeriodicTableFrame.getTemperatureCelsius(table) <= (Double) element.getDuo().getFirst().value().getValue()) {
                    g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.blackColor));
                }
                else if (PeriodicTableFrame.getTemperatureCelsius(table) > (Double) element.getDuo().getFirst().value().getValue() &&
                    PeriodicTableFrame.getTemperatureCelsius(table) < (Double) element.getDuo().getSecond().value().getValue())
                    g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.blueColor));
                else g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.redColor));
            }
            else g2.setPaint(PeriodicTableFrame.createCellGradient(table, table.grayColor));
            // Inset by one pixel on each side, so a one-pixel border of the panel background stays
            // around the fill.
            g2.fill(new Rectangle2D.Float(1.0F, 1.0F, this.getWidth() - 2.0F, this.getHeight() - 2.0F));
            g2.setPaint(oldPaint);
        }
        final String atomicNumber = Integer.toString(element.getAtomicNumber());
        Dimension dimension = TextMetrics.shared.measure(g2, atomicNumber, null);
        final Composite oldComposite = g2.getComposite();
        // When a highlight is active on the table but not on this cell, a strong white wash fades
        // the cell. A cell highlighted on its own while the table flag is off is darkened with
        // half-alpha black. A highlighted cell with the flag on gets neither overlay.
        if (!highlighted && table.highlighted) {
            g2.setComposite(PeriodicTableFrame.strongAlpha);
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        } else if (highlighted && !table.highlighted) {
        	g2.setComposite(PeriodicTableFrame.halfAlpha);
        	g2.setColor(Color.BLACK);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        // Dull the color of any elements that haven't been discovered yet at the given time.
        if (table.layoutCombo.getSelectedItem().equals("Year of Discovery") && 
            (element.getCharge().value() == null || (table.yearSlider.getValue() <= 
            element.getCharge().value().intValue()))) {
        	// The cell is washed out when the getCharge value is missing or the slider is not past
        	// it; with a value of 1800 it shows full colour only from slider value 1801.
        	g2.setComposite(PeriodicTableFrame.strongAlpha);
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        // Light backdrop behind the atomic number.
        g2.setComposite(PeriodicTableFrame.halfAlpha);
        g2.setColor(Color.WHITE);
        // The backdrop covers the measured number plus a two-pixel margin, matching the number
        // drawn at x 4 with its baseline at 4 plus its height.
        g2.fillRect(2, 2, (int) dimension.getWidth() + 4, (int) dimension.getHeight() + 4);
        // The composite is restored before any text is drawn, so the labels are fully opaque.
        g2.setComposite(oldComposite);
        // If the user chooses a set color, automatically use it.
        if (table.blackTextRadio.isSelected()) g2.setColor(Color.BLACK);
        else if (table.whiteTextRadio.isSelected()) g2.setColor(Color.WHITE);
        else if (element.getDuo().getSecond().value() != null && element.getDuo().getFirst().value() != null) {
            // Same banding as the background but without the helium case, so helium's text colour
            // needs both duo values present and otherwise falls back to gray.
            if (PeriodicTableFrame.getTemperatureCelsius(table) <= (Double) element.getDuo().getFirst().value().getValue()) {
                g2.setColor(table.blackColor);
            }
            else if (PeriodicTableFrame.getTemperatureCelsius(table) > (Double) element.getDuo().getFirst().value().getValue() &&
                PeriodicTableFrame.getTemperatureCelsius(table) < (Double) element.getDuo().getSecond().value().getValue())
                g2.setColor(table.blueColor);
            else g2.setColor(table.redColor);
        }
        else g2.setColor(table.grayColor);
        g2.drawString(atomicNumber, 4, 4 + (int) dimension.getHeight());
        if (table.namesCheckBox.isSelected()) {
            g2.setFont(smallFont);
            dimension = TextMetrics.shared.measure(g2, element.getName(), g2.getFont());
            // The height comes from the size-7 measurement and is kept even if the font shrinks
            // below, so line placement stays the same for long names.
            final int height = dimension.height;
            // 52 leaves a two-pixel margin on each side of the 56-pixel cell.
            if (dimension.width >= 52) {
                g2.setFont(new Font(Preferences.systemFont.value, 0, 6));
                dimension = TextMetrics.shared.measure(g2, element.getName(), g2.getFont());
            }
            // With the mass line shown, the name moves up one extra line: for a text height of 9
            // the baseline is 56 - (2 + 18) = 36 instead of 56 - 10 = 46. With electrons shown it
            // is left-aligned at x 5 to keep clear of the shell column; otherwise it is centred on
            // x 28.
            if (table.massCheckBox.isSelected()) g2.drawString(element.getName(), table.electronsCheckBox.isSelected() ? 5 :
                28 - dimension.width/2, 56 - (2 + (height << 1)));
            else g2.drawString(element.getName(), table.electronsCheckBox.isSelected() ? 5 : 28 - dimension.width/2, 56 - (height + 1));
        }
        if (table.massCheckBox.isSelected()) {
            g2.setFont(smallFont);
            if (element.getAtomicWeight().value() != null) {
                String text;
                // Whole-number weights are shown as integers in parentheses with no unit, so 98.0
                // becomes "(98)"; other weights keep their unit.
                if (((Double) element.getAtomicWeight().value().getValue()).doubleValue() % 1.0 == 0.0){
                    text = "(" + ((Double) element.getAtomicWeight().value().getValue()).intValue() + ")";
                }
                else {
                    text = ((Double) element.getAtomicWeight().value().getValue()).toString();
                    // Strings longer than seven characters are reformatted through the shared
                    // number format to fit the cell.
                    if (text.length() > 7) text = ChemFormatter.DecimalFormatter.numberFormat.format(element.getAtomicWeight().value().getValue());
                    text = new StringBuilder(text).append(" ").append(element.getAtomicWeight().value().getUnit().toString()).toString();
                }
                dimension = TextMetrics.shared.measure(g2, text, g2.getFont());
                // The baseline is 56 minus the text height, so this line sits at the bottom of the
                // cell, below the name.
                g2.drawString(text, table.electronsCheckBox.isSelected() ? 5 : 28 - dimension.width/2, 56 - dimension.height);
            }
        }
        if (table.electronsCheckBox.isSelected()) {
            // Indices 0 to 6 are read unconditionally, so the array must hold at least seven
            // entries.
            final int[] shells = element.getShellCounts();
            int y = 4, factor;
            // Math.round(8.0F) - 1 gives a bold size of 7.
            g2.setFont(new Font(Preferences.systemFont.value, Font.BOLD, Math.round(8.0F) - 1));
            factor = 8;
            // Seven electron shells are drawn down the right edge.
            for (int i = 0; i < 7; i++) {
                final int n = shells[i];
                // Each shell adds 6 and then 1, so baselines fall at 10, 17, 24 and so on up to
                // 52; empty shells are skipped but still take their row, which keeps every count
                // on a fixed row.
                y += factor - 2;
                if (n > 0) {
                    final String number = Integer.toString(n);
                    dimension = TextMetrics.shared.measure(g2, number, g2.getFont());
                    // Counts are right-aligned to x 52.
                    g2.drawString(number, 52 - dimension.width, y);
                }
                y += 1;
            }
        }
        // The symbol shrinks from 25 to 21 and rises four pixels when both the name and mass lines
        // take space at the bottom.
        g2.setFont(new Font(Preferences.systemFont.value, Font.BOLD, table.massCheckBox.isSelected() && table.namesCheckBox.isSelected() ?
            21 : 25));
        dimension = TextMetrics.shared.measure(g2, element.getSymbol(), null);
        // The symbol is left-aligned at x 3 only when shells are drawn and the element lists some;
        // otherwise it is centred on x 28, with its baseline at 28 plus half the text height.
        g2.drawString(element.getSymbol(), table.electronsCheckBox.isSelected() && element.getElectronsPerShell().length >
            0 ? 3 : 28 - dimension.width/2, 28 + dimension.height/2 -
            (table.massCheckBox.isSelected() && table.namesCheckBox.isSelected() ? 4 : 0));
    }

    /**
     * Called by header tiles when the pointer enters them. Setting true also marks the table as
     * highlighted through markHighlighted, while false only clears this cell's flag.
     */
    protected final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) PeriodicTableFrame.markHighlighted(table, true);
    }

}
