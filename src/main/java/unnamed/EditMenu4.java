package unnamed;

/**
 * The Edit menu. Inherited actions are interleaved with its own items, and the add order is the
 * visible order.
 */
public final class EditMenu4 extends EditMenu2 {

	protected final CutCopyAction2 undoItem;
	protected final CutCopyAction2 redoItem;
	protected final StyleAction styleItem;
	protected final CopyImageAction lineStyleItem;
	protected final CopyImageAction arrowStyleItem;
	protected final CopyAsMenuAction lockItem;
	protected final PasteMatchStyleAction pasteItem;
	protected final DuplicateAction duplicateItem;
	protected final DeleteAction2 deleteItem;
	protected final ClearAction3 selectAllItem;
	private PreferencesAction preferencesItem;
	private RememberStyleSheetAction zoomItem;
	private RulerAction rulerItem;
	private EditShortcutsAction clearItem;
	private ExportStyleSheetAction exportItem;

	public final CutCopyAction2 getRedoItem() {
		return this.redoItem;
	}

	public final CutCopyAction2 getUndoItem() {
		return this.undoItem;
	}

	public final DuplicateAction getTransformItem() {
		return this.duplicateItem;
	}

	public final ClearAction3 getAlignMenu() {
		return this.selectAllItem;
	}

	public final PasteMatchStyleAction getPasteItem() {
		return this.pasteItem;
	}

	public final EditShortcutsAction getDeleteItem() {
		return this.clearItem;
	}

	public final ExportStyleSheetAction getPreferencesItem() {
		return this.exportItem;
	}

	@Override
	public final MenuAction createExtraItem() {
		return this.selectAllItem;
	}

	protected EditMenu4(final EditorApp app) {
		super(app);
		// These three items are built but not added to this menu; the popup adds them for images
		// and text.
		this.lineStyleItem = new CopyImageAction(app, true);
		this.arrowStyleItem = new CopyImageAction(app, false);
		this.styleItem = new StyleAction(app);
		this.addAction(this.undoAction);
		this.addAction(this.redoAction);
		this.addSeparator();
		this.addAction(this.undoItem = new CutCopyAction2(app, true));
		this.addAction(this.redoItem = new CutCopyAction2(app, false));
		this.addAction(this.lockItem = new CopyAsMenuAction(app));
		this.addAction(this.pasteAction);
		this.addAction(this.pasteItem = new PasteMatchStyleAction(app));
		this.addAction(this.duplicateItem = new DuplicateAction(app));
		this.addAction(this.pasteSpecialAction);
		this.addSeparator();
		this.addAction(this.deleteItem = new DeleteAction2(app));
		this.addAction(this.selectAllItem = new ClearAction3(app));
		this.addSeparator();
		this.addAction(this.clearItem = new EditShortcutsAction(app));
		this.addAction(this.preferencesItem = new PreferencesAction(app));
		this.addSeparator();
		this.addAction(this.zoomItem = new RememberStyleSheetAction(app));
		this.addAction(new FormatAction2(app));
		this.addAction(this.exportItem = new ExportStyleSheetAction(app));
		this.addSeparator();
		this.addAction(this.purgeClipboardAction);
		this.addAction(this.purgeHistoryAction);
		// Always created, but shown only on platforms other than Mac.
		this.rulerItem = new RulerAction(app);
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.rulerItem);
		}
	}
}
