package unnamed;

/**
 * Edit menu that exposes its copy, copy-as, spacer and paste actions so MainMenuBar can switch
 * them on and off.
 */
public final class EditMenu extends EditMenu2 {
	
	private CopyAction copyAction2;
	private CopyAction copyAsAction;
	private SpacerAction spacerAction;
	private PasteAction2 pasteAction2;
	
	public EditMenu(final MainController f) {
		super(f);
		addAction(copyAction);
		addAction(pasteAction);
		addSeparator();
		addAction(copyAsAction = new CopyAction(f, true));
		addAction(copyAction2 = new CopyAction(f, false));
		addAction(selectAllAction);
		addSeparator();
		addAction(pasteAction2 = new PasteAction2(f));
		// Never added to the menu; the menu bar still switches it with the selection.
		spacerAction = new SpacerAction();
	}
	
	/**
	 * The paste action is the extra item this menu contributes.
	 */
	@Override
	public final MenuAction createExtraItem() {
		return this.pasteAction2;
	}
	
	public final CopyAction getCopyAction2() {
		return this.copyAction2;
	}
	
	public final CopyAction getCopyAsAction() {
		return this.copyAsAction;
	}
	
	public final SpacerAction getSpacerAction() {
		return this.spacerAction;
	}
	
	public final PasteAction2 getPasteAction2() {
		return this.pasteAction2;
	}
}
