/*
 * Holds an SVG's source text and its parsed Batik node; paintShape fits the node's bounds to the
 * element frame, and copies share the same node object.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

import org.apache.batik.gvt.GraphicsNode;

/**
 * SVG drawable whose picture comes from a Batik GraphicsNode scaled into the element's frame;
 * paintPlaceholder draws instead when the image failed or no node is set.
 */
public final class SvgElement
   extends ImageShape
{

    public SvgElement(Point2f point2f, Point2f point2f1)
    {
        super(point2f, point2f1, ShapeType.SVG);
        pdf = true;
    }

    @Override
    public final void paintShape(Graphics2D graphics2d)
    {
        if (!failedFlag.value && node != null)
        {
            Rectangle2D frame;
            (frame = new Rectangle()).setRect(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);
            // While text is being measured, only the frame outline is drawn and the node is not
            // painted.
            if (graphics2d instanceof TextMeasurer)
            {
                graphics2d.setColor(Color.BLACK);
                graphics2d.setStroke(new BasicStroke(1.0F));
                graphics2d.draw(frame);
                return;
            }
            Rectangle2D bounds = node.getBounds();
            // Example: a frame 200 wide over a node 50 wide gives scaleX 4.
            double scaleX = this.frame.width / bounds.getWidth();
            double scaleY = this.frame.height / bounds.getHeight();
            // map the node's own bounds onto the element frame, then undo the transform
            graphics2d.translate(frame.getX(), frame.getY());
            graphics2d.scale(scaleX, scaleY);
            graphics2d.translate(-bounds.getX(), -bounds.getY());
            node.paint(graphics2d);
            // Undoing the steps in reverse order restores the caller's transform, so later
            // drawables are not scaled.
            graphics2d.translate(bounds.getX(), bounds.getY());
            graphics2d.scale(1.0D / scaleX, 1.0D / scaleY);
            graphics2d.translate(-frame.getX(), -frame.getY());
            return;
        }
        paintPlaceholder(graphics2d);
    }

    private SvgElement copySvg()
    {
        SvgElement svgelement1 = new SvgElement(new Point2f(startPoint), new Point2f(endPoint));
        applyTo(svgelement1);
        // The node is shared by reference rather than re-parsed, so both elements paint the same
        // GraphicsNode.
        svgelement1.node = node;
        svgelement1.svgText = svgText;
        return svgelement1;
    }

    public final String getSvgText()
    {
        return svgText;
    }

    public final void setNode(GraphicsNode graphicsnode)
    {
        node = graphicsnode;
    }

    public final GraphicsNode getNode()
    {
        return node;
    }

    public final void setSvgText(String s)
    {
        svgText = s;
    }

    @Override
    public final String getDisplayName()
    {
        return "SVG";
    }

    @Override
    public final ExportType getExportType()
    {
        return ExportType.SVG;
    }

    @Override
    public final ImageShape copyImage()
    {
        return copySvg();
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        return copySvg();
    }

    @Override
    public final ChemEntity copy()
    {
        return copySvg();
    }

    private GraphicsNode node;
    private String svgText;
}
