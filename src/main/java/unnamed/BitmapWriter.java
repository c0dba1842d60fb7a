/*
 * Exports either a captured view or the drawing itself as a bitmap file. Both save paths first
 * show OutputSettingsDialog. writeTo then takes a ready image (a view capture or one given to
 * setImage) or renders the atoms, bonds and shapes itself. Next it flattens the image onto a
 * background when the color space or transparency choice requires it, lets the subclass adjust it,
 * and encodes it with Commons Imaging or an ImageIO writer. readBitmap goes the other way and
 * decodes a stream into imageData. The four settings come from duplicate() on the preference
 * settings and join the inherited settings list, so the dialog can edit them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;
import javax.vecmath.Point2f;

import org.apache.commons.imaging.ImageFormats;
import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;

import lombok.SneakyThrows;

public abstract class BitmapWriter extends OutputWriter {

    /**
     * The dialog offers this only when showResolution is true; within this class it is only set,
     * through setResolution.
     */
    protected final IntegerSetting resolution = Preferences.imageBitmapResolution.duplicate();
    /**
     * Holds a BufferedImage type constant; the dialog offers TYPE_INT_RGB, TYPE_BYTE_GRAY and
     * TYPE_BYTE_BINARY. Any value other than TYPE_INT_RGB makes writeTo redraw the image over
     * white.
     */
    protected final IntegerSetting colorSpace = Preferences.imagesBitmapColorSpace.duplicate();
    /**
     * Multiplies both the panel size in writeScaledImage and the drawing bounds in renderScaled;
     * for example, 2.0 on a 400 by 300 panel asks for an 800 by 600 capture.
     */
    protected final FloatSetting scale = Preferences.imageBitmapScale.duplicate();
    /**
     * When false, captureImage gets true as its third argument and writeTo flattens the image onto
     * backgroundColor.
     */
    protected final BooleanSetting transparency = Preferences.imageBitmapTransparency.duplicate();

    /**
     * The Commons Imaging format; when it is null, the Imaging branch of writeTo throws
     * ImageFormatError instead of encoding.
     */
    private ImageFormats formatOptions;

    /**
     * Gates both the transparency checkbox in the dialog and whether writeTo may keep alpha; the
     * field starts false unless a subclass sets it.
     */
    protected boolean showTransparency;
    protected boolean showResolution;
    /**
     * When true, writeTo takes the Commons Imaging branch even for formats that report ImageIO
     * support.
     */
    protected boolean useImageIO;

    public BitmapWriter(ImageFormat format, ImageFormats formatOptions) {
        super(format);
        this.formatOptions = formatOptions;

        settings.add(resolution);
        settings.add(scale);
        settings.add(colorSpace);
        settings.add(transparency);
    }

    /**
     * Sizes the capture from the panel, rejects sizes above the graphics texture limit, and hands
     * the capture to writeTo. Example: a 500 by 400 panel at scale 1.5 gives 750 by 600, which
     * needs glMaxTextureSize of at least 750. On either failure it shows an error dialog and
     * returns without writing, so the file that save opened stays empty.
     */
    private void writeScaledImage(BufferedOutputStream buffer, MolecularViewPanel host) {
        int width = Math.round(host.getWidth() * scale.value);
        int height = Math.round(host.getHeight() * scale.value);

        if (width <= VersionsAction.glMaxTextureSize && height <= VersionsAction.glMaxTextureSize) {

            // The third argument is the inverse of the transparency setting.
            image = host.captureImage(width, height, !transparency.value);
            if (image == null) {
                DialogMessage message = new DialogMessage("Image Render Fail", "MolSketch was unable to save your image. Please enable Compatibility Mode and try again. This option is found in the Preferences window, under the Files tab in the Images section.");
                Project.getInstance().getViewHost();
                new MessageDialog(MessageType.ERROR, message, null, null).initialize();
                // abort
                return;
            }
            // The flatten step in writeTo uses backgroundColor, so it is refreshed from the
            // current registry value just before writing.
            backgroundColor = SettingsRegistry.colorBackground.value;

            // The lists can be null here because image is already set, so renderScaled is never
            // reached.
            writeTo(buffer, null, null, null);
        } else {
            DialogMessage message = new DialogMessage("Image to Large", "This image has a resolution of " + width + "px by " + height + "px. Your graphics card has a maximum texture size of " + VersionsAction.glMaxTextureSize + "px and this image cannot be created. Please choose a smaller output scale.");
            Project.getInstance().getViewHost();
            new MessageDialog(MessageType.ERROR, message, null, null).initialize();
        }
    }

    /**
     * initialize returns true only when the Save button was pressed, so closing the dialog any
     * other way returns before the file is created.
     */
    public final void save(Path path, MolecularViewPanel host) throws IOException {

        OutputSettingsDialog ods = new OutputSettingsDialog(Project.getInstance(), this, true);
        ods.setVisible(true);
        if (!ods.initialize()) {
            return;
        }

        // The stream is closed even when writing throws.
        try (BufferedOutputStream buf = new BufferedOutputStream(Files.newOutputStream(path))) {
            writeScaledImage(buf, host);

        }
    }

    /**
     * SneakyThrows lets checked exceptions such as IOException escape although the signature
     * declares none.
     */
    @SneakyThrows
    protected final void writeTo(BufferedOutputStream writer, ArrayList atoms, ArrayList bonds, ArrayList shapes) {

        // render the image
        BufferedImage img = (image == null ? renderScaled(atoms, bonds, shapes, scale.value) : image);

        // check for incompatible color space
        if (colorSpace.value != BufferedImage.TYPE_INT_RGB) {

            // A grayscale or monochrome image is always drawn over white, whatever the
            // transparency setting, because these types have no alpha. The fill starts 5 pixels
            // outside the image on every side, so it covers the whole area.
            BufferedImage no = new BufferedImage(img.getWidth(), img.getHeight(), colorSpace.value);
            Graphics g = no.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(-5, -5, img.getWidth() + 10, img.getHeight() + 10);
            g.drawImage(img, 0, 0, null);
            g.dispose();

            img = no;
        } else if (!showTransparency || !transparency.value) {
            // An RGB image keeps its alpha only when showTransparency and the transparency setting
            // are both true; in every other case it is flattened onto backgroundColor.
            BufferedImage no = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = no.getGraphics();
            g.setColor(backgroundColor);
            g.fillRect(-5, -5, img.getWidth() + 10, img.getHeight() + 10);
            g.drawImage(img, 0, 0, null);
            g.dispose();

            img = no;
        }

        // The hook runs after flattening, so subclasses see the final image type.
        prepareImage(img);
        // The try closes the caller's stream when encoding ends or fails.
        try (BufferedOutputStream output = writer) {

            // Commons Imaging is used when useImageIO is set or the format lacks ImageIO support;
            // otherwise the ImageIO branch runs.
            if (useImageIO || !format.supportsImageIO()) {
                if ((formatOptions) == null) {
                    throw new ImageFormatError(format);
                }

                writeImaging(img, output);

            } else {
                boolean written = false;

                // The writers are looked up by the format's default extension. A writer is used
                // only if its default metadata for this image type is writable and supports the
                // standard format.
                Iterator iws = ImageIO.getImageWritersBySuffix(format.getFileType().getDefaultExtension());
                while (iws.hasNext()) {
                    ImageWriter iw = (ImageWriter) iws.next();
                    ImageWriteParam iwp = iw.getDefaultWriteParam();

                    IIOMetadata im = iw.getDefaultImageMetadata(ImageTypeSpecifier.createFromBufferedImageType(img.getType()), iwp);
                    if (im.isReadOnly() || !im.isStandardMetadataFormatSupported()) {
                        continue;
                    }

                    written = true;

                    // The subclass edits the chosen writer's metadata before the image is written
                    // with it.
                    prepareMetadata(im);

                    try (ImageOutputStream ios = ImageIO.createImageOutputStream(writer)) {
                        iw.setOutput(ios);

                        iw.write(im, new IIOImage(img, null, im), iwp);
                    }
                    // only the first suitable writer is used
                    break;
                }

                // If no writer had suitable metadata, plain ImageIO.write encodes the image
                // without metadata hooks.
                if (!written) {
                    ImageIO.write(img, format.getFileType().getDefaultExtension(), writer);
                }
            }
        } catch (ImageWriteException e) {
            // A Commons Imaging encoding failure reaches callers as ImageFormatError for this
            // format.
            throw new ImageFormatError(format);
        }
    }

    /** Encodes through Commons Imaging; a format that it can't write encodes itself here. */
    protected void writeImaging(BufferedImage img, OutputStream output) throws ImageWriteException, IOException {
        // The parameters come from the subclass; BmpWriter passes null.
        Imaging.writeImage(img, output, formatOptions, getImagingParams());
    }

    protected abstract void prepareImage(BufferedImage image);

    /**
     * Read only by writeImaging, so it matters only on the Commons Imaging branch.
     */
    protected abstract HashMap getImagingParams();

    protected abstract void prepareMetadata(IIOMetadata im) throws IIOInvalidTreeException;

    /**
     * Decodes with ImageIO first. The mark lets the stream rewind so Commons Imaging can try the
     * same bytes when ImageIO returns null. A Commons Imaging read failure becomes ImageReadError,
     * running out of memory becomes ImageSizeError, and an IOException is printed and then ends in
     * the ImageReadError below.
     */
    @SneakyThrows
    protected final void readBitmap(BufferedInputStream in, String path, String fileName) {
        in.mark(in.available());
        BufferedImage img = ImageIO.read(in);
        if (img == null) {
            try {
                in.reset();
                img = Imaging.getBufferedImage(in);
            } catch (ImageReadException e) {
                throw new ImageReadError(fileName);
            } catch (OutOfMemoryError e) {
                throw new ImageSizeError();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (img == null) {
            // When both decoders yield no image, this throws ImageReadError.
            throw new ImageReadError(fileName);
        }
        // The shape spans the image's pixel size from the origin; a 640 by 480 image gives corners
        // (0,0) and (640,480).
        imageData = new ImageShape(new Point2f(0, 0), new Point2f(img.getWidth(), img.getHeight()));
        imageData.setImage(img, path);
    }

    /**
     * Renders at scale 1.0 (or reuses the set image) and returns an RGB copy flattened onto
     * backgroundColor.
     */
    @SuppressWarnings("unused")
    public final BufferedImage renderImage(ArrayList atoms, ArrayList bonds, ArrayList shapes, float scale, boolean transparency) {

        BufferedImage tmp = renderScaled(atoms, bonds, shapes, 1.0F);

        BufferedImage result = new BufferedImage(tmp.getWidth(), tmp.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = result.getGraphics();
        g.setColor(backgroundColor);
        g.fillRect(-5, -5, tmp.getWidth() + 10, tmp.getHeight() + 10);
        g.drawImage(tmp, 0, 0, null);
        g.dispose();

        return result;
    }

    /**
     * Returns the set image when there is one. Otherwise it sizes an ARGB canvas from the padded
     * bounds times scale; for example, 200 by 100 bounds at scale 2 give 400 by 200.
     */
    private BufferedImage renderScaled(ArrayList atoms, ArrayList bonds, ArrayList shapes, float scale) {
        if (image != null) {
            return image;
        }
        // the image bounds

        Rectangle imgBounds = getImageBounds(atoms, bonds, shapes);

        BufferedImage tmp = new BufferedImage(Math.round(imgBounds.width * scale), Math.round(imgBounds.height * scale), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) tmp.getGraphics();
        // Scaling comes before the translate, so the translation is in drawing units and the
        // bounds' corner lands at pixel (0,0).
        g.scale(scale, scale);

        // move the bounds' corner to the origin
        g.translate(-imgBounds.getMinX(), -imgBounds.getMinY());

        drawWithWatermark(g, imgBounds, atoms, bonds, shapes);

        g.dispose();
        return tmp;
    }

    public final void setOpaque(boolean transparency) {
        this.transparency.value = false;
    }

    public final void setScale(float scale) {
        this.scale.value = scale;
    }

    public final void setResolution(int resolution) {
        this.resolution.value = resolution;
    }

    /**
     * Once an image is set, writeTo and renderScaled use it instead of rendering the lists.
     */
    @Override
    public final void setImage(BufferedImage image) {
        this.image = image;
    }
}
