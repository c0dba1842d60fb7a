package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action that stores a top level submenu for adding or removing hydrogens
 * on atoms.
 */
public final class HydrogensMenuAction extends MenuAction
{
	/**
	 * References are kept so the getters can return the same child instances that are in the menu.
	 */
	private final HydrogenAction allAction;
	private final HydrogenAction selectionAction;
	
	public HydrogensMenuAction(EditorApp mainWindow)
	{
		super(mainWindow, "Add/Remove Hydrogens");
		// Children in menu order: "All" first, then "From Selection".
		addChild(allAction = new HydrogenAction(mainWindow, false));
		addChild(selectionAction = new HydrogenAction(mainWindow, true));
	}
	
	@Override
	public void customizeItem(JMenuItem item)
	{
		// do nothing
	}

	@Override
	public void customizeItem(JMenuItem item, int index)
	{
		// do nothing
	}

	/**
	 * This action only holds the submenu, so it has nothing to perform.
	 */
	@Override
	public void perform()
	{
		// do nothing
	}

	@Override
	public String getIconName()
	{
		return null;
	}
	
	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		return null;
	}

	/**
	 * Returns the sub-action that adds or removes hydrogens from all atoms on
	 * the current document.
	 * 
	 * @return The {@code HydrogenAction} with all atoms.
	 */
	public HydrogenAction getAllAction()
	{
		return allAction;
	}

	/**
	 * Returns the sub-action that adds or removes hydrogens from the currently
	 * selected atoms on the current document.
	 * 
	 * @return The {@code HydrogenAction} with selected atoms.
	 */
	public HydrogenAction getSelectionAction()
	{
		return selectionAction;
	}
}
