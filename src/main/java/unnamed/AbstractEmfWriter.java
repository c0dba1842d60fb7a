package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the vector picture writers (EMF, PICT and PostScript). It holds the drawing state that
 * its graphics draws with, maps drawing coordinates to device units, and writes numbers, bytes and
 * text to the output: binary numbers go to the record buffer when there is one, else to the
 * stream, as hexadecimal text when hex output is on.
 */
public abstract class AbstractEmfWriter {

    private final OutputStream out;
    private final Writer textOut;
    protected final Rectangle2D bounds;
    /** Device units per drawing unit. */
    protected final double scale;
    protected GrowableBuffer buffer;
    protected AbstractGraphics2D graphics;
    protected AbstractGraphics2D drawer;

    protected int recordCount;
    protected int handleCount;
    protected int byteCount;
    private boolean hexOutput;
    protected int resolution = 72;

    protected boolean headerWritten;
    protected final Map headerComments = new LinkedHashMap();

    protected Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    protected Stroke stroke = new BasicStroke();
    protected RenderingHints renderingHints = new RenderingHints(null);
    protected AffineTransform transform = new AffineTransform();
    protected Shape clip;
    private Shape clipShape;
    protected Color foreground = Color.BLACK;
    protected Color background = Color.WHITE;
    protected Point2D origin = new Point2D.Double();
    /** How far curves may stray from the lines that replace them, in drawing units. */
    protected double flatness = 0.1;

    public AbstractEmfWriter(OutputStream out, Rectangle2D bounds, double scale) {
        this.out = out;
        this.textOut = null;
        this.bounds = bounds;
        this.scale = scale;
    }

    public AbstractEmfWriter(Writer out, Rectangle2D bounds, double scale) {
        this.out = null;
        this.textOut = out;
        this.bounds = bounds;
        this.scale = scale;
    }

    /** The graphics that draws into this picture; one per writer. */
    public abstract AbstractGraphics2D getDrawer();

    /** Starts the picture; by default it draws the frame. */
    public void writeHeader() {
        drawFrame();
    }

    /** Ends the picture; by default it finishes the document. */
    public void writeTrailer() {
        startDocument();
    }

    /** Writes the frame records that open a picture. */
    public void drawFrame() {
    }

    /** Writes out what has been drawn. */
    public void startDocument() {
    }

    public final void countRecord() {
        recordCount++;
    }

    public final void countHandle() {
        handleCount++;
    }

    public final void setHexOutput(boolean hexOutput) {
        this.hexOutput = hexOutput;
    }

    public final void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public final Map getHeaderComments() {
        return headerComments;
    }

    /** Writes text to a text output, or its bytes to a binary one. */
    public final void write(String text) {
        try {
            if (textOut != null) {
                textOut.write(text);
            } else {
                writeBytes(text.getBytes("ISO-8859-1"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void writeBytes(byte[] bytes) {
        byteCount += bytes.length;
        if (buffer != null) {
            buffer.write(bytes);
            return;
        }
        try {
            if (textOut != null) {
                textOut.write(ByteFormatter.format(bytes).toLowerCase());
            } else {
                out.write(hexOutput ? ByteFormatter.format(bytes).toLowerCase().getBytes("ISO-8859-1") : bytes);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the value in the given number of bytes, least significant first when littleEndian
     * is set, else most significant first.
     */
    public final void writeValue(int value, int bytes, boolean littleEndian) {
        byte[] data = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            data[littleEndian ? i : bytes - 1 - i] = (byte) (value >> (8 * i));
        }
        writeBytes(data);
    }

    public final void writeNumber(int value, int bytes, boolean littleEndian) {
        writeValue(value, bytes, littleEndian);
    }

    public final void writeNumber(float value, int bytes, boolean littleEndian) {
        writeValue(Math.round(value), bytes, littleEndian);
    }

    public final void writeNumber(double value, int bytes, boolean littleEndian) {
        writeValue((int) Math.round(value), bytes, littleEndian);
    }

    /** Writes the first length bytes of the record buffer to the output. */
    public final void writeBuffer(int length) {
        byte[] data = new byte[length];
        System.arraycopy(buffer.buffer.array(), 0, data, 0, length);
        GrowableBuffer records = buffer;
        buffer = null;
        writeBytes(data);
        buffer = records;
        flush();
    }

    private void flush() {
        try {
            if (textOut != null) {
                textOut.flush();
            } else {
                out.flush();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final AffineTransform getCurrentTransform() {
        return transform;
    }

    /** The drawing point in device units: through the current transform, then scaled. */
    public final Point2D transform(double x, double y) {
        return transform(transform.transform(new Point2D.Double(x, y), null));
    }

    /** Scales a point that the current transform has already placed. */
    public Point2D transform(Point2D point) {
        point.setLocation(point.getX() * scale, point.getY() * scale);
        return point;
    }

    /** The point in device units with y turned upwards inside the bounds, as PostScript has it. */
    public final Point2D toDevice(double x, double y) {
        Point2D p = transform(x, y);
        p.setLocation(p.getX(), (bounds.getMinY() + bounds.getMaxY()) * scale - p.getY());
        return p;
    }

    public final Point2D toDevice(float x, float y) {
        return toDevice((double) x, (double) y);
    }

    /** The clip in device space, or null for none. */
    public void setClip(Shape clip) {
        this.clip = clip == null ? null : new Area(clip);
    }

    public final void setClip(Area clip) {
        this.clip = clip;
    }

    /** The clip as the caller gave it, before any transform. */
    public final Shape getClipShape() {
        return clipShape;
    }

    public final void setClipShape(Area clipShape) {
        this.clipShape = clipShape;
    }

    /** The smallest rectangle holding the points. */
    public static Rectangle2D getBounds(Point2D[] points) {
        Rectangle2D.Double r = new Rectangle2D.Double(points[0].getX(), points[0].getY(), 0, 0);
        for (Point2D p : points) {
            r.add(p);
        }
        return r;
    }
}
