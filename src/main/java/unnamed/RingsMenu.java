/*
 * Groups three ExplodeRingAction items under a "Rings" menu, one per ring set type: SSSR, Euler
 * facets and Hanser.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RingsMenu extends MenuAction {

	public RingsMenu(EditorApp mediator) {
		super(mediator, "Rings");

		addChild(new ExplodeRingAction(mediator, RingSetType.SSSR));
		addChild(new ExplodeRingAction(mediator, RingSetType.EULER_FACETS));
		addChild(new ExplodeRingAction(mediator, RingSetType.HANSER));
	}

	/**
	 * The menu itself does nothing; its children carry the actions.
	 */
	@Override
	public final void perform() {
	}

	@Override
	public void customizeItem(JMenuItem item) {
	}

	@Override
	public void customizeItem(JMenuItem item, int index) {
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
