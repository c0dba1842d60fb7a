/*
 * Base for orbital drawings made of lobes and rings around the start point. On each paint,
 * paintShape empties the shape list, asks the subclass to refill it through buildShapes, then
 * fills and strokes one shape per fill flag. Subclasses build lobes with buildLobe and place rings
 * with rotatePoint, rotateShape and scale, all of which read the frame's angle and length.
 * buildLobe sets lobeAngle while it runs, so rotatePoint turns its points by the lobe's direction
 * as well as the frame's.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public abstract class Orbital extends EditableShape
{

    public Orbital(Point2f point2f, Point2f point2f1, BondStyle bondstyle, boolean aflag[])
    {
        super(point2f, point2f1, ShapeType.ORBITAL);
        orbitalType = bondstyle;
        fillFlags = aflag;
        // The flag count must match the style, because paintShape indexes the flags and shapes
        // with the same counter. The array is stored as passed, so copies made from fillFlags share
        // it.
        if (aflag.length != bondstyle.getFlagCount())
        {
            throw new InvalidAtomException(bondstyle, aflag.length);
        }
        paintFill.value = true;
        attributes.add(strokeShadedLobes);
        shapes = new ArrayList(orbitalType.getFlagCount());
    }

    /**
     * Keeps the point's distance from the start point and adds frame.angle plus lobeAngle to its
     * angle about it; y is subtracted because Java2D screen y grows downward.
     */
    protected final Point2f rotatePoint(Point2f point2f)
    {
        float f = point2f.distance(startPoint);
        double d = GeometryUtil.computeAngle(startPoint, point2f, 0.0D, false) + (frame.angle + lobeAngle);
        return new Point2f(startPoint.x + (float)Math.cos(d) * f, startPoint.y - (float)Math.sin(d) * f);
    }

    /**
     * Turns the whole shape about the centre of its own bounds by π/2 minus the frame angle, so
     * its position stays put and only its orientation changes; ring centres are therefore placed
     * beforehand with rotatePoint.
     */
    protected final Shape rotateShape(Shape shape)
    {
        Area area;
        Rectangle2D rectangle2d = (area = new Area(shape)).getBounds2D();
        area.transform(AffineTransform.getRotateInstance(-frame.angle + 1.5707963267948966D, rectangle2d.getCenterX(), rectangle2d.getCenterY()));
        return area;
    }

    protected final float scale(float f)
    {
        // Converts a unit length to drawing size, e.g. 0.3 at a length of 2 gives 0.6.
        return f * frame.length;
    }

    public abstract void buildShapes(ArrayList arraylist);

    @Override
    public final void paintShape(Graphics2D graphics2d)
    {
        shapes.clear();
        buildShapes(shapes);
        Color color;
        // A missing or white fill falls back to black, which keeps filled lobes distinct from
        // unfilled ones, since those are painted white.
        if ((color = fillColor.value) == null || color.equals(Color.WHITE))
        {
            color = Color.BLACK;
        }
        // Shapes are matched to flags by index: shapes past the flag count are never painted, and
        // a list shorter than the count makes get throw.
        for (int i = 0; i < orbitalType.getFlagCount(); i++)
        {
            Shape shape = (Shape)shapes.get(i);
            if (fillFlags[i])
            {
                if (gradientEnabled.value)
                {
                    GraphicsUtil.drawSoftShadow(graphics2d, shape, color);
                } else
                {
                    graphics2d.setColor(color);
                    graphics2d.fill(shape);
                }
            } else
            {
                graphics2d.setColor(Color.WHITE);
                graphics2d.fill(shape);
            }
            // The outline is drawn unless the lobe is shadow-filled and strokeShadedLobes is off.
            if (borderColor.value != null && (!fillFlags[i] || !gradientEnabled.value || strokeShadedLobes.value))
            {
                // With a shadow-painting delegate, the stroke is drawn in shadow mode; the mode is
                // then turned off and filled lobes are filled again over the stroke.
                if ((graphics2d instanceof GraphicsWrapper) && (((GraphicsWrapper)graphics2d).getDelegate() instanceof ShadowPainter))
                {
                    ((ShadowPainter)((GraphicsWrapper)graphics2d).getDelegate()).setShadowMode(true);
                }
                graphics2d.setStroke(createStroke());
                graphics2d.setColor(borderColor.value);
                graphics2d.draw(shape);
                if ((graphics2d instanceof GraphicsWrapper) && (((GraphicsWrapper)graphics2d).getDelegate() instanceof ShadowPainter))
                {
                    ((ShadowPainter)((GraphicsWrapper)graphics2d).getDelegate()).setShadowMode(false);
                    if (fillFlags[i])
                    {
                        if (gradientEnabled.value)
                        {
                            GraphicsUtil.drawSoftShadow(graphics2d, shape, color);
                        } else
                        {
                            graphics2d.setColor(color);
                            graphics2d.fill(shape);
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds a closed lobe from the start point out to a tip f frame lengths away and back, as two
     * cubic curves, pointing in direction d. f3 places control points beside the base, and f1
     * places those to either side at distance f2. Example: DOrbital's 1.0, 0.8, 0.95, 0.01 gives a
     * tip one frame length out, with control points 0.8 to either side at 0.95 out.
     */
    protected final GeneralPath buildLobe(float f, float f1, float f2, float f3, double d)
    {
        lobeAngle = d;
        GeneralPath generalpath;
        (generalpath = new GeneralPath()).moveTo(startPoint.x, startPoint.y);
        Point2f point2f = rotatePoint(new Point2f(startPoint.x + scale(f2), startPoint.y - scale(f1)));
        Point2f point2f1 = rotatePoint(new Point2f(startPoint.x + scale(f2), startPoint.y + scale(f1)));
        Point2f point2f2 = rotatePoint(new Point2f(startPoint.x, startPoint.y - scale(f3)));
        Point2f point2f3 = rotatePoint(new Point2f(startPoint.x, startPoint.y + scale(f3)));
        Point2f point2f4 = rotatePoint(new Point2f(startPoint.x + scale(f), startPoint.y));
        generalpath.curveTo(point2f2.x, point2f2.y, point2f.x, point2f.y, point2f4.x, point2f4.y);
        generalpath.curveTo(point2f1.x, point2f1.y, point2f3.x, point2f3.y, startPoint.x, startPoint.y);
        generalpath.closePath();
        // Reset so that later rotatePoint calls, such as those for ring centres, turn by the frame
        // angle alone.
        lobeAngle = 0.0D;
        return generalpath;
    }

    public final BondStyle getOrbitalType()
    {
        return orbitalType;
    }

    public final boolean[] getFillFlags()
    {
        return fillFlags;
    }

    @Override
    public final ArrayList getPathPoints()
    {
        return points;
    }

    /**
     * A point anywhere inside getBounds() counts as a hit; the stroke argument is not used.
     */
    @Override
    protected final boolean hitTest(Point2D.Float float1, BasicStroke basicstroke)
    {
        return getBounds().contains(float1);
    }

    @Override
    public final void addOptions(PreferencesPanel preferencespanel, EditorApp editorapp, UnitField unitfield)
    {
    }

    @Override
    public final String getDisplayName()
    {
        return orbitalType.getName();
    }

    @Override
    public final ExportType getExportType()
    {
        return ExportType.ORBITAL;
    }

    /**
     * Per-orbital setting started from the preference; when true, shadow-filled lobes are outlined
     * too.
     */
    private BooleanSetting strokeShadedLobes = Preferences.orbitalsStrokeShadedLobes.duplicate();
    protected final boolean fillFlags[];
    private final BondStyle orbitalType;
    private final ArrayList shapes;
    private double lobeAngle = 0.0D;
}
