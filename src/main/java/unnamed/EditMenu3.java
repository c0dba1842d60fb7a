package unnamed;

/** 
 * Edit menu holding the clipboard and selection actions. 
 */
public final class EditMenu3 extends EditMenu2 {
	/**
	 * The protected action fields are read directly by MainMenuBar2 when it fills the context
	 * menu.
	 */
	protected CutCopyAction copyAction3;
	protected CutCopyAction pasteAction3;
	protected NoOpAction cutAction;
	private PasteAction6 undoAction2;
	protected PlaceholderAction redoAction2;
	protected DeleteSelectionAction deleteAction2;
	private ClearSelectionAction mirrorAction;
	private ResizeSceneAction duplicateAction;
	
	public EditMenu3(final Project owner) {
		super(owner);
		addAction(copyAction);
		addAction(pasteAction);
		addSeparator();
		addAction(pasteAction3 = new CutCopyAction(owner, true));
		addAction(copyAction3 = new CutCopyAction(owner, false));
		addAction(selectAllAction);
		addSeparator();
		addAction(mirrorAction = new ClearSelectionAction(owner));
		addSeparator();
		addAction(new PreferencesAction(owner));
		deleteAction2 = new DeleteSelectionAction(owner);
		// Items of the context menu only.
		cutAction = new NoOpAction();
		undoAction2 = new PasteAction6(owner);
		redoAction2 = new PlaceholderAction();
	}

	public final PasteAction6 getUndoAction() {
		return undoAction2;
	}
	
	public final PlaceholderAction getRedoAction2() {
		return redoAction2;
	}
	
	public final ClearSelectionAction getMirrorAction() {
		return mirrorAction;
	}
	
	public final ResizeSceneAction getDuplicateAction() {
		return duplicateAction;
	}
	
	/**
	 * The extra item given to the base menu is the mirror action held here.
	 */
	@Override
	public final MenuAction createExtraItem() {
		EditMenu3 _this = this;
		return _this.mirrorAction;
	}
}
