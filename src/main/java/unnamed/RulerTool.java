/*
 * Toolbar button with a stored icon that resets the shared shape tool, sets its type to RULER and
 * activates it.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class RulerTool extends ToolbarToggleButton
{
	public RulerTool(EditorApp actionMediator, ButtonGroup graphicsGroup)
	{
		// Of the buttons in these files, this is the only one that passes its button group on to
		// the superclass.
		super(actionMediator, graphicsGroup);
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return "toolbars/res20/rulerTool_20"; }
	
	@Override
	protected final void paintIcon(Graphics2D g2) { }
	
	@Override
	public final void onAction()
	{
		// reset clears settings left by earlier shape buttons before the ruler type is applied.
		actionMediator.getTools().getShapeTool().reset();
		actionMediator.getTools().getShapeTool().setShapeType(ShapeType.RULER);
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

	@Override protected final String getToolTip() { return "Ruler Tool"; }

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
