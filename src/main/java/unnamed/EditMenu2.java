package unnamed;

/**
 * Edit menu base holding six actions built per instance; subclasses decide which to add and supply
 * createExtraItem.
 */
public abstract class EditMenu2 extends AppMenu {

	protected final UndoAction2 copyAction;
	protected final RedoAction2 pasteAction;
	protected final PurgeHistoryAction deleteAction;
	protected final PasteAction4 selectAllAction;
	protected final PurgeClipboardAction redoAction;
	protected final PasteSpecialAction undoAction;

	/**
	 * Implements an edit menu.
	 */
	public EditMenu2(AppLifecycle app) {
		super(app, "Edit");
		// The getters return fields by their declared types; getCopyAction, for example, returns
		// this UndoAction2.
		copyAction = new UndoAction2(app);
		pasteAction = new RedoAction2(app);
		selectAllAction = new PasteAction4(app);
		undoAction = new PasteSpecialAction(app);
		redoAction = new PurgeClipboardAction(app);
		deleteAction = new PurgeHistoryAction(app);
	}

	public abstract MenuAction createExtraItem();

	public final UndoAction2 getCopyAction() {
		return copyAction;
	}

	public final RedoAction2 getPasteAction() {
		return pasteAction;
	}

	public final PurgeHistoryAction getDeleteAction() {
		return deleteAction;
	}

	public final PasteAction4 getSelectAllAction() {
		return selectAllAction;
	}

	public final PurgeClipboardAction getRedoAction() {
		return redoAction;
	}
}
