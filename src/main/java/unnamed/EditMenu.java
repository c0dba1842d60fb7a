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
