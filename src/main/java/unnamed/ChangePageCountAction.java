/*
 * A toolbar button that takes its icon from a resource path and draws nothing itself. Each click
 * builds a new NumberOfPagesAction for the shared mediator and performs it.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ChangePageCountAction extends ToolbarButton
{
	public ChangePageCountAction(EditorApp app)
	{
		super(app);
		
		this.updateIcon();
	}
	
	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/numberOfPages_20";
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		return;
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Change Number of Pages";
	}
	
	@Override
	public final void onAction()
	{
		new NumberOfPagesAction(this.actionMediator).perform();
	}
}
