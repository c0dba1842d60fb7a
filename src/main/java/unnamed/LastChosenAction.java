package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu action that records the most recent
 * chosen action in its group
 */
public final class LastChosenAction extends MenuAction{

	/**
	 * Record of the chosen action
	 */
	private MenuAction chosen;

	//Constructors
	/**
	 * Creates a new action instance
	 */
	public LastChosenAction(EditorApp mainWindow) {
		super(mainWindow, "Last Chosen");
	}

	@Override
    public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){
		// With nothing chosen the item stays disabled; otherwise it shows the chosen action's
		// label.
		if(chosen == null){
			item.setEnabled(false);
		}else{
			item.setText(chosen.getLabel());
			item.setEnabled(true);
		}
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
	public final void perform() {
		// Does nothing until an action has been chosen.
		if(chosen != null){
			chosen.perform();
		}
	}

	/**
	 * Updates the chosen method for this action.
	 * This method also takes care of updating
	 * the labels as well.
	 *
	 * @param chosen the new chosen action
	 */
	public final void setChosen(MenuAction chosen){
		this.chosen = chosen;
		JMenuItem[] items = this.items;
		// Only item slots 0 and 1 are relabelled, and empty slots are skipped. The chosen action
		// must be non-null because its label is read.
		for(int x = 0; x < 2; x++){
			JMenuItem item = items[x];
			if(item != null){
				item.setText(chosen.getLabel());
				item.setEnabled(true);
			}
		}
	}
}
