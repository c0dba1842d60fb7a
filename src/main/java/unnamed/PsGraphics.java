/*
 * Turns Java2D drawing calls into PostScript text through a PsWriter. Shapes become a newpath,
 * moveto, lineto, curveto and closepath sequence followed by fill or clip. Colors become
 * setrgbcolor, and text goes either to the superclass or out as selectfont and show. Each
 * coordinate passes through state.toDevice before it is written, and clip changes update both the
 * inherited state and the PostScript clip so the two stay in step. A color is written only when it
 * differs from the last one sent, and clearRect and the op-filtered drawImage write nothing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public final class PsGraphics extends AbstractGraphics2D
{
    /**
     * The same object handed to super, kept here as a PsWriter to reach its PostScript writing
     * methods.
     */
    private final PsWriter writer;
    
    /**
     * Last color written; it stays null until the first setColor and lets repeats be skipped.
     */
    private Color currentColor;

    public PsGraphics(final PsWriter ps)
    {
        super(ps);
        writer = ps;
    }

    @Override
    public final void clearRect(final int x, final int y, final int width, final int height)
    {
        // Empty
    }

    /**
     * The state's clip becomes the Area intersection of the old and new clip, while PostScript's
     * clip does the same intersection on the page, so both agree.
     */
    @Override
    public final void clip(final Shape s)
    {
        if (getClip() == null)
        {
            state.setClip(s);
        }
        else
        {
            final Area c = new Area(getClip());
            c.intersect(new Area(s));
            state.setClip(c);
        }
        emitPath(s);
        writer.writeOperator(PsPathOperator.CLIP);
    }

    /**
     * With a null shape only initclip is written, which leaves the whole page drawable.
     */
    @Override
    public final void setClip(final Shape s)
    {
        writer.writeOperator(PsPathOperator.INITCLIP);
        state.setClip(s);
        if (s != null)
        {
            emitPath(s);
            writer.writeOperator(PsPathOperator.CLIP);
        }
    }

    @Override
    public final void clipRect(final int x, final int y, final int width, final int height)
    {
        clip(new Rectangle(x, y, width, height));
    }

    @Override
    public final void drawImage(final BufferedImage img, final BufferedImageOp op, final int x, final int y)
    {
        // Empty
    }

    @Override
    public final void fill(final Shape s)
    {
        emitPath(s);
        writer.writeOperator(PsPaintOperator.FILL);
    }

    /**
     * path tracks the current point, which a quadratic segment needs as its start. last holds the
     * start of the current subpath, restored after a close because closepath returns there.
     * pathOpen makes sure every subpath that drew a segment gets a closepath before the next
     * moveto or at the end.
     */
    private void emitPath(final Shape s)
    {
        final PathIterator pi = s.getPathIterator(null);
        writer.writeOperator(PsPathOperator.NEWPATH);
        final double[] coords = new double[6];
        Point2D last = new Point2D.Double();
        Point2D path = new Point2D.Double();
        boolean pathOpen = false;
        while (!pi.isDone())
        {
            final int result = pi.currentSegment(coords);
            switch (result)
            {
                case PathIterator.SEG_MOVETO:
                    if (pathOpen)
                    {
                        writer.writeOperator(PsPathOperator.CLOSEPATH);
                    }
                    pathOpen = false;
                    path = state.toDevice(coords[0], coords[1]);
                    last = path;
                    writer.writePoint(path);
                    writer.writeOperator(PsPathOperator.MOVETO);
                    break;

                case PathIterator.SEG_LINETO:
                    pathOpen = true;
                    path = state.toDevice(coords[0], coords[1]);
                    writer.writePoint(path);
                    writer.writeOperator(PsPathOperator.LINETO);
                    break;

                // PostScript has only cubic curves, so the quadratic is raised to a cubic: each
                // new control point lies two thirds of the way from an end point toward the
                // quadratic control. Example: start (0,0), control (3,3), end (6,0) give control1
                // (2,2) and control2 (4,2).
                case PathIterator.SEG_QUADTO:
                {
                    pathOpen = true;
                    final Point2D start = path;
                    final Point2D control = state.toDevice(coords[0], coords[1]);
                    final Point2D end = state.toDevice(coords[2], coords[3]);
                    // Calculate the two control points that will mimic the
                    // quadratic bezier curve
                    final Point2D control1 = new Point2D.Double(start.getX() + 2.0 * (control.getX() - start.getX()) / 3.0,
                        start.getY() + 2.0 * (control.getY() - start.getY()) / 3.0);
                    final Point2D control2 = new Point2D.Double(end.getX() + 2.0 * (control.getX() - end.getX()) / 3.0,
                        end.getY() + 2.0 * (control.getY() - end.getY()) / 3.0);
                    writer.writePoint(control1);
                    writer.writePoint(control2);
                    writer.writePoint(end);
                    writer.writeOperator(PsPathOperator.CURVETO);
                    path = end;
                }
                    break;

                case PathIterator.SEG_CUBICTO:
                    pathOpen = true;
                    final Point2D cubicControl1 = state.toDevice(coords[0], coords[1]);
                    final Point2D cubicControl2 = state.toDevice(coords[2], coords[3]);
                    path = state.toDevice(coords[4], coords[5]);
                    writer.writePoint(cubicControl1);
                    writer.writePoint(cubicControl2);
                    writer.writePoint(path);
                    writer.writeOperator(PsPathOperator.CURVETO);
                    break;

                case PathIterator.SEG_CLOSE:
                    writer.writeOperator(PsPathOperator.CLOSEPATH);
                    pathOpen = false;
                    // After a close the current point is the subpath start, so a following
                    // quadratic begins there.
                    path = last;
                    break;

                default:
                    throw new RuntimeException("unexpected constant in path iterator");
            }
            pi.next();
        }
        if (pathOpen)
        {
            writer.writeOperator(PsPathOperator.CLOSEPATH);
        }
    }

    @Override
    public final void setColor(final Color newColor)
    {
        // A null color is treated as white. Setting red twice in a row writes setrgbcolor only
        // once.
        final Color color = newColor == null ? Color.WHITE : newColor;
        if (currentColor == null || !color.equals(currentColor))
        {
            currentColor = color;
            writer.writeColor(color);
            writer.writeOperator(PsGraphicsStateOperator.SETRGBCOLOR);
        }
    }

    @Override
    public final void setFont(final Font f)
    {
        // super runs first so the inherited state keeps the font even when no PostScript is
        // written.
        super.setFont(f);

        if (!writer.textAsShapes)
        {
            // Writes a line such as "(Serif-Bold) cvn 12 selectfont".
            writer.writeFont(f);
            writer.writeOperator(PsFontOperator.SELECTFONT);
        }
    }

    @Override
    public final void drawString(final String s, final float x, final float y)
    {
        // In shape mode the text goes to AbstractGraphics2D.drawString, which writes no show
        // operator here.
        if (writer.textAsShapes)
        {
            super.drawString(s, x, y);
        }
        else
        {
            // Move the graphics cursor to the given location
            writer.writePoint(state.toDevice(x, y));
            writer.writeOperator(PsPathOperator.MOVETO);
            writer.writeString(s);
            writer.writeOperator(PsFontOperator.SHOW);
        }
    }
}
