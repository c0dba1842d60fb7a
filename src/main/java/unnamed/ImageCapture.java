/*
 * Produces raster images from SVG resources, Swing components, arbitrary AWT images and pages of
 * atoms, bonds and arrows, and draws small 20-unit icons. The SVG icon, the drawn icons and
 * captureComponent multiply logical sizes by Environment.screenScale, and the icons are returned
 * wrapped in ScaledIcon. scaleImage resizes either in one pass or by repeated halving. findCycles
 * searches the bond graph breadth-first for rings through a start atom.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.vecmath.Point2f;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.ext.awt.RenderingHintsKeyExt;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

public class ImageCapture
{
    public static ScaledIcon renderSvgIcon(final String resource,
            int width, int height)
    {
        // Logical size is converted to device pixels; for example, 16x16 at a screen scale of 2.0
        // is rasterized at 32x32.
        if (Environment.screenScale != 1.0)
        {
            width = (int) Math.round(width * Environment.screenScale);
            height = (int) Math.round(height * Environment.screenScale);
        }
        final BufferedImage b = rasterizeSvg(resource, width, height);
        final ScaledIcon i = new ScaledIcon(b);
        return i;
    }

    private static BufferedImage rasterizeSvg(final String resource,
            final int w, final int h)
    {
        // The try-with-resources block closes the resource stream. On an IOException the trace is
        // printed and the method returns null.
        try (final InputStream is = FileUtil.getResourceStream(resource))
        {
            // open image
            final String parser = XMLResourceDescriptor.getXMLParserClassName();
            final SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
            final SVGDocument document = factory.createSVGDocument("file:", is);

            // render to image
            final UserAgentAdapter agent = new UserAgentAdapter();
            final DocumentLoader loader = new DocumentLoader(agent);
            final BridgeContext ctx = new BridgeContext(agent, loader);
            // STATIC tells Batik the document will not change, so no dynamic support is set up
            // before the graphics tree is built.
            ctx.setDynamicState(BridgeContext.STATIC);
            final GVTBuilder gvt = new GVTBuilder();
            final GraphicsNode gn = gvt.build(ctx, document);
            // The bounds of the built graphics tree drive both the fit scale and the centring
            // below.
            final Rectangle2D bounds = gn.getBounds();

            final BufferedImage bimg = ImageFactory.createArgbImage(w, h);
            final Graphics2D g = (Graphics2D) bimg.getGraphics();
            GraphicsUtil.setQualityHints(g);
            // Batik's buffered-image hint gives its renderer a weak reference to the image being
            // drawn into.
            g.setRenderingHint(RenderingHintsKeyExt.KEY_BUFFERED_IMAGE,
                    new WeakReference<>(bimg));

            // fit size
            double scaleFactor = Math.min((w / bounds.getWidth()) * .95, (h
                    / bounds.getHeight())
                    * .95);
            // center
            g.translate(w / 2, h / 2);
            // resize
            g.scale(scaleFactor, scaleFactor);
            // center original
            g.translate(-bounds.getCenterX(), -bounds.getCenterY());

            // The three transforms above act on drawing in reverse order: the SVG centre moves to
            // the origin, is scaled, then moves to the image centre. Example: bounds of 100x50
            // fitted into 32x32 give min(0.32, 0.64) x 0.95 = 0.304, so the wider side fills 95%
            // and the aspect ratio is kept.
            gn.paint(g);
            g.dispose();
            return bimg;
        }
        catch (final IOException e1)
        {
            e1.printStackTrace();
        }
        return null;
    }

    public static BufferedImage captureComponent(final Component source)
    {
        // Example: a 200x100 component at screen scale 1.5 gives a 300x150 image, and the graphics
        // scale makes the component paint across all of it.
        final Dimension d = source.getSize();
        final BufferedImage image = ImageFactory.createArgbImage(
                (int) Math.round(d.width * Environment.screenScale),
                (int) Math.round(d.height * Environment.screenScale));
        final Graphics2D g2 = image.createGraphics();
        g2.scale(Environment.screenScale, Environment.screenScale);
        source.paint(g2);
        g2.dispose();
        return image;
    }

    public static BufferedImage captureComponentUnscaled(
            final Component source, final double screenScale)
    {
        // The image matches the component's logical size, and the component paints with no extra
        // scale.
        final Dimension d = source.getSize();
        final BufferedImage image = ImageFactory.createArgbImage(
                d.width, d.height);
        final Graphics g = image.createGraphics();
        source.paint(g);
        g.dispose();
        return image;
    }

    public static BufferedImage toBufferedImage(final Image image)
    {
        if (image == null)
            return null;

        if (image instanceof BufferedImage)
            return (BufferedImage) image;

        // Passing the image through ImageIcon waits for it to finish loading, so getWidth(null)
        // and getHeight(null) below report real sizes rather than -1.
        final Image source = new ImageIcon(image).getImage();

        BufferedImage bimage = null;
        final boolean alpha = hasAlphaChannel(source);
        if (alpha)
            bimage = ImageFactory.createArgbImage(source.getWidth(null),
                    source.getHeight(null));
        else
            bimage = ImageFactory.createRgbImage(source.getWidth(null),
                    source.getHeight(null));

        // If the factory returns null, a plain BufferedImage of the matching RGB or ARGB type is
        // made instead.
        if (bimage == null)
        {
            int imageType = BufferedImage.TYPE_INT_RGB;
            if (alpha)
                imageType = BufferedImage.TYPE_INT_ARGB;

            bimage = new BufferedImage(source.getWidth(null),
                    source.getHeight(null), imageType);
        }

        final Graphics g = bimage.createGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();

        return bimage;
    }

    /**
     * Renders atoms, bonds and arrows to an image framed by the border buffer on every side. Each
     * molecule is laid out only once, however many atoms share it.
     */
    public static BufferedImage renderPage(final ArrayList atoms,
            final ArrayList bonds, final ArrayList arrows, final double zoom,
            final boolean alpha)
    {
        final ArrayList groups2 = new ArrayList();
        for (int i = 0; i < atoms.size(); i++)
        {
            final Atom3 a3 = (Atom3) atoms.get(i);
            if (groups2.contains(a3.getModel()))
                continue;

            groups2.add(a3.getModel());
            a3.getModel().layout();
        }
        // Labels are laid out after every model has been laid out, and before Bounds.compute
        // measures the page.
        final LabelManager transform = new LabelManager(atoms, bonds);
        transform.getLabelLayouter().layoutLabels();

        Rectangle2D bounds = Bounds.compute(atoms, bonds,
                arrows, true);
        // A null result is replaced by an empty rectangle at the origin, so the page is sized by
        // the border alone.
        if (bounds == null)
            bounds = new Rectangle2D.Float();
        // Shifting left by one doubles the border buffer, adding it on both sides; bounds 200 wide
        // with a buffer of 10 give 220.
        int width = (int) Math.round(bounds.getWidth()
                + (Settings.imageBorderBuffer.value << 1));
        int height = (int) Math.round(bounds.getHeight()
                + (Settings.imageBorderBuffer.value << 1));

        // A non-positive size can occur only when the bounds plus the doubled buffer round to zero
        // or less; it then falls back to 612 by 792.
        if (width <= 0)
            width = 612;
        if (height <= 0)
            height = 792;

        // Zoom is applied after the fallback, so a width of 220 at zoom 2.0 becomes 440.
        if (zoom != 1.0)
        {
            width = (int) Math.round(width * zoom);
            height = (int) Math.round(height * zoom);
        }

        final BufferedImage image = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g2 = (Graphics2D) image.getGraphics();
        g2.scale(zoom, zoom);
        // After scaling, this translation maps the point one buffer left of and above the bounds
        // to the image origin, so the drawing sits inside the border.
        g2.translate(-(bounds.getMinX() - Settings.imageBorderBuffer.value),
                -(bounds.getMinY() - Settings.imageBorderBuffer.value));
        // With alpha requested the background stays transparent; otherwise the configured
        // background colour, when set, fills the page.
        if (!alpha)
        {
            if (Settings.colorBackground.value != null)
            {
                g2.setColor(Settings.colorBackground.value);

                // The fill works in the translated drawing space: it starts 5 units beyond the
                // top-left corner and is 10 units larger than the unzoomed page in each direction.
                g2.fillRect(
                        (int) Math.round(bounds.getMinX()
                                - Settings.imageBorderBuffer.value - 5.0),
                        (int) Math.round(bounds.getMinY()
                                - Settings.imageBorderBuffer.value - 5.0),
                        (int) Math.round(width / zoom) + 10,
                        (int) Math.round(height / zoom) + 10);
            }
        }

        GraphicsUtil.paintLayers(g2, atoms, arrows);
        g2.dispose();
        return image;
    }

    /**
     * When progressive is on and the source is larger than the target in both dimensions, each
     * pass halves the image with bilinear interpolation until it reaches the target. Otherwise a
     * single pass draws it at the target size with the given hint. Opaque sources scale into RGB
     * images and all others into ARGB. Example: 800x600 to 100x100 passes through 400x300, 200x150
     * and 100x100, with the height clamped from 75.
     */
    public static BufferedImage scaleImage(final BufferedImage sournce,
            final int width, final int height, Object hint,
            boolean progressive)
    {
        final boolean highQuality = sournce.getTransparency() == Transparency.OPAQUE;

        if (sournce.getWidth() <= width || sournce.getHeight() <= height)
            // disable progressive scaling if we are making the image
            // larger.
            progressive = false;

        BufferedImage image = sournce;
        BufferedImage scaledImage = null;
        Graphics2D scaledGraphics = null;
        int w = image.getWidth();
        int h = image.getHeight();
        // Non-opaque sources get a fresh target on each pass, so a pass never draws a translucent
        // image onto its own earlier pixels. Opaque sources reuse the first target and draw each
        // smaller pass into its top-left corner.
        final boolean oldImageCreateNew = sournce.getTransparency() != Transparency.OPAQUE;
        // use different w/h if we are using progressive scaling.
        int prevW;
        int prevH;
        if (progressive)
        {
            prevW = sournce.getWidth();
            prevH = sournce.getHeight();
            // force bilinear for progressive
            hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
        }
        else
        {
            prevW = width;
            prevH = height;
        }

        do
        {
            // Halving is clamped at the target, and progressive runs start above it, so the loop
            // ends exactly at width by height.
            if (progressive && prevW > width)
            {
                prevW /= 2;
                if (prevW < width)
                    prevW = width;
            }
            if (progressive && prevH > height)
            {
                prevH /= 2;
                if (prevH < height)
                    prevH = height;
            }

            if (scaledImage == null || oldImageCreateNew) // create the
                // target image
            {
                if (highQuality)
                    scaledImage = ImageFactory.createRgbImage(prevW, prevH);
                else
                    scaledImage = ImageFactory.createArgbImage(prevW, prevH);
                if (scaledGraphics != null)
                    scaledGraphics.dispose();
                scaledGraphics = scaledImage.createGraphics();
            }

            scaledGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    hint);
            scaledGraphics.drawImage(image, 0, 0, prevW, prevH, 0, 0, w, h,
                    null);

            // The image just drawn becomes the source of the next pass, which reads only its
            // top-left prevW by prevH region.
            w = prevW;
            h = prevH;
            image = scaledImage;

        }
        while (prevW != width || prevH != height);

        scaledGraphics.dispose();

        // A reused opaque target keeps the first pass's size, so the result is copied into an
        // image of exactly the requested size. For example, 800x600 to 100x100 leaves the result
        // in the corner of a 400x300 buffer.
        if (width != image.getWidth() || height != image.getHeight())
        {
            if (highQuality)
                scaledImage = ImageFactory.createRgbImage(width, height);
            else
                scaledImage = ImageFactory.createArgbImage(width, height);
            scaledGraphics = scaledImage.createGraphics();
            scaledGraphics.drawImage(image, 0, 0, null);
            scaledGraphics.dispose();
            image = scaledImage;
        }

        return image;
    }

    private static boolean hasAlphaChannel(final Image img)
    {
        if (img instanceof BufferedImage)
        {
            final BufferedImage bimg = (BufferedImage) img;
            return bimg.getColorModel().hasAlpha();
        }
        // Grabbing one pixel is enough for PixelGrabber to report the image's colour model.
        final PixelGrabber pg = new PixelGrabber(img, 0, 0, 1, 1, false);
        try
        {
            pg.grabPixels();
        }
        catch (final InterruptedException ex)
        {
        }
        final ColorModel cm = pg.getColorModel();
        return cm.hasAlpha();
    }

    public static BufferedImage copyImage(final BufferedImage source)
    {
        final int w = source.getWidth();
        final int h = source.getHeight();

        // The copy keeps the source's size and image type.
        final BufferedImage target = new BufferedImage(w, h, source.getType());
        final Graphics2D g = target.createGraphics();

        // the swapped source x coordinates mirror the image horizontally
        g.drawImage(source, 0, 0, w, h, w, 0, 0, h, null);
        g.dispose();
        return target;
    }

    public static ScaledIcon createShapeIcon(final int shape)
    {
        float scale = 1.0f;
        if (Environment.screenScale != 1.0)
            scale = (float) Environment.screenScale;

        // Icons are 20 logical units square; at screen scale 2.0 the image is 40 pixels, and the
        // graphics scale keeps drawing in 20-unit coordinates.
        final int d = Math.round(20f * scale);
        final BufferedImage image = ImageFactory.createArgbImage(d, d);

        final Graphics2D g2 = (Graphics2D) image.getGraphics();
        GraphicsUtil.setQualityHints(g2);
        g2.scale(scale, scale);

        g2.setColor(Color.RED);

        // Shape 1 draws a red circle and shape 2 a red square at x 5 to 15, and other values draw
        // no red shape. The black square at x 10 to 20 is always drawn over the right half of it.
        switch (shape)
        {
            case 1:
                g2.fillOval(5, 5, 10, 10);
                break;
            case 2:
                g2.fillRect(5, 5, 10, 10);
                break;
        }

        g2.setColor(Color.BLACK);
        g2.fillRect(10, 5, 10, 10);
        g2.dispose();
        return new ScaledIcon(image);
    }

    public static ScaledIcon createLineIcon(final int style)
    {
        float scale = 1.0f;
        if (Environment.screenScale != 1.0)
            scale = (float) Environment.screenScale;

        final int d = Math.round(20f * scale);
        final BufferedImage image = ImageFactory.createArgbImage(d, d);

        final Graphics2D g2 = (Graphics2D) image.getGraphics();
        GraphicsUtil.setQualityHints(g2);
        g2.scale(scale, scale);

        // The arc runs on the centre line from x -20, left of the image, to x 16, so only its
        // right-hand part falls inside the 20-unit icon.
        final Point2f p1 = new Point2f(-20, 10);
        final Point2f p2 = new Point2f(16, 10);

        final Arc rgo = new Arc(p1, p2);

        rgo.setStyle(style);
        rgo.setFlipped(true);
        rgo.setWidth(3f);

        final Arrow as = new Arrow();
        as.setSize(12.0f);
        as.setIndented(true);
        as.setStyle(HeadStyle.HALF_TOP);

        rgo.setArrow(as);

        rgo.paint(g2);
        g2.dispose();
        return new ScaledIcon(image);
    }

    public static ScaledIcon createLetterIcon(final int shape)
    {
        // create image
        float scale = 1.0f;
        if (Environment.screenScale != 1.0)
            scale = (float) Environment.screenScale;

        final int d = Math.round(20f * scale);
        final BufferedImage image = ImageFactory.createArgbImage(d, d);

        final Graphics2D g2 = (Graphics2D) image.getGraphics();
        GraphicsUtil.setQualityHints(g2);
        g2.scale(scale, scale);

        g2.setFont(Settings.font10.deriveFont(20.0f));
        final TextMeasurer measurer = new TextMeasurer();
        measurer.setFont(g2.getFont());
        // Drawing P into the measurer yields its bounds, which are used to centre the letter on
        // the point 10,10. x places the letter's middle at 10, and y is a baseline half the height
        // below 10.
        measurer.drawString("P", 0, 0);

        final Rectangle2D bounds = measurer.getBounds();
        final float x = 10 - (float) bounds.getWidth() / 2;
        final float y = 10 + (float) bounds.getHeight() / 2;
        Shape shapePath = null;

        switch (shape)
        {
            // Shape 0 outlines the letter with the polygon from AtomLabel.getOutlinePoints, or
            // draws no outline if that is null. Shape 1 outlines the letter's bounding rectangle,
            // and other values draw only the black letter.
            case 0:

                final AtomLabel token = new AtomLabel("P");
                token.getStyle().setFontName(g2.getFont().getFamily());
                token.getStyle().setFontSize(g2.getFont().getSize());
                token.layout();
                final ArrayList points = token.getOutlinePoints(g2, x, y);

                if (points != null)
                {
                    final GeneralPath path = new GeneralPath();
                    path.moveTo(((Point2f) points.get(0)).x,
                            ((Point2f) points.get(0)).y);
                    for (int n = 1; n < points.size(); n++)
                    {
                        final Point2f p = (Point2f) points.get(n);
                        path.lineTo(p.x, p.y);
                    }
                    path.closePath();
                    shapePath = path;
                }
                break;
            case 1:
                shapePath = new Rectangle2D.Float(x
                        + (float) bounds.getMinX(), 10 - (float) bounds
                        .getHeight() / 2, (float) bounds.getWidth(),
                        (float) bounds.getHeight());
                break;
        }

        if (shapePath != null)
        {
            g2.setColor(Color.RED);
            g2.setStroke(new BasicStroke(1.0f));
            g2.draw(shapePath);
        }
        g2.setColor(Color.BLACK);
        g2.drawString("P", x, y);

        g2.dispose();
        return new ScaledIcon(image);
    }

    /**
     * Breadth-first search over simple paths from startAtom: each queued path is extended by every
     * bonded atom not already on it, and a path whose last atom bonds back to startAtom forms a
     * ring. Rings of fewer than three atoms are skipped, as are rings without endAtom when it is
     * given. The same ring is reached in both directions, for example clockwise and anticlockwise
     * around a six-ring, and the second copy is dropped by the comparison below.
     */
    public static ArrayList findCycles(final Atom3 startAtom,
            final Atom3 endAtom)
    {
        final ArrayList cycles = new ArrayList();
        final ArrayList atomlist = new ArrayList(1);

        atomlist.add(startAtom);

        final java.util.LinkedList queue = new java.util.LinkedList();
        queue.offer(atomlist);

        while (!queue.isEmpty())
        {
            // remove the first path from the queue
            final ArrayList path = (ArrayList) queue.remove();
            final Atom3 currentAtom = (Atom3) path.get(path.size() - 1);

            // get all neighbours of this atom..
            for (final Bond2 b : (HashSet<Bond2>) currentAtom.getBonds())
            {
                final Atom3 neighbour = b.getOtherAtom(currentAtom);

                // neighbour is startAtom (cycle is closed)
                if (neighbour == startAtom)
                {
                    // ring does not contain endAtom, so not in loop
                    if (!(endAtom == null || path.contains(endAtom)))
                        continue;

                    // ignore rings smaller than 3
                    if (path.size() <= 2)
                        continue;

                    // find the bonds of the ring
                    final ArrayList rbonds = new ArrayList(path.size());
                    for (int i = 0; i < path.size(); i++)
                    {
                        final Atom3 a0 = (Atom3) path.get(i);
                        // The last atom pairs with the first, closing the ring, so a path of n
                        // atoms gives up to n bonds.
                        final Atom3 a1 = (Atom3) path.get(i == path.size() - 1 ? 0
                                : i + 1);
                        for (final Bond2 bond : (HashSet<Bond2>) a0.getBonds())
                        {
                            if (bond.isConnectedTo(a1))
                            {
                                // bond leads to second atom
                                rbonds.add(bond);
                                break;
                            }
                        }
                    }

                    boolean containsRing = false;

                    for (final Ring r : (ArrayList<Ring>) cycles)
                    {
                        // Rings match when their size, atom set and bond set agree, whatever order
                        // the path visited them in.
                        if (r.getAtoms().size() != path.size()
                                || !r.getAtoms().containsAll(path)
                                || !r.getBonds().containsAll(rbonds))
                            continue;

                        // this ring already known
                        containsRing = true;
                        break;
                    }

                    // only add the ring if not already known to prevent linear
                    // combinations
                    if (!containsRing)
                    {
                        final Ring r = new RingClone(path, rbonds);
                        cycles.add(r);
                    }
                }

                // eliminate cycles, retract already visited atom
                else if (!path.contains(neighbour))
                {
                    // make a copy of the already visited path and add new atom
                    // to the end
                    final ArrayList newpath = new ArrayList(path);
                    // add new atom to the end
                    newpath.add(neighbour);

                    // put new path back into the queue
                    queue.offer(newpath);
                }
            }
        }

        return cycles;
    }

}
