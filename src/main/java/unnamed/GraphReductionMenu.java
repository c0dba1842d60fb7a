/*
 * Builds the graph reduction submenu from six reduction actions that all share the same main
 * window. Separators split them into three groups: the zero-degree action, then the three terminal
 * and degree-one actions, then the chain and combined actions.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class GraphReductionMenu extends MenuAction {
	public GraphReductionMenu(EditorApp mainWindow) {
		super(mainWindow, "Graph Reduction");
		this.addChild(new ReduceLoneAction(mainWindow));
		this.appendSeparator();
		this.addChild(new ReduceTerminalsAction(mainWindow));
		this.addChild(new RepeatReduceDegree1Action(mainWindow));
		this.addChild(new ReduceDegree1And0Action(mainWindow));
		this.appendSeparator();
		this.addChild(new ReduceChainsAction(mainWindow));
		this.addChild(new ReduceAllDegreesAction(mainWindow));
	}

	/**
	 * Choosing the submenu itself does nothing; each child action does its own work.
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
