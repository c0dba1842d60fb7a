/*
 * Side preview for a file chooser. A change of selected file loads a small chemical file into a
 * Document3, lays it out by format and repaints, and paintComponent then draws it fitted to the
 * panel, or a status message when nothing was loaded. While the pointer is over the panel the
 * drawing is shown at full scale and panned with it, and leaving the panel returns to the fitted
 * view. Display preferences are snapshotted with saveCurrent before reading and put back with
 * restoreSaved afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.vecmath.Point2f;

public final class FilePreviewPanel extends JPanel implements MouseListener, MouseMotionListener, PropertyChangeListener {
    /**
     * Null whenever there is nothing to draw; paintComponent then shows message instead.
     */
    private Document3 document;
    private String message = "File Preview";
    /**
     * Null while the pointer is outside the panel, which selects the fitted view.
     */
    private Point mousePosition;

    public FilePreviewPanel() {
        // Width 200; the -1 height leaves the height to the layout.
        setPreferredSize(new Dimension(200, -1));
        setBackground(Color.WHITE);
        setBorder(new JScrollPane().getBorder());
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    @Override // java.beans.PropertyChangeListener
    public final void propertyChange(PropertyChangeEvent event) {
        // JFileChooser fires this property name for a new selection; other properties are ignored.
        if (event.getPropertyName().equals("SelectedFileChangedProperty")) {
            // Cleared first, so a failed or skipped load never shows the previous file.
            document = null;
            File newValue;

            if ((newValue = (File) event.getNewValue()) != null && !newValue.isDirectory()){
                // Integer division by 1024 lets only files under 200 KiB through: 204,799 bytes
                // gives 199 and is read, while 204,800 gives 200 and is refused.
                if (newValue.length() / 1024 < 200) {
                    FileFormat format;
                    if ((format = FileFormat.byExtension(FileUtil.getExtension(newValue.getName()))) != null) {
                        for (Setting setting : (ArrayList<Setting>) Preferences.displaySettings) {
                            Setting setting2;
                            (setting2 = setting).saveCurrent();
                        }

                        // try-with-resources closes the input whether reading succeeds or throws.
                        try (InputSource input = new InputSource(newValue.toPath())) {
                            document = format.createDocument();
                            document.read(input);
                            document.getFragments();

                            // Labels are refreshed before layout and again after it, once
                            // positions have changed.
                            LabelManager labelManager;
                            (labelManager = new LabelManager(document.getAtoms(), document.getBonds())).refreshLabels();

                            // Layout depends on the format. SDF and SMILES fragments are stacked,
                            // an RXN arrow is arranged from the first graphic, which must be an
                            // Arc, and a lone JCAMP spectrum gets origin (500, 300) with both axes
                            // normalised.
                            if (format == FileFormat.SDF || format == FileFormat.SMILES) {
                                new StackLayout(document.getFragments(), null).doLayout();
                            }
                            else if (format == FileFormat.RXN) {
                                new ArrowPainter((Arc) document.getGraphics().get(0)).arrange();
                            }
                            else if (format == FileFormat.JCAMP && document.getGraphics().size() ==1) {
                                SpectrumPlot plot;
                                (plot = (SpectrumPlot) document.getGraphics().get(0)).setOrigin(new Point2f(500.0F, 300.0F));
                                plot.normalizeY();
                                plot.normalizeX();
                            }
                            for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) document.getFragments()) {
                                DrawableMolecule molecule2;
                                (molecule2 = molecule).updateLayout();
                            }
                            labelManager.refreshLabels();
                        } 
                        catch (Exception exception) {
                            Exception error = exception;
                            exception.printStackTrace();
                            // Any failure, including a bad cast in the layout step, drops the
                            // document so that the error message is painted.
                            document = null;
                            message = "Error Reading File";
                        }
                    }
                    else { message = "Unkown Chemical Filetype."; }
                    for (Setting setting : (ArrayList<Setting>) Preferences.displaySettings) {
                        Setting setting2;
                        (setting2 = setting).restoreSaved();
                    }
                }
                else { message = "File Too Large For Preview"; }
            }
            else { message = "File Preview"; }
            repaint();
        }
    }

    @Override // javax.swing.JComponent
    protected final void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g2 = (Graphics2D) graphics;

        Rectangle2D bounds;
        if (document != null) {
            if ((bounds = Bounds.calculate(document.getAtoms(), document.getBonds(), document.getGraphics(), true)) != null) {
                AffineTransform transform = g2.getTransform();
                // The scale that fits the bounds on the tighter axis: a 200x300 panel and 400x200
                // bounds give min(0.5, 1.5) = 0.5.
                double min = Math.min(getWidth()  / bounds.getWidth(), getHeight() / bounds.getHeight());

                if (mousePosition == null) {
                    g2.translate(getWidth() / 2, getHeight() / 2);
                    // This only ever shrinks, to 90% of the fit to leave a margin (0.5 becomes
                    // 0.45); drawings smaller than the panel keep full size.
                    if (min < 1.0) {
                        double margin = min * 0.9;
                        g2.scale(margin, margin);
                    }
                    g2.translate(-bounds.getCenterX(), -bounds.getCenterY());
                } else {
                    // No scaling in this view. The pointer's distance from the panel centre is
                    // divided by the fit scale, so moving from the centre to an edge pans across
                    // the whole drawing; with min 0.5, a pointer 50 px right of centre shifts the
                    // view 100 units.
                    double offsetX = (mousePosition.getX() - getWidth() / 2) / min;
                    double offsetY = (mousePosition.getY() - getHeight() / 2) / min;
                    g2.translate(-bounds.getCenterX() - offsetX + getWidth() / 2,
                            -bounds.getCenterY() - offsetY + getHeight() / 2);
                }
                GraphicsUtil.paintLayers(g2, document.getAtoms(), document.getGraphics());
                // Restores the incoming transform so later Swing painting is unaffected.
                g2.setTransform(transform);
                return;
            }
            // A loaded document without bounds counts as empty.
            message = "Empty File";
            Dimension dimension = TextMetrics.DEFAULT.measure(g2, message, g2.getFont());
            g2.drawString(message, (float) (getWidth() / 2 - dimension.getWidth() / 2.0),
                    (float) (getHeight() / 2 - dimension.getHeight() / 2.0));
        } 
        else {
            Dimension dimension = TextMetrics.DEFAULT.measure(g2, message, g2.getFont());
            g2.drawString(message, (float) (getWidth() / 2 - dimension.getWidth() / 2.0),
                    (float) (getHeight() / 2 - dimension.getHeight() / 2.0));
        }
    }

    // Mouse and MouseMotion Listeners
    @Override // MouseMotionListener
    public final void mouseDragged(MouseEvent event) {}

    @Override // MouseMotionListener
    public final void mouseMoved(MouseEvent event) {
        mousePosition = new Point(event.getX(), event.getY());
        // Each move repaints, which pans the preview.
        repaint();
    }

    @Override // MouseListener
    public final void mouseClicked(MouseEvent event) {}

    @Override // MouseListener
    public final void mouseEntered(MouseEvent event) {}

    @Override // MouseListener
    public final void mouseExited(MouseEvent event) {
        mousePosition = null;
        repaint();
    }
    
    @Override // MouseListener
    public final void mousePressed(MouseEvent event) {}

    @Override // MouseListener
    public final void mouseReleased(MouseEvent event) {}
}
