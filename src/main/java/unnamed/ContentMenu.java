package unnamed;

/**
 * The Content menu. The add order below is the visible order. alignRightItem, propertiesItem and
 * selectAllItem are built but never added here; MainMenuBar3 places them only in the popup.
 */
public final class ContentMenu extends AppMenu {

	protected final PlaceAction selectAllItem;
	private NumberOfPagesAction headerItem;
	protected final CopyAction copyItem;
	protected final PasteAction4 pasteItem;
	protected final CenterMenu alignLeftItem;
	protected final CenterMenu alignRightItem;
	protected final GroupAction groupItem;
	protected final RotateMenu ungroupItem;
	protected final ScaleAction lockItem;
	protected final AlignBondMenu textItem;
	protected final LineAction lineItem;
	protected final ImageAction imageItem;
	protected final ScaleBondAction shapeItem;
	protected final AlignMenu zoomInItem;
	protected final ZoomAction zoomOutItem;
	protected SelectAllAction2 toolbarItem;
	private GridAction gridItem;
	protected final RotateAction rotateItem;
	protected final FlipAction flipItem;
	protected final MoveAction moveItem;
	protected final AtomAction atomItem;
	protected final CutCopyAction2 cutItem;
	protected final DeleteAction2 deleteItem;
	protected final TransformAction transformItem;
	protected final ArrangeAction propertiesItem;

	public final AlignBondMenu getSelectionMenu() {
		return this.textItem;
	}

	public final TransformAction getTransformMenu() {
		return this.transformItem;
	}

	protected ContentMenu(final EditorApp app) {
		super(app, "Content");
		// Built first but not added to this menu; it is used only in the popup for a
		// DrawableObject secondary.
		this.propertiesItem = new ArrangeAction(app);
		this.addAction(this.headerItem = new NumberOfPagesAction(app));
		this.addAction(this.copyItem = new CopyAction(app));
		this.addAction(this.pasteItem = new PasteAction4(app));
		this.addSeparator();
		this.addAction(this.alignLeftItem = new CenterMenu(app, true));
		// Not added to this menu; it appears only in the selection popup.
		this.alignRightItem = new CenterMenu(app, false);
		this.addAction(this.groupItem = new GroupAction(app));
		this.addAction(this.ungroupItem = new RotateMenu(app));
		this.addAction(this.lockItem = new ScaleAction(app));
		this.addSeparator();
		this.addAction(this.textItem = new AlignBondMenu(app));
		this.addAction(this.lineItem = new LineAction(app));
		this.addAction(this.imageItem = new ImageAction(app));
		this.addAction(this.shapeItem = new ScaleBondAction(app));
		this.addSeparator();
		this.addAction(this.zoomInItem = new AlignMenu(app));
		this.addAction(this.zoomOutItem = new ZoomAction(app, false));
		this.addAction(this.toolbarItem = new SelectAllAction2(app));
		this.addAction(this.gridItem = new GridAction(app));
		this.addSeparator();
		this.addAction(this.rotateItem = new RotateAction(app, 90));
		this.addAction(this.flipItem = new FlipAction(app));
		this.addSeparator();
		this.addAction(this.moveItem = new MoveAction(app));
		this.addAction(this.atomItem = new AtomAction(app));
		this.addSeparator();
		this.addAction(this.cutItem = new CutCopyAction2(app, true));
		this.addAction(this.deleteItem = new DeleteAction2(app));
		this.addSeparator();
		this.addAction(this.transformItem = new TransformAction(app));
		// Not added to this menu; the popup uses it for labels that have a source label and are
		// not auto-placed.
		this.selectAllItem = new PlaceAction(app);
	}
}
