/*
 * Writes the text along a path in three steps: the path is flattened into a polyline with the
 * distance along it at each point, a horizontal scale factor is chosen, and then each glyph
 * outline is moved so that its middle sits on the point where that middle falls along the path,
 * turned to that segment's direction. The returned shape holds only glyph outlines and no line.
 */
package unnamed;

import java.awt.Font;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A stroke that writes a text along the stroked path instead of drawing a line: each glyph sits on
 * the path, turned to its direction. The text may be stretched to fill the path, or repeated
 * until the path ends.
 */
public final class TextStroke implements Stroke
{
    private final String text;
    private final Font font;
    private final boolean stretchToFit;
    private final boolean repeat;

    public TextStroke(String text, Font font, boolean stretchToFit, boolean repeat)
    {
        this.text = text;
        this.font = font;
        this.stretchToFit = stretchToFit;
        this.repeat = repeat;
    }

    @Override
    public final Shape createStrokedShape(Shape shape)
    {
        final GeneralPath result = new GeneralPath();
        final GlyphVector glyphs = font.createGlyphVector(new FontRenderContext(null, true, true), text);
        final int count = glyphs.getNumGlyphs();
        // the path as a polyline, with the distance along it at each point
        final ArrayList<Point2D.Float> points = new ArrayList<Point2D.Float>();
        final ArrayList<Float> distances = new ArrayList<Float>();
        final float[] c = new float[6];
        float length = 0;
        int start = 0;
        // A flatness of 1 turns curves into short straight segments, so every later step only
        // handles lines.
        for (PathIterator it = new FlatteningPathIterator(shape.getPathIterator(null), 1); !it.isDone(); it.next())
        {
            final int type = it.currentSegment(c);
            // The index of the subpath's first point is kept so that a close can return to it.
            if (type == PathIterator.SEG_MOVETO)
                start = points.size();
            // A close segment has no coordinates of its own, so the end point is taken from the
            // subpath's start.
            if (type == PathIterator.SEG_CLOSE && !points.isEmpty())
            {
                c[0] = points.get(start).x;
                c[1] = points.get(start).y;
            }
            // A move adds no length, so the jump between subpaths is not counted; its point gets
            // the same distance as the one before, which makes a zero span.
            if (!points.isEmpty() && type != PathIterator.SEG_MOVETO)
                length += (float) points.get(points.size() - 1).distance(c[0], c[1]);
            points.add(new Point2D.Float(c[0], c[1]));
            distances.add(length);
        }
        // Empty text, a single point or a path of zero length all give an empty shape.
        if (count == 0 || points.size() < 2 || length == 0)
            return result;
        // With a path 200 long and text 100 wide, the factor is 2, so each advance doubles and
        // each glyph is drawn twice as wide.
        final float factor = stretchToFit ? length / (float) glyphs.getLogicalBounds().getWidth() : 1;
        float along = 0;
        // Without repeat the loop ends after the last glyph; with repeat it ends only at the
        // break, cycling through the glyphs.
        for (int i = 0; i < count || repeat; i++)
        {
            final int g = i % count;
            final float advance = glyphs.getGlyphMetrics(g).getAdvance();
            final float middle = along + advance * factor / 2;
            // A glyph is placed only if its middle lies on the path, so its second half may still
            // run past the end.
            if (middle > length)
                break;
            // the segment holding the glyph's middle, and the point and direction there
            int s = 1;
            // Finds the first point whose distance reaches the middle, starting from the second
            // point.
            while (s < points.size() - 1 && distances.get(s) < middle)
                s++;
            final Point2D.Float a = points.get(s - 1), b = points.get(s);
            final float span = distances.get(s) - distances.get(s - 1);
            // A zero span, as at a move between subpaths, places the glyph at the segment's first
            // point.
            final float t = span == 0 ? 0 : (middle - distances.get(s - 1)) / span;
            final AffineTransform at = new AffineTransform();
            at.translate(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
            at.rotate(Math.atan2(b.y - a.y, b.x - a.x));
            at.scale(factor, 1);
            // Transforms apply in reverse order: the glyph is first shifted so that its own middle
            // is at the origin, then scaled, rotated and moved onto the path.
            at.translate(-glyphs.getGlyphPosition(g).getX() - advance / 2, 0);
            result.append(at.createTransformedShape(glyphs.getGlyphOutline(g)), false);
            along += advance * factor;
        }
        return result;
    }
}
