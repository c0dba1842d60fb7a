package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets the type of fragment analysis.
 *
 */
public final class FragmentTypeAction extends ToolbarToggleButton
{
	/**
	 * Picks the icon path and the tooltip text, and is handed to the fragment tool on every click.
	 */
	private final FragmentationMode fragmentType;
	
	/**
	 * @param app The application.
	 * @param group The button group.
	 * @param fragmentType The fragment type.
	 */
	public FragmentTypeAction(EditorApp app, 
		      ButtonGroup group,
                      FragmentationMode fragmentType)
	{
		super(app, group);
		this.fragmentType = fragmentType;
		loadIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// Each of the three modes has its own icon. Any other value falls through and returns
		// null.
		switch(this.fragmentType)
		{
			case RETROSYNTHESIS:
				return "toolbars/res20/fragment_retro_20";
			case MASS_FRAGMENTATION:
				return "toolbars/res20/fragment_mw_20";
			case SYNTHESIS:
				return "toolbars/res20/fragment_reaction_20";
		}
		return null;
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
		// The mode is set before the tool is activated, so the tool is already in this mode when
		// it becomes active.
		this.actionMediator.getTools().getFragmentTool().setMode(this.fragmentType);
		this.actionMediator.getTools().setActiveTool(this.actionMediator.getTools().getFragmentTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		// The tooltip is the mode's toString text.
		return this.fragmentType.toString();
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
}
