package unnamed;

import java.awt.Point;
import java.util.ArrayList;

public abstract class PasteTarget
{
	private final AppLifecycle lifecycle;

	protected int selectedIndex = 0;
	protected Point anchorPoint;

	public PasteTarget(final AppLifecycle lifecycle)
	{
		this.lifecycle = lifecycle;
	}

	/**
	 * Enables and selects the Edit menu's Paste action with the same flag and enables the toolbar. Only then
	 * does the subclass apply the paste options.
	 */
	public final void applyState()
	{
		final ClipboardPaste paste = ClipboardManager.getInstance().getContents(lifecycle);
		final boolean enabled = paste.hasOptions();
		// The menu action and the toolbar may be absent, so each is skipped when null.
		if (lifecycle.getContext().getProject().createEditMenu() != null)
		{
			lifecycle.getContext().getProject().createEditMenu().getPasteAction().setEnabled2(enabled);
			lifecycle.getContext().getProject().createEditMenu().getPasteAction().setSelected2(enabled);
		}
		if (lifecycle.getWidgetTray().getPasteButton() != null)
			lifecycle.getWidgetTray().getPasteButton().setEnabled(enabled);
		applyOption(paste, enabled);
	}

	protected abstract void applyOption(ClipboardPaste paste, boolean enabled);

	/**
	 * Adds pasted or dropped structures and shapes to the document, placed at the anchor point
	 * when one is set.
	 */
	public abstract void importStructures(ArrayList structures, ArrayList shapes);

	public void setAnchorPoint(final Point anchor)
	{
		anchorPoint = anchor;
	}
}
