/*
 * Builds the Edit menu from undo, redo, paste, paste-special and purge actions inherited from
 * EditMenu2, plus its own cut, copy, delete, clear, shortcut, preference and style-sheet actions.
 * The protected fields let MainMenuBar3 enable these actions per selection and reuse the same
 * instances in its context menu.
 */
package unnamed;

public final class EditMenu4 extends EditMenu2 {

	protected final DrawingCutCopyAction cutItem;
	protected final DrawingCutCopyAction copyItem;
	protected final StyleAction styleItem;
	protected final CopyImageAction cutImageItem;
	protected final CopyImageAction copyImageItem;
	protected final CopyAsMenuAction copyAsItem;
	protected final PasteMatchStyleAction pasteMatchStyleItem;
	protected final DuplicateAction duplicateItem;
	protected final DrawingDeleteAction deleteItem;
	protected final DrawingClearAction clearItem;
	private PreferencesAction preferencesItem;
	private RememberStyleSheetAction rememberStyleSheetItem;
	private RulerAction rulerItem;
	private EditShortcutsAction editShortcutsItem;
	private ExportStyleSheetAction exportItem;

	public final DrawingCutCopyAction getCopyItem() {
		return this.copyItem;
	}

	public final DrawingCutCopyAction getCutItem() {
		return this.cutItem;
	}

	public final DuplicateAction getDuplicateItem() {
		return this.duplicateItem;
	}

	public final DrawingClearAction getClearItem() {
		return this.clearItem;
	}

	public final PasteMatchStyleAction getPasteMatchStyleItem() {
		return this.pasteMatchStyleItem;
	}

	public final EditShortcutsAction getEditShortcutsItem() {
		return this.editShortcutsItem;
	}

	public final ExportStyleSheetAction getExportStyleSheetItem() {
		return this.exportItem;
	}

	/**
	 * Returns the clear action, the same instance already placed in this menu, instead of building
	 * a new one.
	 */
	@Override
	public final MenuAction createExtraItem() {
		return this.clearItem;
	}

	protected EditMenu4(final EditorApp app) {
		super(app);
		// The image cut and copy actions and the style action are created but never added here.
		// They appear only in the context menu that MainMenuBar3 builds for a single object.
		this.cutImageItem = new CopyImageAction(app, true);
		this.copyImageItem = new CopyImageAction(app, false);
		this.styleItem = new StyleAction(app);
		this.addAction(this.undoAction);
		this.addAction(this.redoAction);
		this.addSeparator();
		this.addAction(this.cutItem = new DrawingCutCopyAction(app, true));
		this.addAction(this.copyItem = new DrawingCutCopyAction(app, false));
		this.addAction(this.copyAsItem = new CopyAsMenuAction(app));
		this.addAction(this.pasteAction);
		this.addAction(this.pasteMatchStyleItem = new PasteMatchStyleAction(app));
		this.addAction(this.duplicateItem = new DuplicateAction(app));
		this.addAction(this.pasteSpecialAction);
		this.addSeparator();
		this.addAction(this.deleteItem = new DrawingDeleteAction(app));
		this.addAction(this.clearItem = new DrawingClearAction(app));
		this.addSeparator();
		this.addAction(this.editShortcutsItem = new EditShortcutsAction(app));
		this.addAction(this.preferencesItem = new PreferencesAction(app));
		this.addSeparator();
		this.addAction(this.rememberStyleSheetItem = new RememberStyleSheetAction(app));
		// FormatAction2 is added without being kept in a field, so no getter or enable call can
		// reach it later.
		this.addAction(new FormatAction2(app));
		this.addAction(this.exportItem = new ExportStyleSheetAction(app));
		this.addSeparator();
		this.addAction(this.purgeClipboardAction);
		this.addAction(this.purgeHistoryAction);
		// The ruler action is created on every platform, so the field is never null. It is added,
		// after its own separator, only when not running on Mac.
		this.rulerItem = new RulerAction(app);
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.rulerItem);
		}
	}
}
