/*
 * Turns a drawing into the content.xml of an OpenDocument drawing package. Each fill on the Drawer
 * is transformed, clipped and handed to addPath, which buffers a draw:path element and records its
 * colour in a list of distinct colours. writeHeader must run first so both buffers start empty.
 * writeTrailer then writes the root element, one graphic style per colour and the buffered paths
 * inside a single page. getManifest and getMetaXml supply the other two package entries.
 */
package unnamed;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a drawing as the content of an OpenDocument drawing: every filled outline becomes a
 * draw:path on one page, with a graphic style for each colour used. Drawing units are points.
 */
public final class OdgGraphicsWriter extends AbstractEmfWriter {

    /**
     * 2.54 cm per inch divided by 72 points per inch; for example, 72 points become 2.54 cm.
     */
    private static final double CM_PER_POINT = 2.54 / 72;
    /**
     * Shared by content.xml and meta.xml, so both roots declare the same prefixes and version.
     */
    private static final String NAMESPACES = " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
            + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\""
            + " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
            + " xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\""
            + " office:version=\"1.2\"";

    /**
     * draw:path elements appended by addPath, written out only in writeTrailer.
     */
    private final StringBuilder paths = new StringBuilder();
    /**
     * Distinct fill colours in first-use order; a colour's index is the number in its style name,
     * as in gr0 or gr1.
     */
    private final ArrayList<Color> colors = new ArrayList<>();

    public OdgGraphicsWriter(Writer out, Rectangle2D bounds) {
        super(out, bounds, 1.0);
    }

    @Override
    public AbstractGraphics2D getDrawer() {
        // Created on first request and then reused, so every fill goes through one drawing state.
        if (drawer == null) {
            drawer = new Drawer(this);
        }
        return drawer;
    }

    /** The page is written whole at the trailer, once the colours it needs are known. */
    @Override
    public void writeHeader() {
        // Clears output left from an earlier drawing, so a reused writer starts empty.
        paths.setLength(0);
        colors.clear();
        headerWritten = true;
    }

    @Override
    public void writeTrailer() {
        // The root is written here rather than in writeHeader, because the styles must come before
        // the body and the colours are known only after drawing.
        write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-content" + NAMESPACES + ">\n<office:automatic-styles>\n");
        for (int i = 0; i < colors.size(); i++) {
            // The colour is written as six hex digits with alpha masked off. Alpha under 255 adds
            // an opacity; for example, alpha 128 gives round(128*100/255) = 50%.
            write("<style:style style:name=\"gr" + i + "\" style:family=\"graphic\"><style:graphic-properties draw:stroke=\"none\" draw:fill=\"solid\" draw:fill-color=\""
                    + String.format("#%06x", colors.get(i).getRGB() & 0xFFFFFF) + "\""
                    + (colors.get(i).getAlpha() < 255 ? " draw:opacity=\"" + Math.round(colors.get(i).getAlpha() * 100 / 255.0) + "%\"" : "")
                    + "/></style:style>\n");
        }
        write("</office:automatic-styles>\n<office:body><office:drawing><draw:page draw:name=\"page1\">\n");
        // Paths appear on the one page in the order they were filled.
        write(paths.toString());
        write("</draw:page></office:drawing></office:body></office:document-content>\n");
    }

    private static String cm(double points) {
        // Locale.US keeps a dot as the decimal separator; for example, 36 points gives "1.2700cm".
        return String.format(Locale.US, "%.4fcm", points * CM_PER_POINT);
    }

