package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets 3D rotation mode.
 *
 */
public final class Rotate3DAction extends ToolbarToggleButton
{
	/**
	 * @param app The application.
	 * @param group The button group.
	 */
	public Rotate3DAction(EditorApp app, ButtonGroup group)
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
		return "toolbars/res20/perspective_20";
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
		// Makes the 3D rotation tool the active tool.
		this.actionMediator.getTools().setActiveTool(
			this.actionMediator.getTools().getRotate3DTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Rotate in 3D";
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		// No shortcut is bound to 3D rotation.
		return null;
	}
}
