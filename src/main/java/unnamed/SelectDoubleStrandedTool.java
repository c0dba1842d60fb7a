/*
 * Toolbar button tied to a MainController. The constructor hands the controller to the base class
 * and then refreshes the icon, and clicking forwards to the mediator's toggleTransformedView call.
 */
package unnamed;

import java.awt.Graphics2D;

public final class SelectDoubleStrandedTool extends ToolbarButton
{
	public SelectDoubleStrandedTool(MainController mediator) {
		super(mediator);
		updateIcon();
	}

	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/toggle_double_20";
	}

	@Override
	protected final void paintIcon(final Graphics2D a_graphics)
	{
	}
	
	@Override
	public final void onAction()
	{
		super.toggleMediator.toggleTransformedView();
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Select Double Stranded";
	}
}
