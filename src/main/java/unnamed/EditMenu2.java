/*
 * Abstract Edit menu that creates one undo, redo, paste, paste-special, clipboard-purge and
 * history-purge action for the given app. It exposes five of the six through final getters and
 * gives paste-special none. It adds none of them to the menu, so subclasses place them and also
 * supply createExtraItem.
 */
package unnamed;

public abstract class EditMenu2 extends AppMenu {

	/**
	 * Each field is final and set once in the constructor, so a getter returns the same action for
	 * the whole life of the menu.
	 */
	protected final UndoMenuAction undoAction;
	protected final RedoMenuAction redoAction;
	protected final PurgeHistoryAction purgeHistoryAction;
	protected final PasteAction4 pasteAction;
	protected final PurgeClipboardAction purgeClipboardAction;
	protected final PasteSpecialAction pasteSpecialAction;

	/**
	 * Implements an edit menu.
	 */
	public EditMenu2(AppLifecycle app) {
		super(app, "Edit");
		// The getters return fields by their declared types; getUndoAction, for example, returns
		// this UndoMenuAction.
		undoAction = new UndoMenuAction(app);
		redoAction = new RedoMenuAction(app);
		pasteAction = new PasteAction4(app);
		pasteSpecialAction = new PasteSpecialAction(app);
		purgeClipboardAction = new PurgeClipboardAction(app);
		purgeHistoryAction = new PurgeHistoryAction(app);
	}

	public abstract MenuAction createExtraItem();

	public final UndoMenuAction getUndoAction() {
		return undoAction;
	}

	public final RedoMenuAction getRedoAction() {
		return redoAction;
	}

	public final PurgeHistoryAction getPurgeHistoryAction() {
		return purgeHistoryAction;
	}

	public final PasteAction4 getPasteAction() {
		return pasteAction;
	}

	public final PurgeClipboardAction getPurgeClipboardAction() {
		return purgeClipboardAction;
	}
}
