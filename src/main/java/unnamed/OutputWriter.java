/*
 * Base for every export format. It holds the format, a settings list that starts with the border
 * buffer, an optional pre-made image and the imageData from the last read. save shows
 * OutputSettingsDialog and, if the user confirms, opens the file and passes the atoms, bonds and
 * shapes through write to the subclass's writeContent. Subclasses size their output with
 * getImageBounds and paint with drawWithWatermark, which adds a trial watermark after
 * setTrial(true). getMetadataText serializes the drawing as text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

public abstract class OutputWriter {

    /**
     * getImageBounds adds this padding on every side of the drawing.
     */
    protected final IntegerSetting borderBuffer = Preferences.imageBorderBuffer.duplicate();
    /**
     * Subclass constructors append their own settings after the border buffer.
     */
    protected final ArrayList settings;
    protected final ImageFormat format;

    protected boolean enabled = true;

    /**
     * Besides drawing the watermark, this adds 20 units to the height in getImageBounds to hold
     * the caption.
     */
    private boolean showTrial;

    protected DocumentWriter metadata;
    protected BufferedImage image;
    protected ImageShape imageData;

    /**
     * BitmapWriter.writeScaledImage replaces this with the registry color before writing a
     * captured view.
     */
    protected Color backgroundColor = Preferences.colorBackground.value;

    public OutputWriter(ImageFormat format) {
        this.settings = new ArrayList();
        this.format = format;

        settings.add(borderBuffer);
    }

    public abstract void readImage(BufferedInputStream stream, String path, String filename)
            throws ImageReadError, ImageSizeError;

    /**
     * initialize returns true only when the Save button was pressed, so the file is created only
     * after confirmation.
     */
    public final void save(Path path, ArrayList atoms, ArrayList bonds, ArrayList shapes)
            throws IOException, ImageFormatError {

        OutputSettingsDialog ods = new OutputSettingsDialog(EditorApp.getInstance(), this, false);

        ods.setVisible(true);
        if (!ods.initialize()) {
            return;
        }

        try (BufferedOutputStream buf = new BufferedOutputStream(Files.newOutputStream(path))) {
            write(buf, atoms, bonds, shapes);
        }
    }

    public final void write(BufferedOutputStream OutputStream, ArrayList atoms, ArrayList bonds,
            ArrayList shapes) throws ImageFormatError {
        writeContent(OutputStream, atoms, bonds, shapes);
    }

    protected abstract void writeContent(BufferedOutputStream writer, ArrayList atoms, ArrayList bonds,
            ArrayList shapes) throws ImageFormatError;

    /**
     * Unions the drawing bounds with the label boxes of atoms that need labels, then pads them.
     * Example: bounds at (10,20) sized 100 by 50 with a buffer of 5 give (5,15) sized 110 by 60,
     * or 110 by 80 with the trial flag. When Bounds.compute returns null, the result is an empty
     * rectangle at the origin.
     */
    protected final Rectangle getImageBounds(ArrayList atoms, ArrayList bonds, ArrayList shapes) {
        // the image bounds

        Rectangle2D bounds = Bounds.compute(atoms, bonds, shapes, true);
        // The atoms' labels, as last laid out, reach past their points.
        for (Object atom : atoms)
            if (bounds != null && atom instanceof DrawableAtom && ((DrawableAtom) atom).needsLabel())
                for (Object box : ((DrawableAtom) atom).getTokenList().getBoxes())
                    bounds.add((Rectangle2D) box);
        if (bounds == null) {
            return new Rectangle(0, 0, 0, 0);
        } else {
            return new Rectangle((int) Math.round(bounds.getMinX() - borderBuffer.value),
                    (int) Math.round(bounds.getMinY() - borderBuffer.value),
                    (int) Math.round(bounds.getWidth() + 2 * borderBuffer.value),
                    (int) Math.round(bounds.getHeight() + 2 * borderBuffer.value + (showTrial ? 20 : 0)));
        }
    }

    /**
     * Exceptions are printed and not rethrown, so the result can be partial or empty. toString
     * runs after the try has closed the BufferedWriter, so the buffered text has been flushed into
     * the StringWriter.
     */
    protected static String getMetadataText(ArrayList atoms, ArrayList bonds,
            ArrayList shapes) {
        StringWriter text = new StringWriter();

        DocumentWriter writer = new DocumentWriter();
        try (BufferedWriter bw = new BufferedWriter(text)) {
            writer.writeWithCopies(bw, "metadata", atoms, bonds, shapes, new DocumentProperties());

        } catch (FormatException e) {
            e.printStackTrace();
        } catch (ExportException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Draws the watermark first so that the layers paint over it. The word is scaled to fit the
     * bounds' width and twice its height into the bounds' height; for example, 200 by 100 bounds
     * and 50 by 10 text give min(4, 5) = 4. The caller's transform is saved and restored after
     * each part, so the layers use it unchanged.
     */
    protected final void drawWithWatermark(Graphics2D g, Rectangle imgBounds, ArrayList atoms,
            ArrayList bonds, ArrayList shapes) {
        if (showTrial) {
            GraphicsUtil.setQualityHints(g);

            // draw watermark
            g.setFont(Preferences.font13.deriveFont(Font.ITALIC));
            Dimension trialSize = TextMetrics.DEFAULT.measure(g, "MolSketch", g.getFont());
            AffineTransform at = new AffineTransform(g.getTransform());

            double scale = Math.min(imgBounds.getWidth() / trialSize.getWidth(),
                    imgBounds.getHeight() / (trialSize.getHeight() * 2));
            g.translate(imgBounds.getCenterX(), imgBounds.getCenterY());
            g.scale(scale, scale);
            g.setColor(new Color(220, 220, 220));
            g.drawString("MolSketch", -(float) (trialSize.getWidth() / 2), 0f);
            trialSize = TextMetrics.DEFAULT.measure(g, "Trial", g.getFont());
            g.drawString("Trial", -(float) (trialSize.getWidth() / 2), (float) trialSize.getHeight());

            g.setTransform(new AffineTransform(at));

            // draw watermark URL
            g.setFont(Preferences.font12);
            trialSize = TextMetrics.DEFAULT.measure(g, "www.molsketch.example", g.getFont());
            // The caption fits the width and the 20-unit band that getImageBounds adds below the
            // content, with a 5% margin.
            scale = Math.min(imgBounds.getWidth() / trialSize.getWidth(), 20 / trialSize.getHeight()) * 0.95;
            // The baseline sits on the bottom edge of imgBounds, which places the caption in the
            // band that getImageBounds added.
            g.translate(imgBounds.getCenterX(), imgBounds.getCenterY() + imgBounds.getHeight() / 2);
            g.scale(scale, scale);
            g.setColor(Color.BLACK);
            g.drawString("www.molsketch.example", -(float) (trialSize.getWidth() / 2), 0f);

            g.setTransform(new AffineTransform(at));
        }

        // Layers are painted with the caller's transform, after any watermark.
        GraphicsUtil.paintLayers(g, atoms, shapes);
    }

    public abstract void addSettings(ExportSettingsPanel dialog);

    /**
     * BitmapWriter uses a set image instead of rendering the lists.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public final void setTrial(boolean showTrial) {
        this.showTrial = showTrial;
    }

    public final DocumentWriter getMetadata() {
        return metadata;
    }

    public final ImageShape getImageData() {
        return imageData;
    }
}
