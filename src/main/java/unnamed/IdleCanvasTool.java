package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Tool with no behaviour of its own. Every hook is empty, so only the base class view handling
 * applies, and mouseDoubleClicked always ticks for it.
 */
public final class IdleCanvasTool extends CanvasToolBase
{
	@Override
	protected final void onMousePressed(final MouseEvent e)
	{
	}

	@Override
	protected final void onCancel()
	{
	}

	@Override
	protected final void onFinish()
	{
	}
	
	@Override
	protected final void onDeactivate()
	{
	}

	@Override
	protected final void onKeyPressed(final KeyEvent e)
	{
	}

	@Override
	protected final void onKeyReleased(final KeyEvent e)
	{
	}

	@Override
	protected final void onMouseDragged(final MouseEvent e)
	{
	}

	@Override
	protected final void onMouseMoved(final MouseEvent e)
	{
	}

	@Override
	protected final void onMouseEntered(final MouseEvent e)
	{
	}

	@Override
	protected final void onMouseReleased(final MouseEvent e)
	{
	}
}
