/*
 * Builds the Unique IDs submenu: an On Atoms submenu with three AtomIdsAction modes and an On
 * Bonds submenu with one BondIdsAction. updateIdChecks syncs their check marks with the id
 * preferences, and the item itself does nothing when performed.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class UniqueIdsAction extends MenuAction {

	private final AtomIdsAction atomMode0, atomMode1, atomMode2;

	private final BondIdsAction bondIdItem;

	public UniqueIdsAction(EditorApp app){

		super(app, "Unique IDs");
		SubmenuAction atomsAction = new SubmenuAction(app, "On Atoms");
		atomsAction.addChild(atomMode0 = new AtomIdsAction(app, 0));
		atomsAction.addChild(atomMode1 = new AtomIdsAction(app, 1));
		atomsAction.addChild(atomMode2 = new AtomIdsAction(app, 2));
		this.addChild(atomsAction);
		SubmenuAction bondsAction = new SubmenuAction(app, "On Bonds");
		bondsAction.addChild(bondIdItem = new BondIdsAction(app));
		this.addChild(bondsAction);
	}

	public final void updateIdChecks(){

		// An atom mode is checked only while atom ids are shown and atomId equals its index. With
		// ids shown and atomId 1, only the second item is checked; with ids hidden, none is
		// checked.
		atomMode0.setSelected2(Preferences.viewAtomIds.value && Preferences.atomId.value == 0);
		atomMode1.setSelected2(Preferences.viewAtomIds.value && Preferences.atomId.value == 1);
		atomMode2.setSelected2(Preferences.viewAtomIds.value && Preferences.atomId.value == 2);
		bondIdItem.setSelected2(Preferences.viewBondIds.value);
	}

	@Override
	public final String getIconName(){

		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke(){

		return null;
	}

	@Override
	public final void customizeItem(JMenuItem item){

	}

	@Override
	public final void customizeItem(JMenuItem item, int id){

	}

	@Override
	public final void perform(){

		return;
	}
}
