/*
 * Builds the Content menu once, at construction, creating one action per feature and adding most
 * of them in groups separated by separators. The protected fields let MainMenuBar3, in the same
 * package, toggle these actions as the selection changes. MainMenuBar3 also reuses the same
 * instances in its context menu, so one action object serves both the menu bar and the popup. Two
 * getters expose the bond-alignment and distribute actions to other callers.
 */
package unnamed;

/**
 * The Content menu. The add order below is the visible order. popupCenterItem, arrangeItem and
 * placeItem are built but never added here; MainMenuBar3 places them only in the popup.
 */
public final class ContentMenu extends AppMenu {

	protected final PlaceAction placeItem;
	private NumberOfPagesAction numberOfPagesItem;
	protected final CopyAction copyItem;
	protected final PasteAction4 pasteItem;
	protected final CenterMenu centerItem;
	protected final CenterMenu popupCenterItem;
	protected final GroupAction groupItem;
	protected final RotateMenu rotateMenuItem;
	protected final ScaleAction scaleItem;
	protected final AlignBondMenu alignBondItem;
	protected final FlattenStructureAction flattenItem;
	protected final MirrorAcrossBondAction mirrorItem;
	protected final ScaleBondAction scaleBondItem;
	protected final AlignMenu alignItem;
	protected final ZoomAction zoomOutItem;
	protected DrawingSelectAllAction selectAllItem;
	private GridAction gridItem;
	protected final RotateAction rotateItem;
	protected final FlipAction flipItem;
	protected final ConnectAtomsAction connectItem;
	protected final ToggleBlankAtomsMenuAction blankAtomsItem;
	/**
	 * A cut action of its own, separate from the Edit menu's cut action. MainMenuBar3 enables both
	 * together, but its context menu shows only the Edit menu's instance.
	 */
	protected final DrawingCutCopyAction cutItem;
	/**
	 * Like cutItem, this delete action is separate from the Edit menu's. The context menu uses the
	 * Edit menu's delete, not this one.
	 */
	protected final DrawingDeleteAction deleteItem;
	protected final TransformAction distributeItem;
	protected final ArrangeAction arrangeItem;

	public final AlignBondMenu getAlignBondMenu() {
		return this.alignBondItem;
	}

	public final TransformAction getDistributeMenu() {
		return this.distributeItem;
	}

	/**
	 * Each final field is assigned exactly once here. An assignment nested inside an addAction
	 * call both stores the action and puts it in the menu, so moving an assignment out of its call
	 * also takes that item out of the menu.
	 */
	protected ContentMenu(final EditorApp app) {
		super(app, "Content");
		this.arrangeItem = new ArrangeAction(app);
		this.addAction(this.numberOfPagesItem = new NumberOfPagesAction(app));
		this.addAction(this.copyItem = new CopyAction(app));
		this.addAction(this.pasteItem = new PasteAction4(app));
		this.addSeparator();
		// The menu-bar center item is built with true and the popup one with false.
		// setMenusEnabled drives the menu-bar one through its vertical, horizontal and both
		// sub-actions, and the popup one as a whole.
		this.addAction(this.centerItem = new CenterMenu(app, true));
		this.popupCenterItem = new CenterMenu(app, false);
		this.addAction(this.groupItem = new GroupAction(app));
		this.addAction(this.rotateMenuItem = new RotateMenu(app));
		this.addAction(this.scaleItem = new ScaleAction(app));
		this.addSeparator();
		this.addAction(this.alignBondItem = new AlignBondMenu(app));
		this.addAction(this.flattenItem = new FlattenStructureAction(app));
		this.addAction(this.mirrorItem = new MirrorAcrossBondAction(app));
		this.addAction(this.scaleBondItem = new ScaleBondAction(app));
		this.addSeparator();
		this.addAction(this.alignItem = new AlignMenu(app));
		this.addAction(this.zoomOutItem = new ZoomAction(app, false));
		this.addAction(this.selectAllItem = new DrawingSelectAllAction(app));
		this.addAction(this.gridItem = new GridAction(app));
		this.addSeparator();
		this.addAction(this.rotateItem = new RotateAction(app, 90));
		this.addAction(this.flipItem = new FlipAction(app));
		this.addSeparator();
		this.addAction(this.connectItem = new ConnectAtomsAction(app));
		this.addAction(this.blankAtomsItem = new ToggleBlankAtomsMenuAction(app));
		this.addSeparator();
		this.addAction(this.cutItem = new DrawingCutCopyAction(app, true));
		this.addAction(this.deleteItem = new DrawingDeleteAction(app));
		this.addSeparator();
		this.addAction(this.distributeItem = new TransformAction(app));
		this.placeItem = new PlaceAction(app);
	}
}
