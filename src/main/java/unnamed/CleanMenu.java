/*
 * Builds the Clean submenu from two Clean2DAction children: the false flag gives Clean 2D with
 * fresh coordinates, the true flag gives Optimize 2D with the force field.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The Structure menu's Clean submenu: Clean 2D and Optimize 2D.
 */
public final class CleanMenu extends MenuAction {

	private final Clean2DAction optimize2DItem;

	public CleanMenu(final EditorApp app) {
		super(app, "Clean");
		addChild(new Clean2DAction(app, "Clean 2D", false));
		// Assigned inside the call, so the instance added to the menu is the same one
		// getOptimize2DItem returns.
		addChild(this.optimize2DItem = new Clean2DAction(app, "Optimize 2D", true));
	}

	public final Clean2DAction getOptimize2DItem() {
		return this.optimize2DItem;
	}

	/**
	 * Left empty; the layout work is in the two Clean2DAction children.
	 */
	@Override
	public final void perform() {
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
