/*
 * A Runnable that ManualInputAction queues; when the event queue runs it, it repositions the popup
 * editor it was given.
 */
package unnamed;

final class RefreshRunnable implements Runnable
{
	private ManualInputAction action;
	private PopupEditorBase queryEditor;
	
	RefreshRunnable(ManualInputAction manualInputAction, PopupEditorBase queryEditor)
	{
		this.action = manualInputAction;
		this.queryEditor = queryEditor;
	}
	
	@Override
	public final void run()
	{
		this.queryEditor.reposition();
	}
}
