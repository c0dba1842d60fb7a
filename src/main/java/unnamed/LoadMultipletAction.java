/*
 * Menu action that takes the edit state's secondary object as a CouplingUtil and passes its
 * couplings to the toolbar from getBarSeven through restoreState with false.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class LoadMultipletAction extends MenuAction{

	public LoadMultipletAction(EditorApp mainWindow) {
		super(mainWindow, "Load into Multiplet Widget");
	}

	@Override
    public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	@Override
    public final String getIconName() {
		return null;
	}

	@Override
    public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){}

	@Override
	public final void perform(){
		//Locate the selected spin objects
		EditState selection = mainWindow.getDocument().getEditState();
		// Precondition: the secondary selection must be a CouplingUtil, or this cast throws
		// ClassCastException.
		CouplingUtil base = (CouplingUtil)selection.secondary;
		//Load the couplings into the multiplet widget
		mainWindow.getContainerToolBars().getBarSeven().restoreState(base.getCouplings(), false);
	}
}
