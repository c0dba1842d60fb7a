package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action for adding multiple bond breaker lines.
 *
 * @see AddBreakerAction
 */
public final class AddBreakersAction extends MenuAction
{
	/**
	 * Field initializers run after super(), so mainWindow is already set here. This
	 * header-labelled atom breaker is not added as a child.
	 */
	private final AddBreakerAction addBreaker = new AddBreakerAction(mainWindow, 0, true);
	
	public AddBreakersAction(EditorApp mainWindow)
	{
		super(mainWindow, "Add Breakers");
		// Atoms child first, then bonds. This action only holds the submenu, so perform does
		// nothing.
		addChild(new AddBreakerAction(mainWindow, 0, false));
		addChild(new AddBreakerAction(mainWindow, 1, false));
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
	 * Gets the "add breaker" sub-action for this action.
	 * @return the "add breaker" action
	 */
	public AddBreakerAction getAddBreaker()
	{
		return addBreaker;
	}
}
