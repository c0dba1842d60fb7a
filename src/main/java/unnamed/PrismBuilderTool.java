/*
 * Toolbar button with a stored icon that sets the solid builder tool's shape to PRISM and makes
 * that tool active; its tooltip is "Prism Builder".
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class PrismBuilderTool extends ToolbarToggleButton
{
	public PrismBuilderTool(EditorApp actionMediator, ButtonGroup graphicsGroup)
	{
		super(actionMediator, null);
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return "toolbars/res20/prism_20"; }
	
	@Override
	protected final void paintIcon(Graphics2D g2) { }
	
	@Override
	public final void onAction()
	{
		// The shape is set before activation, so the tool is already configured when it takes
		// over.
		actionMediator.getTools().getSolidBuilderTool().setShape(ShapeKind.PRISM);
		
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getSolidBuilderTool());
	}

	@Override protected final String getToolTip() { return "Prism Builder"; }

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
