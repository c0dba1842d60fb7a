package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * Selects a default drawing shape type.
 */
public final class BondTypeAction extends ToolbarToggleButton
{
	/* fields */
	
	private final BondStyle style;
	/**
	 * Sets the tooltip's "Shaded" or "Solid" and is applied to every orbital this action creates.
	 */
	private final boolean shaded;
	/**
	 * Passed straight to createOrbital. If any entry is true, the tooltip reads "Shaded" or
	 * "Solid" instead of "Open".
	 */
	private final boolean[] styles;
	
	public BondTypeAction(EditorApp app, 
		              ButtonGroup group,
                              BondStyle shape,
                              boolean shaded,
                              boolean[] styles) 
	{
		super(app, null);
		this.style = shape;
		this.shaded = shaded;
		this.styles = styles;
		loadIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return Not used.
	 */
	protected final String getIconPath()
	{
		return null;
	}

	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		GraphicsUtil.setSimpleHints(g);
		// The icon orbital runs 8 units straight up, from (10, 10) to (10, 2), inside the 20-unit
		// icon.
		Point2f a = new Point2f(10, 10);
		Point2f b = new Point2f(a.x, a.y - 8);
		Orbital orbital = this.style.createOrbital(a, b, styles);
		// Geometry is computed before shading is set and the orbital is drawn.
		orbital.getFrame().update();
		orbital.setGradientEnabled(this.shaded);
		orbital.paintAll(g);
	}

	/**
	 * Handles this action.
	 */
	public final void onAction()
	{
		// Resets the shape tool, activates the orbital tool, then sets the shape type to ORBITAL.
		this.actionMediator.getTools().getShapeTool().reset();
		this.actionMediator.getTools().setActiveTool(
			this.actionMediator.getTools().getOrbitalTool());
		this.actionMediator.getTools().getShapeTool().setShapeType(ShapeType.ORBITAL);
		// Both end points start at the origin. Only the style, styles array and shading are set
		// here.
		Orbital orbital = this.style.createOrbital(
			new Point2f(), new Point2f(), styles);
		orbital.setGradientEnabled(this.shaded);
		this.actionMediator.getTools().getOrbitalTool().setOrbital(orbital);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<html>");
		builder.append(style.getDisplayName());
		builder.append(" (");
		// When every entry in styles is false, the tooltip reads "Open" whatever the shaded flag
		// says.
		if(SequenceAligner.anyTrue(this.styles))
		{
			if(this.shaded)
				builder.append("Shaded");
			else
				builder.append("Solid");
		}
		else
		{
			builder.append("Open");
		}
		builder.append(")");
		builder.append("</html>");
		
		return builder.toString();
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
}
