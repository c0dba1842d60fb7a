/*
 * Toolbar button tied to a MainController. The constructor hands the controller to the base class
 * and then refreshes the icon, and clicking forwards to the mediator's toggleHighlight call.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ToggleWrappedTool extends ToolbarButton
{
	public ToggleWrappedTool(MainController mediator) {
		super(mediator);
		updateIcon();
	}

	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/toggle_wrapped_20";
	}

	@Override
	protected final void paintIcon(final Graphics2D a_graphics)
	{
	}
	
	@Override
	public final void onAction()
	{
		super.toggleMediator.toggleHighlight();
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Toggle Wrapped and Scrollable";
	}
}
