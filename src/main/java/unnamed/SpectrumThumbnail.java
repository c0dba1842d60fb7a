/*
 * Draws one spectrum scaled into a small tile and lets the user select it in the chooser dialog.
 * Hovering darkens the tile, and the selected tile gets a brightened highlight background. A mouse
 * release clears the flag on every tile in the dialog's shared list, marks this tile, and stores
 * its spectrum as the dialog's pick.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JPanel;

@SuppressWarnings("serial")
final class SpectrumThumbnail extends JPanel implements MouseListener, MouseMotionListener{

    private final SpectrumPlot spectrum;

    /**
     * At start this is set when the spectrum matches the dialog's current pick. After a click,
     * only the released tile keeps it.
     */
    private boolean selected;

    private boolean hovered;

    /**
     * The spectrum's bounds, taken once at construction and used to center and fit the drawing.
     */
    private final Rectangle2D bounds;

    private SpectrumChooserDialog dialog;

    public SpectrumThumbnail(SpectrumChooserDialog spectrumChooserDialog, SpectrumPlot spectrumPlot) {
        super();
        this.dialog = spectrumChooserDialog;
        this.spectrum = spectrumPlot;
        if(spectrum == spectrumChooserDialog.selected) {
            selected = true;
        }
        setPreferredSize(new Dimension(200, 100));
        addMouseListener(this);
        addMouseMotionListener(this);
        // Adds this tile to the dialog's list so later clicks can clear its selection.
        spectrumChooserDialog.panels.add(this);
        bounds = spectrum.getBounds();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(selected ? Preferences.colorHighlight.value.brighter() : Color.WHITE);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        AffineTransform copy = g2d.getTransform();
        g2d.translate(getWidth() / 2, getHeight() / 2);
        // Fits the bounds into the tile and then shrinks a further 10 percent. For example, bounds
        // of 400 by 100 in a 200 by 100 tile give a ratio of 0.5, drawn at 0.45. A ratio of 1 or
        // more leaves the drawing unscaled.
        double ratio = Math.min(getWidth() / bounds.getWidth(), getHeight() / bounds.getHeight());
        if (ratio < 1) {
            g2d.scale(ratio * 0.9, ratio * 0.9);
        }
        // Moves the center of the bounds onto the center of the tile.
        g2d.translate(-bounds.getCenterX(), -bounds.getCenterY());
        spectrum.paintBody(g2d);
        // Restores the saved transform, so the hover overlay covers the whole tile.
        g2d.setTransform(new AffineTransform(copy));
        if (hovered) {
            g2d.setColor(new Color(40, 40, 40, 100));
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        hovered = true;
        repaint();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        hovered = false;
        repaint();
    }

    @Override
    public final void mousePressed(MouseEvent e) {
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Selection is committed on release, since mouseClicked does nothing.
        for (Iterator iter = dialog.panels.iterator(); iter.hasNext();) {
            SpectrumThumbnail panel = (SpectrumThumbnail) iter.next();
            panel.selected = false;
            panel.repaint();
        }
        selected = true;
        repaint();
        dialog.selected = spectrum;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
    }
}
