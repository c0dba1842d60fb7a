package unnamed;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets marquee selection mode.
 */
public final class MarqueeSelectAction extends ToolbarToggleButton 
{
	/**
	 * @param app The application.
	 * @param group The button group.
	 */
	public MarqueeSelectAction(EditorApp app, ButtonGroup group)
	{
		super(app, group);
		loadIcon();
	}

	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// The icon comes from this resource, so paintIcon is left empty.
		return "toolbars/res20/marquee_20";
	}
	
	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		
	}
	
	/**
	 * Handles this action.
	 */
	public final void onAction()
	{
		// The selection mode is set before the selection tool becomes active.
		this.actionMediator.getTools().getSelectTool().setMode(
		    SelectionMode.MARQUEE);
		this.actionMediator.getTools().setActiveTool(
		    this.actionMediator.getTools().getSelectTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Select (Rectangular Marquee)";
	}
	
	/**
	 * Gets the default keystroke.
	 * @return The default keystroke.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		// Alt+S. Plain S and Shift+S pick the lasso modes on the same key.
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_DOWN_MASK);
	}
}
