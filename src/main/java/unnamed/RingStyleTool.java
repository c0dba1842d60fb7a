/*
 * A toolbar toggle for one ring style: its action hands the style to the shared ring tool and
 * makes that tool active, and its icon is drawn in code from the style's size rather than loaded
 * from a path.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Starts the ring tool with one ring style. The icon is the ring's polygon, a circle for the
 * arbitrary styles.
 */
public final class RingStyleTool extends ToolbarToggleButton
{
	private final RingType style;

	public RingStyleTool(EditorApp app, ButtonGroup group, RingType style)
	{
		super(app, group);
		this.style = style;
		loadIcon();
	}

	@Override
	protected final String getIconPath() { return null; }

	@Override
	protected final void paintIcon(Graphics2D g)
	{
		GraphicsUtil.setSimpleHints(g);
		final int n = this.style.getSize();
		if (n < 3)
		{
			// Sizes below three draw a circle spanning 3 to 17, the same box the polygons fill.
			g.drawOval(3, 3, 14, 14);
			return;
		}
		final Polygon ring = new Polygon();
		for (int i = 0; i < n; i++)
		{
			// Vertices lie on a radius-7 circle about (10,10), starting at the top and going
			// clockwise; for example, n=6 and i=1 give (16.06, 6.5), which rounds to (16, 7).
			ring.addPoint((int) Math.round(10 + 7 * Math.sin(2 * Math.PI * i / n)), (int) Math.round(10 - 7 * Math.cos(2 * Math.PI * i / n)));
		}
		g.drawPolygon(ring);
	}

	@Override
	public final void onAction()
	{
		actionMediator.getTools().getRingTool().setRingStyle(this.style);
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getRingTool());
	}

	@Override
	protected final String getToolTip()
	{
		return Character.toUpperCase(this.style.getLabel().charAt(0)) + this.style.getLabel().substring(1);
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() { return null; }
}
