package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Routes input events to the current tool, except while dispatch is suspended.
 */
public abstract class ToolDispatcher
{
	private final AppLifecycle context;
	private InputHandler currentTool;
	private InputHandler previousTool;
	private boolean suspended;
	
	public ToolDispatcher(final AppLifecycle context)
	{
		super();
		this.context = context;
	}
	
	/**
	 * The old tool is finished and remembered as previous; the new tool gets cancel() first. tool
	 * must not be null.
	 */
	public final void setTool(final InputHandler tool)
	{
		if (this.currentTool != null)
		{
			this.previousTool = this.currentTool;
			this.currentTool.finish();
		}
		this.currentTool = tool;
		this.currentTool.cancel();
	}
	
	/**
	 * While suspended, a double click is not forwarded to the tool; it ends the suspension instead.
	 */
	public final void onMouseDoubleClicked(final MouseEvent e)
	{
		if (!this.suspended)
			this.currentTool.mouseDoubleClicked(e);
		else
			this.setSuspended(false);
	}
	
	public final InputHandler getTool()
	{
		return this.currentTool;
	}
	
	public final InputHandler getPreviousTool()
	{
		return this.previousTool;
	}
	
	public final void onKeyPressed(final KeyEvent e)
	{
		if (!this.suspended)
			this.currentTool.keyPressed(e);
	}

	public final void onKeyReleased(final KeyEvent e)
	{
		if (!this.suspended)
			this.currentTool.keyReleased(e);
	}

	public final void onMouseDragged(final MouseEvent e)
	{
		if (!this.suspended)
			this.currentTool.mouseDragged(e);
	}

	public final void onMouseMoved(final MouseEvent e)
	{
		if (!this.suspended)
			this.currentTool.mouseHovered(e);
	}

	/**
	 * As with a double click, a press while suspended only ends the suspension.
	 */
	public final void onMousePressed(final MouseEvent e)
	{
		if (!this.suspended)
			this.currentTool.mousePressed(e);
		else
			this.setSuspended(false);
	}

	public final void onMouseReleased(final MouseEvent e)
	{
		if (!this.suspended)
			this.currentTool.mouseReleased(e);
	}

	public final void onMouseWheel(final MouseWheelEvent e)
	{
		if (!this.suspended)
			this.currentTool.mouseWheelMoved(e);
	}

	/**
	 * Suspends dispatch and floats the toolbar panel at the event point. A later press resumes.
	 */
	public final void startDrag(final MouseEvent e)
	{
		this.suspended = true;
		this.context.getWidgetTray().getToolBarPanel().floatAt(e.getPoint());
		this.currentTool.mouseMoved(e);
	}
	
	/**
	 * Resuming docks the toolbar panel again.
	 */
	public void setSuspended(final boolean suspended)
	{
		this.suspended = suspended;
		if (!suspended)
			this.context.getWidgetTray().getToolBarPanel().dock();
	}
}
