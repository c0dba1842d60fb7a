/*
 * Builds the edit menu with undo, redo, the clipboard items, clear selection and preferences as
 * visible entries. The delete and resize actions and three context-menu-only actions are created
 * here but not added; they are kept in fields that the menu bar reads when it builds the
 * right-click menu.
 */
package unnamed;

/** 
 * Edit menu holding the clipboard and selection actions. 
 */
public final class EditMenu3 extends EditMenu2 {
	protected CutCopyAction copyAction;
	protected CutCopyAction cutAction;
	protected NoOpAction noOpAction;
	private ScenePasteMatchStyleAction pasteMatchStyleAction;
	protected PlaceholderAction placeholderAction;
	protected DeleteSelectionAction deleteAction;
	private ClearSelectionAction clearSelectionAction;
	private ResizeSceneAction resizeSceneAction;
	
	public EditMenu3(final Project owner) {
		super(owner);
		addAction(undoAction);
		addAction(redoAction);
		addSeparator();
		// Cut and copy share one class, and the flag is true for cut.
		addAction(cutAction = new CutCopyAction(owner, true));
		addAction(copyAction = new CutCopyAction(owner, false));
		addAction(pasteAction);
		addSeparator();
		addAction(clearSelectionAction = new ClearSelectionAction(owner));
		addSeparator();
		addAction(new PreferencesAction(owner));
		// Delete is left out of this menu; the menu bar enables it together with cut and copy and
		// places it in the context menu.
		deleteAction = new DeleteSelectionAction(owner);
		resizeSceneAction = new ResizeSceneAction(owner);
		// Items of the context menu only.
		noOpAction = new NoOpAction();
		pasteMatchStyleAction = new ScenePasteMatchStyleAction(owner);
		placeholderAction = new PlaceholderAction();
	}

	public final ScenePasteMatchStyleAction getPasteMatchStyleAction() {
		return pasteMatchStyleAction;
	}
	
	public final PlaceholderAction getPlaceholderAction() {
		return placeholderAction;
	}
	
	public final ClearSelectionAction getClearSelectionAction() {
		return clearSelectionAction;
	}
	
	public final ResizeSceneAction getResizeSceneAction() {
		return resizeSceneAction;
	}
	
	@Override
	public final MenuAction createExtraItem() {
		// This is the same instance already added above, not a second action.
		return clearSelectionAction;
	}
}
