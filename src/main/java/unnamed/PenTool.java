/*
 * Toolbar button with a stored icon that switches drawing to freehand paths. It resets the shape
 * tool, sets its type to PATH, puts the path tool in mode 0 and makes the path tool active.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class PenTool extends ToolbarToggleButton
{
	public PenTool(EditorApp actionMediator, ButtonGroup graphicsGroup)
	{
		super(actionMediator, null);
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return "toolbars/res20/penTool_20"; }
	
	@Override
	protected final void paintIcon(Graphics2D g2) { }
	
	@Override
	public final void onAction()
	{
		actionMediator.getTools().getShapeTool().reset();
		actionMediator.getTools().getShapeTool().setShapeType(ShapeType.PATH);
		// In mode 0 the path tool commits on mouse release and fits a spline to the stroke; the
		// polyline button sets mode 1 instead.
		actionMediator.getTools().getPathTool().setPathMode(0);
		
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getPathTool());
	}

	@Override protected final String getToolTip() { return "Pen Tool"; }

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
