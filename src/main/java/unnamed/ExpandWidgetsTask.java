/*
 * Opens the widget tray by selecting its toggle and then firing its action, as a task queued from
 * WorkspaceLayout.load.
 */
package unnamed;

final class ExpandWidgetsTask implements Runnable
{
	private WorkspaceLayout owner;
	
	ExpandWidgetsTask( WorkspaceLayout owner )
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.host.getWidgetTray().getWidgetTray().setSelected( true );
		this.owner.host.getWidgetTray().getWidgetTray().onAction();
	}
}
