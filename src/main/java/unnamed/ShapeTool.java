/*
 * Toolbar toggle button for one shape type with optional rounded, shaded, dashed and shadowed
 * styles. It paints a sample of the styled shape between two marked points as its icon. When
 * pressed, it applies the same type and styles to the reset shape tool and activates it. The
 * tooltip lists the styles before the shape's display name.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

public final class ShapeTool extends ToolbarToggleButton
{
	/**
	 * Each true flag among the four below is applied to the icon, the shape tool and the tooltip;
	 * shape decides what createShape builds.
	 */
	private final ShapeType shape;
	private final boolean rounded;
	private final boolean shaded;
	private final boolean dashed;
	private final boolean shadowed;
	
	public ShapeTool(EditorApp actionMediator, ButtonGroup rightNumberGroup, ShapeType shape, boolean rounded, boolean shaded, boolean dashed, boolean shadowed)
	{
		super(actionMediator, null);
		
		this.shape = shape;
		this.rounded = rounded;
		this.shaded = shaded;
		this.dashed = dashed;
		this.shadowed = shadowed;
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return null; }
	
	@Override
	protected final void paintIcon(Graphics2D g2)
	{
		g2 = new GraphicsWrapper(g2);
		GraphicsUtil.setQualityHints(g2);
		
		Point p1 = new Point(2, 6);
		Point p2 = new Point(17, 15);
		
		// For ovals, the far corner moves one pixel, from (17,15) to (18,16).
		if(shape == ShapeType.OVAL)
		{
			p2.x++;
			p2.y++;
		}
		
		DrawableObject drawable = shape.createShape(new Point2f(p1.x, p1.y), new Point2f(p2.x, p2.y));
		drawable.applyDefaults();
		// The rounded style assumes createShape returned an ArrowShape; any other type throws
		// ClassCastException here.
		if(rounded)
		{
			((ArrowShape) drawable).setRounded(true);
			((ArrowShape) drawable).setCornerRadiusX(6.0f);
			((ArrowShape) drawable).setCornerRadiusY(6.0f);
		}
		if(dashed) drawable.setHashed(true);
		if(shaded)
		{
			drawable.setGradientEnabled(true);
			drawable.setFillColor(Color.BLACK);
		}
		if(shadowed)
		{
			drawable.setShadowEnabled(true);
			// Ovals get a smaller shadow offset, 2.5 against 4.0 for other shapes.
			drawable.setShadowTranslation(shape == ShapeType.OVAL ? 2.5f : 4.0f);
		}
		
		g2.drawRect(p1.x - 1, p1.y - 1, 2, 2);
		g2.drawRect(p2.x - 1, p2.y - 1, 2, 2);
		
		drawable.paintAll(g2);
	}
	
	@Override
	public final void onAction()
	{
		// reset runs first because only true flags are applied; without it, earlier styles would
		// remain on the shared tool.
		actionMediator.getTools().getShapeTool().reset();
		actionMediator.getTools().getShapeTool().setShapeType(shape);
		if(rounded) actionMediator.getTools().getShapeTool().setRounded(true);
		if(dashed) actionMediator.getTools().getShapeTool().setDashed(true);
		if(shaded) actionMediator.getTools().getShapeTool().setShaded(true);
		if(shadowed) actionMediator.getTools().getShapeTool().setShadowed(true);
		
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

	@Override protected final String getToolTip()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if(dashed) stringBuilder.append("Dashed ");
		if(shaded) stringBuilder.append("Shaded ");
		if(shadowed) stringBuilder.append("Shadowed ");
		if(rounded) stringBuilder.append("Rounded ");
		// The display name comes from a temporary shape built at two (0,0) points. For example,
		// dashed and rounded give "Dashed Rounded " followed by that name.
		stringBuilder.append(shape.createShape(new Point2f(), new Point2f()).getDisplayName());
		
		return stringBuilder.toString();
	}

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
