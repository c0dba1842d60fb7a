/*
 * Toolbar toggle button for a straight line drawn with any mix of dashed, wavy and zigzag styles.
 * It paints a sample Arc with those styles as its icon. When pressed, it configures the shared
 * shape tool as a LINE at angle 0 with the same styles and activates it.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

public final class LineStyleTool extends ToolbarToggleButton
{
	/**
	 * The three flags combine freely, and each true one is applied to the icon arc, the shape tool
	 * and the tooltip. For example, dashed and wavy together give "Dashed Wavy Line".
	 */
	private final boolean dashed;
	private final boolean wavy;
	private final boolean zigzag;
	
	public LineStyleTool(EditorApp actionMediator, ButtonGroup rightNumberGroup, boolean dashed, boolean wavy, boolean zigzag)
	{
		super(actionMediator, null);
		
		this.dashed = dashed;
		this.wavy = wavy;
		this.zigzag = zigzag;
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return null; }
	
	@Override
	protected final void paintIcon(Graphics2D g2)
	{
		// The wrapper replaces g2, so the hints and all drawing below go through it.
		g2 = new GraphicsWrapper(g2);
		GraphicsUtil.setQualityHints(g2);
		
		Point p1 = new Point(2, 10);
		Point p2 = new Point(18, 10);
		
		// The arc runs level from (2,10) to (18,10). The style flags are set after applyDefaults,
		// so they are the last values written.
		Arc arc = new Arc(new Point2f(p1.x, p1.y), new Point2f(p2.x, p2.y));
		arc.applyDefaults();
		if(dashed) arc.setDashed(true);
		if(wavy) arc.setWavy(true);
		if(zigzag) arc.setZigzag(true);
		
		// A small square marks each end point.
		g2.drawRect(p1.x - 1, p1.y - 1, 2, 2);
		g2.drawRect(p2.x - 1, p2.y - 1, 2, 2);
		
		arc.draw(g2);
	}
	
	@Override
	public final void onAction()
	{
		// reset runs first because this method only ever turns flags on, never off; without it,
		// styles from an earlier button could carry over.
		actionMediator.getTools().getShapeTool().reset();
		actionMediator.getTools().getShapeTool().setShapeType(ShapeType.LINE);
		actionMediator.getTools().getShapeTool().setAngle(0.0f);
		if(dashed) actionMediator.getTools().getShapeTool().setDashed(true);
		if(wavy) actionMediator.getTools().getShapeTool().setWavy(true);
		if(zigzag) actionMediator.getTools().getShapeTool().setZigzag(true);
		
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

	@Override protected final String getToolTip()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if(dashed) stringBuilder.append("Dashed ");
		if(wavy) stringBuilder.append("Wavy ");
		if(zigzag) stringBuilder.append("Zigzag ");
		stringBuilder.append("Line");
		
		return stringBuilder.toString();
	}

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
