/*
 * Colour chooser page of swatch buttons. buildChooser lays out colors() twelve to a row, and
 * clicking a button sets that colour on the chooser's selection model. setSelection switches the
 * palette and rebuilds the grid once it exists.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * The colour chooser's swatch page: a grid of ready colours, one click each. Palette 0 holds hues
 * in rows from light to dark; palette 1 holds greys.
 */
public final class SwatchChooserPanel extends AbstractColorChooserPanel {
    private static final int COLUMNS = 12;
    /**
     * 0 gives the hue grid and 1 the greys; any other value also gives hues.
     */
    private int palette;

    public void setSelection(int palette) {
        this.palette = palette;
        // The grid is rebuilt only once buttons exist; until then a later buildChooser reads the
        // palette set here.
        if (getComponentCount() > 0) {
            removeAll();
            buildChooser();
            revalidate();
        }
    }

    public void setMode(int palette) {
        setSelection(palette);
    }

    @Override
    protected void buildChooser() {
        // Zero rows lets GridLayout add rows as needed: 48 hues make four rows and 24 greys make
        // two.
        setLayout(new GridLayout(0, COLUMNS, 1, 1));
        for (Color color : colors()) {
            JButton swatch = new JButton();
            swatch.setBackground(color);
            swatch.setOpaque(true);
            swatch.setBorder(BorderFactory.createLineBorder(Color.GRAY));
            swatch.setPreferredSize(new Dimension(14, 14));
            swatch.setToolTipText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
            swatch.addActionListener(e -> getColorSelectionModel().setSelectedColor(color));
            add(swatch);
        }
    }

    private Color[] colors() {
        if (palette == 1) {
            Color[] greys = new Color[COLUMNS * 2];
            for (int i = 0; i < greys.length; i++) {
                // Spreads 24 greys evenly from black to white: i = 0 gives 0, i = 1 gives
                // round(11.09) = 11, and i = 23 gives 255.
                int v = Math.round(255f * i / (greys.length - 1));
                greys[i] = new Color(v, v, v);
            }
            return greys;
        }
        float[] brightness = { 1f, 0.85f, 0.65f, 0.45f };
        float[] saturation = { 0.3f, 0.7f, 1f, 1f };
        Color[] hues = new Color[COLUMNS * brightness.length];
        for (int row = 0; row < brightness.length; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                // Hue steps by 1/12 per column, so column 4 has hue 0.333. Each row pairs one
                // saturation with one brightness, running from pale and light at the top to dark
                // at the bottom.
                hues[row * COLUMNS + column] = Color.getHSBColor((float) column / COLUMNS, saturation[row], brightness[row]);
            }
        }
        return hues;
    }

    @Override
    public void updateChooser() {
    }

    @Override
    public String getDisplayName() {
        return "Swatches";
    }

    @Override
    public Icon getSmallDisplayIcon() {
        return null;
    }

    @Override
    public Icon getLargeDisplayIcon() {
        return null;
    }
}
