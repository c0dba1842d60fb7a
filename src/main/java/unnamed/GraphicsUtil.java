/*
 * Static Java2D helpers: polygon outlines, arrowheads, colour ramps, drop shadows, glows and soft
 * shadows built from Area layers, HTML text labels, a checkerboard texture and rendering-hint
 * presets. The shadow and glow helpers save the colour, and the composite where they change it,
 * and restore it afterwards. paintLayers is the scene entry point. It applies the hints from
 * Preferences, paints back drawables and then unique rings, reapplies the hints, and paints front
 * drawables last.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.vecmath.Point2f;

public class GraphicsUtil {
    /**
     * Each row holds x then y. Segments join consecutive points and a final one closes back to the
     * first, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void drawClosedPolygon(Graphics2D graphics2D, float[][] coordinates) {
        for (int i = 1; i < coordinates.length; ++i) {
            graphics2D.draw(new Line2D.Float(coordinates[i - 1][0], coordinates[i - 1][1], coordinates[i][0], coordinates[i][1]));
        }

        graphics2D.draw(new Line2D.Float(coordinates[coordinates.length - 1][0], coordinates[coordinates.length - 1][1], coordinates[0][0], coordinates[0][1]));
    }

    /**
     * Adds increment to each channel, capped at 255, and returns an opaque colour: (200, 100, 0)
     * lightened by 100 gives (255, 200, 100). A negative increment that takes a channel below 0
     * makes the Color constructor throw.
     */
    public static Color lighten(Color color, int increment) {
        return new Color(Math.min(color.getRed() + increment, 255), Math.min(color.getGreen() + increment, 255), Math.min(color.getBlue() + increment, 255));
    }

    public static GradientPaint createGradientPaint(Color color, int x, int y, int width, int height) {
        // Runs from the colour raised by 150 per channel at (x, y) to the colour lowered by 150 at
        // the opposite corner, each clamped; grey (100, 100, 100) spans (250, 250, 250) to (0, 0,
        // 0).
        return new GradientPaint((float)x, (float)y, new Color(Math.min(color.getRed() + 150, 255), Math.min(color.getGreen() + 150, 255), Math.min(color.getBlue() + 150, 255)), (float)(x + width), (float)(y + height), new Color(Math.max(color.getRed() - 150, 0), Math.max(color.getGreen() - 150, 0), Math.max(color.getBlue() - 150, 0)));
    }

    public static ArrayList getFontFamilies() {
        Font[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        // Adds one entry per installed font, so a family with several faces appears several times.
        ArrayList families = new ArrayList(allFonts.length);
        Font[] fonts;
        int length = (fonts = allFonts).length;

        for (int i = 0; i < length; ++i) {
            families.add(fonts[i].getFamily());
        }

        return families;
    }

    public static GeneralPath createArrowPath(Point2f tail, Point2f tip, double angleOffset, float headLength, float headSpread, int size, boolean notched) {
        GeneralPath path = new GeneralPath();
        double angle = GeometryUtil.angleBetween(tip, tail, 0.0D, false);
        Point2f point;
        // The two barb points lie headLength from the tip at angle plus and minus half of
        // headSpread; the sine terms are subtracted because screen y grows downward.
        float leftX = (point = new Point2f(tip)).x + (float)Math.cos(angle + headSpread / 2.0F) * headLength;
        float leftY = point.y - (float)Math.sin(angle + headSpread / 2.0F) * headLength;
        float rightX = point.x + (float)Math.cos(angle - headSpread / 2.0F) * headLength;
        float rightY = point.y - (float)Math.sin(angle - headSpread / 2.0F) * headLength;
        path.moveTo(point.x, point.y);

        path.lineTo(leftX, leftY);
        // A notched head adds a point on the angle line at 0.8 of headLength, between the barbs,
        // so the head is swept back instead of a plain triangle.
        if (notched) {
            path.lineTo(point.x + (float)Math.cos(angle) * headLength * 0.8F, point.y - (float)Math.sin(angle) * headLength * 0.8F);
        }

        path.lineTo(rightX, rightY);
        path.closePath();
        return path;
    }

    public static void drawDropShadow(Graphics2D graphics2D, Shape shapeToDraw, float distance, float angle, float opacity, Color colorToDraw) {
        Area shadow;
        Area area = new Area(shapeToDraw);
        (shadow = area.createTransformedArea(AffineTransform.getTranslateInstance((double)distance * Math.cos((double)angle), (double)(-distance) * Math.sin((double)angle)))).subtract(area);
        Composite previousComposite = graphics2D.getComposite();
        Color previousColor = graphics2D.getColor();
        graphics2D.setColor(colorToDraw);
        graphics2D.setComposite(AlphaComposite.getInstance(3, opacity));
        graphics2D.fill(shadow);
        graphics2D.setColor(previousColor);
        graphics2D.setComposite(previousComposite);
    }

    public static void drawGlow(Graphics2D graphics2D, Shape shape, Color color, int steps) {
        Color previousColor = graphics2D.getColor();
        graphics2D.setColor(color);
        Area area = new Area(shape);

        for (int i = 0; i < steps; ++i) {
            AffineTransform transform;
            (transform = new AffineTransform()).scale((float)(steps - i) / (float)steps, (float)(steps - i) / (float)steps);
            Area layer = area.createTransformedArea(transform);
            graphics2D.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)((float)i / (float)steps * 255.0D)));
            graphics2D.fill(layer);
        }

        graphics2D.setColor(previousColor);
    }

    public static void drawSoftShadow(Graphics2D graphics2D, Shape shape, Color color) {
        Color previousColor = graphics2D.getColor();
        graphics2D.setColor(color);
        final Area area = new Area(shape);
        Rectangle2D bounds = shape.getBounds2D();

        for (int i = 0; i < 40; ++i) {
            AffineTransform transform;
            (transform = new AffineTransform()).translate(bounds.getMinX(), bounds.getMinY());
            // Forty layers shrink about the bounds' top-left corner: scale is 1 at i 0 and (40 -
            // 39 / 1.2) / 40 = 0.1875 at i 39.
            double scale = (40.0F - i / 1.2F) / 40.0F;
            transform.scale(scale, scale);
            transform.translate(-bounds.getMinX(), -bounds.getMinY());
            // This translation is applied in scaled space, so the layer moves by width / 4.5 * i /
            // 40 in user space, about 0.22 of the width at i 39, which slides later layers toward
            // the lower right.
            transform.translate(bounds.getWidth() / scale / 4.5D * i / 40.0D, bounds.getHeight() / scale / 4.5D * i / 40.0D);
            Area layer = area.createTransformedArea(transform);
            // Every layer after the first is clipped to the shape, so the shadow stays inside its
            // outline.
            if (i > 0) {
                layer.intersect(area);
            }

            // The lightening is 255 * log10(1 + 9 * i / 40): 0 at i 0, about 189 at i 20 and 252
            // at i 39, so later layers fade quickly toward white.
            graphics2D.setColor(lighten(color, (int)Math.round(255.0D * Math.log10(i / 40.0F * 9.0F + 1.0F))));
            graphics2D.fill(layer);
        }

        graphics2D.setColor(previousColor);
    }

    /**
     * A fixed quality preset that ignores Preferences and uses nearest-neighbour image scaling.
     */
    public static void setQualityHints(Graphics2D graphics2D) {
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }

    /**
     * A minimal preset of antialiasing and pure strokes; all other hints are left as they were.
     */
    public static void setSimpleHints(Graphics2D graphics2D) {
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    public static void applyRenderingHints(Graphics2D graphics2D) {
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, Preferences.antiAliasing.value ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, Preferences.antiAliasing.value ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, Preferences.fractionalMetrics2.value ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, Preferences.renderingAlgorithm.value ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_SPEED);
        graphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, Preferences.alphaInterpolationAlgorithm.value ? RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY : RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        graphics2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, Preferences.colorRenderingAlgorithm.value ? RenderingHints.VALUE_COLOR_RENDER_QUALITY : RenderingHints.VALUE_COLOR_RENDER_SPEED);
        graphics2D.setRenderingHint(RenderingHints.KEY_DITHERING, Preferences.dithering.value ? RenderingHints.VALUE_DITHER_ENABLE : RenderingHints.VALUE_DITHER_DISABLE);
        // A strokeControl of 2 normalizes strokes and every other value keeps pure geometry;
        // paintLayers checks the value 1 separately.
        if (Preferences.strokeControl.value == 2) {
            graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        } else {
            graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        }

        // imageScaleAlgorithm 0, 1 and 2 pick nearest neighbour, bilinear and bicubic; any other
        // value leaves the interpolation hint unchanged.
        switch (Preferences.imageScaleAlgorithm.value) {
            case 0:
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            case 1:
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        }

    }

    /**
     * rings and drawables are raw lists; drawables must hold only DrawableObject items, or the
     * loops throw ClassCastException.
     */
    public static void paintLayers(Graphics2D graphics2D, ArrayList rings, ArrayList drawables) {
        // With strokeControl 1, all painting below goes through a GraphicsWrapper around the given
        // graphics.
        if (Preferences.strokeControl.value == 1) {
            graphics2D = new GraphicsWrapper(graphics2D);
        }

        applyRenderingHints(graphics2D);
        // Back pass: drawables not in front of atoms are painted first, so the rings and the front
        // drawables cover them.
        Iterator<DrawableObject> iterator = drawables.iterator();

        while (iterator.hasNext()) {
            DrawableObject drawable;
            if (!(drawable = iterator.next()).isInFrontOfAtoms()) {
                drawable.paintAll(graphics2D);
            }
        }

        Iterator<DrawableMolecule> ringIterator = ResonanceMarker.getUniqueRings(rings).iterator();
        while (ringIterator.hasNext()) {
            ringIterator.next().draw(graphics2D);
        }
        // Setting the hints again means the front pass starts from the preference hints, whatever
        // ring drawing left behind.
        applyRenderingHints(graphics2D);
        // Front pass over the same list, painting only drawables in front of atoms, last so they
        // sit on top.
        iterator = drawables.iterator();

        while (iterator.hasNext()) {
            DrawableObject drawable;
            if ((drawable = iterator.next()).isInFrontOfAtoms()) {
                drawable.paintAll(graphics2D);
            }
        }

    }

    public static void drawHtmlLabel(Graphics2D graphics2D, String text, float x, float y) {
        JLabel label;
        (label = new JLabel("<html><font style=\"color:black;" + "" + "\">" + text + "</font></html>"))
                .setFont(graphics2D.getFont());
        AffineTransform previousTransform = graphics2D.getTransform();

        graphics2D.translate(x, y);
        SwingUtil.showComponent(label);
        label.paint(graphics2D);
        // Only the transform is restored; the colour is left at black, whatever it was before.
        graphics2D.setTransform(previousTransform);
        graphics2D.setColor(Color.BLACK);
    }

    public static TexturePaint createCheckerboardPaint(int cellSize) {
        // The tile is 2 * cellSize square, light grey in the top-left and bottom-right cells and
        // white elsewhere; cellSize 8 gives a 16 by 16 tile.
        BufferedImage image = new BufferedImage(cellSize << 1, cellSize << 1, 1);
        Graphics graphics = image.createGraphics();
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, 2 * cellSize, 2 * cellSize);
        graphics.setColor(Color.lightGray);
        graphics.fillRect(0, 0, cellSize, cellSize);
        graphics.fillRect(cellSize, cellSize, cellSize, cellSize);
        graphics.dispose();
        // Anchoring the tile at the origin ties the checks to user-space coordinates, so the
        // pattern stays put whatever shape is filled.
        Rectangle2D anchor = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        return new TexturePaint(image, anchor);
    }

    private int alpha = 126;
    private boolean active = false;
}
