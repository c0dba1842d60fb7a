/*
 * Shows a bitmap inside the shape's box, drawing a placeholder when loading failed or no image is
 * set. The image is scaled once into a cached copy whose size equals the rounded frame size,
 * rebuilt at paint time when that size changes or after clearScaledImage. The failed flag and the
 * image URL are stored as shape attributes, and getPathPoints returns null so the base class gives
 * the image eight box handles.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public class ImageShape extends EditableShape {

    /**
     * The failed flag and the URL are added to attributes in the constructor.
     */
    protected final BooleanSetting failedFlag = new BooleanSetting(false, "failed", "im1");
    private StringSetting imageUrl = new StringSetting("", "url", false, "im2");
    private BufferedImage image;
    private BufferedImage scaledImage;
    protected boolean pdf = false;

    public final boolean isPdf() {
        return this.pdf;
    }

    public ImageShape(Point2f startingPoint, Point2f endingPoint) {
        this(startingPoint, endingPoint, ShapeType.IMAGE);
    }

    public ImageShape(Point2f startingPoint, Point2f endingPoint, ShapeType shapeType) {
        super(startingPoint, endingPoint, shapeType);
        this.attributes.add(this.failedFlag);
        this.attributes.add(this.imageUrl);
        // Images start without a border line.
        this.drawBorder.value = false;
    }

    protected final void paintPlaceholder(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.draw(new Rectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height));
        // An empty URL and the literal text "null" each get their own fixed message; any other URL
        // is drawn next to a red cross.
        if (this.imageUrl.value.length() == 0) {
            g.setFont(Preferences.font11);
            g.drawString("Embedded " + this.getDisplayName() + " Failure", this.frame.minX + 5.0f, this.frame.minY + 15.0f);
            return;
        }
        if (this.imageUrl.value.equals("null")) {
            g.setFont(Preferences.font11);
            g.drawString("Pasted Image was to Large to be Embedded", this.frame.minX + 5.0f, this.frame.minY + 15.0f);
            return;
        }
        g.setFont(Preferences.font12);
        // The text is pushed right and down by the image's width and height when an image exists,
        // and the 10 by 10 cross sits just left of the text baseline.
        float top = this.frame.minY + 12.0f + (float)(this.image == null ? 0 : this.image.getHeight());
        g.drawString(this.imageUrl.value, this.frame.minX + 15.0f + (float)(this.image == null ? 0 : this.image.getWidth()), top);
        g.setStroke(new BasicStroke(1.0f));
        g.setColor(Preferences.colorError.value);
        g.draw(new Line2D.Float(this.frame.minX + 3.0f, top - 9.0f, this.frame.minX + 13.0f, top + 1.0f));
        g.draw(new Line2D.Float(this.frame.minX + 3.0f, top + 1.0f, this.frame.minX + 13.0f, top - 9.0f));
    }

    @Override
    public void paintShape(Graphics2D g) {
        // A failed flag takes precedence over a loaded image.
        if (this.failedFlag.value || this.image == null) {
            this.paintPlaceholder(g);
            return;
        }
        if (this.scaledImage == null || this.scaledImage.getWidth() != Math.round(this.frame.width) || this.scaledImage.getHeight() != Math.round(this.frame.height)) {
            this.scaledImage = ImageUtil.createSimilarImage(this.image, Math.round(this.frame.width), Math.round(this.frame.height));
            Graphics2D miniCanvas = (Graphics2D)this.scaledImage.getGraphics();
            GraphicsUtil.applyRenderingHints(miniCanvas);
            // Setting value 3 uses bicubic scaling through ImageFactory; any other value lets
            // drawImage scale straight into the cache.
            if (Preferences.imageScaleAlgorithm.value == 3) {
                BufferedImage scaled = ImageFactory.scaleImage(this.image, Math.round(this.frame.width), Math.round(this.frame.height), RenderingHints.VALUE_INTERPOLATION_BICUBIC, true);
                miniCanvas.drawImage(scaled, 0, 0, null);
            } else {
                miniCanvas.drawImage(this.image, 0, 0, Math.round(this.frame.width), Math.round(this.frame.height), null);
            }
            miniCanvas.dispose();
        }
        // The border rectangle sits one unit outside the frame, so the shadow and the border line
        // enclose the image; both are drawn before it.
        Rectangle2D.Float border = new Rectangle2D.Float(this.frame.minX - 1.0f, this.frame.minY - 1.0f, this.frame.width + 2.0f, this.frame.height + 2.0f);
        if (this.shadowEnabled.value) {
            GraphicsUtil.drawDropShadow(g, border, this.shadowTranslation.value, this.shadowAngle.value, this.shadowOpacity.value, getShadowColor());
        }
        if (this.borderColor.value != null && this.drawBorder.value) {
            g.setStroke(this.createStroke());
            g.setColor(this.borderColor.value);
            g.draw(border);
        }
        g.drawImage(this.scaledImage, Math.round(this.frame.minX), Math.round(this.frame.minY), null);
    }

    public final void clearScaledImage() {
        // Forces the next paint to rebuild the scaled copy.
        this.scaledImage = null;
    }

    public ImageShape copyImage() {
        ImageShape image = new ImageShape(new Point2f(this.startPoint), new Point2f(this.endPoint));
        applyTo(image);
        // The copy shares the same image objects as this shape, while its points are new.
        image.image = this.image;
        image.scaledImage = this.scaledImage;
        return image;
    }

    public final boolean isFailed() {
        return this.failedFlag.value;
    }

    public final BufferedImage getImage() {
        return this.image;
    }

    public final String getImageUrl() {
        return this.imageUrl.value;
    }

    public final void fitToImage() {
        if (this.image == null) {
            return;
        }
        // Keeps the top-left corner of the normalised box and sizes it to the image's pixels;
        // example: start (50,40), end (10,20) and a 30 by 15 image give start (10,20) and end
        // (40,35).
        float smallestX = Math.min(this.endPoint.x, this.startPoint.x);
        float smallestY = Math.min(this.endPoint.y, this.startPoint.y);
        this.startPoint.set(smallestX, smallestY);
        this.endPoint.set(smallestX + (float)this.image.getWidth(), smallestY + (float)this.image.getHeight());
    }

    public final void setImage(Image newImage, String imageUrlString) {
        // A null image is ignored, keeping the previous image and URL.
        if (newImage == null) {
            return;
        }
        BufferedImage bufferedImage = newImage instanceof BufferedImage ? (BufferedImage)newImage : ImageFactory.toBufferedImage(newImage);
        // The image is converted to a BufferedImage if needed, then to a form compatible with the
        // main window's screen.
        this.image = ImageUtil.toScreenCompatible(bufferedImage, EditorApp.getInstance().getWindows().getMainFrame());
        this.imageUrl.value = imageUrlString;
    }

    public final void setImageUrl(String newImageUrl) {
        this.imageUrl.value = newImageUrl;
    }

    @Override
    public final ArrayList getPathPoints() {
        return null;
    }

    @Override
    public final void addOptions(PreferencesPanel pane, EditorApp mainApp, UnitField unitField) {
    }

    @Override
    public String getDisplayName() {
        return "Image";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.IMAGE;
    }

    @Override
    public DrawableObject copyDrawable() {
        return this.copyImage();
    }

    @Override
    public ChemEntity copy() {
        return this.copyImage();
    }
}