    /** Adds the outline, already placed and clipped, filled with the colour. */
    private void addPath(Shape shape, Color color) {
        Rectangle2D box = shape.getBounds2D();
        // A box of zero width or height is dropped before its colour is registered, so it adds
        // neither a path nor a style.
        if (box.isEmpty()) {
            return;
        }
        // Color.equals compares RGB and alpha together, so equal colours share one style.
        int style = colors.indexOf(color);
        if (style < 0) {
            colors.add(color);
            style = colors.size() - 1;
        }
        // path coordinates are hundredths of a point from the shape's corner
        StringBuilder d = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
            int type = i.currentSegment(c);
            // Coordinate pairs carried by the segment: three for cubic, two for quadratic, none
            // for close, and one for move or line.
            int n = type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CLOSE ? 0 : 1;
            // The remaining segment type, close, becomes Z.
            d.append(type == PathIterator.SEG_MOVETO ? "M" : type == PathIterator.SEG_LINETO ? "L" : type == PathIterator.SEG_QUADTO ? "Q"
                    : type == PathIterator.SEG_CUBICTO ? "C" : "Z");
            for (int p = 0; p < n; p++) {
                // Each point is shifted to the box's top-left corner and scaled by 100; for
                // example, a point 1.5 points right of the corner is written as 150.
                d.append(Math.round((c[2 * p] - box.getMinX()) * 100)).append(' ').append(Math.round((c[2 * p + 1] - box.getMinY()) * 100)).append(' ');
            }
        }
        // svg:x and svg:y place the box relative to the drawing bounds, in cm. The viewBox spans
        // the box in hundredths of a point, the same units as the path, so the path fills exactly
        // the given width and height.
        paths.append("<draw:path draw:style-name=\"gr").append(style).append("\" svg:x=\"").append(cm(box.getMinX() - bounds.getMinX()))
                .append("\" svg:y=\"").append(cm(box.getMinY() - bounds.getMinY())).append("\" svg:width=\"").append(cm(box.getWidth()))
                .append("\" svg:height=\"").append(cm(box.getHeight())).append("\" svg:viewBox=\"0 0 ").append(Math.round(box.getWidth() * 100))
                .append(' ').append(Math.round(box.getHeight() * 100)).append("\" svg:d=\"").append(d.toString().trim()).append("\"/>\n");
    }

    /** The manifest of a drawing package holding content.xml and meta.xml. */
    public static String getManifest() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">\n"
                + " <manifest:file-entry manifest:full-path=\"/\" manifest:version=\"1.2\" manifest:media-type=\"application/vnd.oasis.opendocument.graphics\"/>\n"
                + " <manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>\n"
                + " <manifest:file-entry manifest:full-path=\"meta.xml\" manifest:media-type=\"text/xml\"/>\n"
                + "</manifest:manifest>\n";
    }

    /** The package's metadata: the program that wrote it and when. */
    public static String getMetaXml() {
        // The creation time is local time at the call, formatted as date, T, then hours, minutes
        // and seconds, with no time zone.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-meta" + NAMESPACES + "><office:meta>"
                + "<meta:generator>" + ProgramInfo.current.getProductName() + "</meta:generator>"
                + "<meta:creation-date>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()) + "</meta:creation-date>"
                + "</office:meta></office:document-meta>\n";
    }

    /** Fills each shape through the current transform and clip. */
    private static final class Drawer extends AbstractGraphics2D {

        /**
         * Kept typed as this writer so that fill can reach addPath.
         */
        private final OdgGraphicsWriter writer;

        Drawer(OdgGraphicsWriter writer) {
            super(writer);
            this.writer = writer;
        }

        @Override
        public void fill(Shape s) {
            // The shape is moved into drawing coordinates before the intersection, because setClip
            // and clip also store the clip already transformed.
            Area area = new Area(state.transform.createTransformedShape(s));
            if (state.clip != null) {
                area.intersect(new Area(state.clip));
            }
            // The clipped Area itself serves as the outline; addPath walks its path iterator.
            writer.addPath(area, state.foreground);
        }

        @Override
        public void setColor(Color c) {
            // A null colour is ignored, and the previous foreground stays.
            if (c != null) {
                state.foreground = c;
            }
        }

        @Override
        public void setClip(Shape clip) {
            // Null removes the clip; any other shape is stored transformed, matching fill.
            state.setClip(clip == null ? null : state.transform.createTransformedShape(clip));
        }

        @Override
        public void clip(Shape s) {
            // Intersecting with the existing clip means that successive clip calls can only narrow
            // the region.
            Area area = new Area(state.transform.createTransformedShape(s));
            if (state.clip != null) {
                area.intersect(new Area(state.clip));
            }
            state.setClip(area);
        }

        @Override
        public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        }
    }
}
