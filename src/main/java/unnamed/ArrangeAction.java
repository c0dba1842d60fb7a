/*
 * Gathers the four stacking-order actions, forward and backward then to front and to back, split
 * by separators, together with the position submenu under one Arrange menu. Its own perform does
 * nothing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu actions that contains all z-order actions and positioning action.
 *
 * @see SendToLayerAction
 * @see PositionMenu
 */
public final class ArrangeAction extends MenuAction
{
	private final PositionMenu positionMenu;
	
	public ArrangeAction(EditorApp mainWindow)
	{
		super(mainWindow, "Arrange");
		addChild(new SendToLayerAction(mainWindow, StackOrder.FORWARD));
		addChild(new SendToLayerAction(mainWindow, StackOrder.BACKWARD));
		appendSeparator();
		addChild(new SendToLayerAction(mainWindow, StackOrder.TO_FRONT));
		addChild(new SendToLayerAction(mainWindow, StackOrder.TO_BACK));
		appendSeparator();
		addChild(positionMenu = new PositionMenu(mainWindow));
	}

	@Override
	public void customizeItem(JMenuItem item)
	{
		// The item passed in is ignored; customizing this menu instead customizes the position
		// menu's item at index 1, so that menu needs at least two items.
		positionMenu.customizeItem(positionMenu.getItems()[1]);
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
}
