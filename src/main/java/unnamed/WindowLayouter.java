/*
 * Keeps the tool dialogs shown beside the main frame and places them. stackWindows() centres the
 * visible dialogs in a column to the right of the frame. positionWindows() places whatever
 * onWindowsVisible() supplies, then calls each dialog's onAction() and then onLayoutFinished().
 * Either pass can be skipped once through setSkipLayout(true). Both passes empty visibleWindows at
 * the end, so the list holds dialogs only during a pass.
 */
package unnamed;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;

public abstract class WindowLayouter
{
	private final AppLifecycle context;
	private boolean skipNextLayout;
	private ArrayList windows = new ArrayList();
	protected ArrayList visibleWindows = new ArrayList();// dialogs placed by the current layout pass
	
	public WindowLayouter(final AppLifecycle context)
	{
		super();
		this.context = context;
	}
	
	public abstract void onLayoutFinished();
	
	public final void addWindow(final AbstractDialog window)
	{
		// Packing first gives the dialog its preferred size, which then becomes its minimum so it
		// cannot be shrunk below it.
		window.pack();
		window.setMinimumSize(window.getSize());
		this.windows.add(window);
	}
	
	public final ArrayList getWindows()
	{
		return this.windows;
	}
	
	public final ArrayList getVisibleWindows()
	{
		return this.visibleWindows;
	}
	
	public final void stackWindows()
	{
		if (this.skipNextLayout)
		{
			this.skipNextLayout = false;
			return;
		}
		for (final Object element : this.windows)
		{
			final AbstractDialog w = (AbstractDialog) element;
			if (w.isVisible())
				this.visibleWindows.add(w);
		}
		if (!this.visibleWindows.isEmpty())
		{
			// Gaps of 20 are counted only between dialogs; for example, heights 100 and 200 give
			// 320.
			int totalHeight = 0;
			for (final Object element : this.visibleWindows)
			{
				final AbstractDialog w = (AbstractDialog) element;
				if (totalHeight > 0)
					totalHeight += 20;
				totalHeight += w.getHeight();
			}
			final JFrame frame = this.context.getEditorContext().getFrame();
			// Without a graphics configuration, the origin falls back to 0 and the height to the
			// toolkit's screen height.
			final int y = frame.getGraphicsConfiguration() != null ? frame.getGraphicsConfiguration().getBounds().y : 0;
			final int height = frame.getGraphicsConfiguration() != null ? frame.getGraphicsConfiguration().getBounds().height : Toolkit.getDefaultToolkit().getScreenSize().height;
			int x = frame.getX() + frame.getWidth() + 20;
			// Centres the column but starts it at least 50 below the screen top. With height 1000
			// and total 320, top is y+340; with total 960 the centred offset is 20, so 50 is used.
			int top = y + Math.max(50, (height / 2) - (totalHeight / 2));
			for (final Object element : this.visibleWindows)
			{
				final AbstractDialog w = (AbstractDialog) element;
				// A dialog that would end lower than 50 above the screen bottom is moved up to end
				// exactly there. Later dialogs are clamped the same way, so they can overlap.
				if ( (top + w.getHeight()) > ( (y + height) - 50))
				{
					top = ( (y + height) - 50) - w.getHeight();
				}
				w.setLocation(x, top);
				top += w.getHeight() + 20;
			}
		}
		this.visibleWindows.clear();
	}
	
	public final void positionWindows()
	{
		if (this.skipNextLayout)
		{
			this.skipNextLayout = false;
			return;
		}
		// When the list is empty, onWindowsVisible() is called, and whatever it leaves in the list
		// is stacked 20 right of the frame, starting 20 below its top, with 20-pixel gaps. A list
		// that was already filled is not repositioned.
		if (this.visibleWindows.isEmpty())
		{
			this.onWindowsVisible();
			final JFrame frame = this.context.getEditorContext().getFrame();
			int x = frame.getX() + frame.getWidth() + 20;
			int y = frame.getY() + 20;
			for (final Object element : this.visibleWindows)
			{
				final AbstractDialog w = (AbstractDialog) element;
				w.setLocation(x, y);
				y += w.getHeight() + 20;
			}
		}
		for (final Object element : this.visibleWindows)
		{
			final AbstractDialog w = (AbstractDialog) element;
			// Every listed dialog gets onAction(), whether or not it was just placed.
			w.onAction();
		}
		this.onLayoutFinished();
		this.visibleWindows.clear();
	}
	
	public abstract void onWindowsVisible();
	
	public final void setSkipLayout(final boolean skip)
	{
		this.skipNextLayout = skip;
	}
	
	public final boolean isMouseOverWindow()
	{
		for (final Object element : this.windows)
		{
			final AbstractDialog win = (AbstractDialog) element;
			if (win.isVisible())
				if (win.getMousePosition() != null)
					return true;
		}
		return false;
	}
}
