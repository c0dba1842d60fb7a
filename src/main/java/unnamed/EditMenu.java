/*
 * Builds the Edit menu in this order: undo, redo, a separator, cut, copy, paste, another
 * separator, then clear. Undo, redo and paste come from the superclass. Cut and copy are two
 * CopyAction objects that differ only in their cut flag.
 */
package unnamed;

public final class EditMenu extends EditMenu2 {
	
	private CopyAction copyAction;
	private CopyAction cutAction;
	private SpacerAction spacerAction;
	private ClearSequencesAction clearAction;
	
	public EditMenu(final MainController f) {
		super(f);
		addAction(undoAction);
		addAction(redoAction);
		addSeparator();
		addAction(cutAction = new CopyAction(f, true));
		addAction(copyAction = new CopyAction(f, false));
		addAction(pasteAction);
		addSeparator();
		addAction(clearAction = new ClearSequencesAction(f));
		// Never added to the menu; the menu bar still switches it with the selection.
		spacerAction = new SpacerAction();
	}
	
	@Override
	public final MenuAction createExtraItem() {
		return this.clearAction;
	}
	
	public final CopyAction getCopyAction() {
		return this.copyAction;
	}
	
	public final CopyAction getCutAction() {
		return this.cutAction;
	}
	
	public final SpacerAction getSpacerAction() {
		return this.spacerAction;
	}
	
	public final ClearSequencesAction getClearAction() {
		return this.clearAction;
	}
}
