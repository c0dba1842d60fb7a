/*
 * Builds the "Structure" menu. Some actions are created only to be held in fields and are never
 * added as items. Others are added with addAction and grouped by separators, in constructor order,
 * ending with two picker entries for glassware and bio art images. A nested PickerAction opens one
 * of the two picker dialogs, depending on a flag. Getters expose five of the stored items and
 * submenus to other code.
 */
package unnamed;

@SuppressWarnings("serial")
public final class StructureMenu extends AppMenu {

	protected final HydrogensMenuAction hydrogensMenu;
	protected final StereochemistryMenu stereochemistryMenu;
	protected final PlaceFormalChargesAction placeFormalChargesItem;
	protected final RemoveSelectedBondsAction removeSelectedBondsItem;
	protected final SaturateAction saturateItem;
	protected final ExpandLabelsAction expandLabelsItem;
	protected final RingsMenu ringsMenu;
	protected final KekulizeAction kekulizeItem;
	protected final LineNotationMenu lineNotationMenu;
	private ParseIupacNameAction parseIupacNameItem;
	protected final ResetAttributesAction resetAttributesItem;
	private StructureToIupacNameAction structureToIupacNameItem;
	private ManageTemplatesAction manageTemplatesItem;
	protected final AddFragmentTemplateAction addFragmentTemplateItem;
	protected final ReverseTokenOrderAction reverseTokenOrderItem;
	protected final FlipArcAction flipArcItem;
	protected final DoubleBondStereoMenu doubleBondStereoMenu;
	protected final StereocenterMenu stereocenterMenu;
	protected final FormatAction2 formatItem;
	protected final IgnoreWarningsAction ignoreWarningsItem;
	protected final LoadMultipletAction loadMultipletItem;
	protected final MassNumberAction massNumberItem;
	protected final ImplicitHydrogensMenu implicitHydrogensMenu;
	protected final ResetImageSizeAction resetImageSizeItem;
	protected final FitTextAreaToPageAction fitTextAreaToPageItem;
	protected final ToggleCarbonLabelAction toggleCarbonLabelItem;
	protected final ToggleImplicitHydrogensAction toggleImplicitHydrogensItem;
	protected final ResetLabelRotationAction resetLabelRotationItem;
	protected final AddBreakersAction addBreakersItem;
	protected final CleanMenu cleanMenu;
	protected final AttachLabelAction attachLabelItem;

	/**
	 * Items appear in the menu in the order of the addAction and addSeparator calls below, so
	 * moving a call moves the item.
	 */
	protected StructureMenu(final EditorApp app) {
		super(app, "Structure");
		// created but not shown as menu items
		addFragmentTemplateItem = new AddFragmentTemplateAction(app);
		reverseTokenOrderItem = new ReverseTokenOrderAction(app);
		flipArcItem = new FlipArcAction(app);
		doubleBondStereoMenu = new DoubleBondStereoMenu(app);
		stereocenterMenu = new StereocenterMenu(app);
		formatItem = new FormatAction2(app);
		ignoreWarningsItem = new IgnoreWarningsAction(app);
		loadMultipletItem = new LoadMultipletAction(app);
		massNumberItem = new MassNumberAction(app);
		implicitHydrogensMenu = new ImplicitHydrogensMenu(app);
		resetImageSizeItem = new ResetImageSizeAction(app);
		fitTextAreaToPageItem = new FitTextAreaToPageAction(app);
		toggleCarbonLabelItem = new ToggleCarbonLabelAction(app);
		toggleImplicitHydrogensItem = new ToggleImplicitHydrogensAction(app);
		resetLabelRotationItem = new ResetLabelRotationAction(app);
		// The first group is hydrogens, stereochemistry and formal charges, followed by a
		// separator.
		addAction(hydrogensMenu = new HydrogensMenuAction(app));
		addAction(stereochemistryMenu = new StereochemistryMenu(app));
		addAction(placeFormalChargesItem = new PlaceFormalChargesAction(app));
		addSeparator();
		// Bond removal and saturation form their own group between two separators.
		addAction(removeSelectedBondsItem = new RemoveSelectedBondsAction(app));
		addAction(saturateItem = new SaturateAction(app));
		addSeparator();
		// Breakers, label expansion, rings, kekulize, clean and attach label form the next group.
		addAction(addBreakersItem = new AddBreakersAction(app));
		addAction(expandLabelsItem = new ExpandLabelsAction(app));
		addAction(ringsMenu = new RingsMenu(app));
		addAction(kekulizeItem = new KekulizeAction(app));
		addAction(cleanMenu = new CleanMenu(app));
		addAction(attachLabelItem = new AttachLabelAction(app));
		addSeparator();
		// graph reduction submenu
		addAction(new GraphReductionMenu(app));
		addAction(lineNotationMenu = new LineNotationMenu(app));
		// parseIupacNameItem, structureToIupacNameItem and manageTemplatesItem are not final, but only this constructor assigns
		// them.
		addAction(parseIupacNameItem = new ParseIupacNameAction(app));
		// Reset attributes closes the group that started with graph reduction; the separator after
		// it starts the naming and template group.
		addAction(resetAttributesItem = new ResetAttributesAction(app));
		addSeparator();
		addAction(structureToIupacNameItem = new StructureToIupacNameAction(app));
		addAction(manageTemplatesItem = new ManageTemplatesAction(app));
		// The pickers of the pictures that the clip art tool puts down.
		addAction(new PickerAction(app, "Lab Glassware...", false));
		addAction(new PickerAction(app, "BioArt...", true));
	}

	/** Opens the lab glassware or the bio art picker. */
	private static final class PickerAction extends MenuAction {
		/**
		 * Chooses which dialog perform opens: true for BioArtDialog, false for LabGlasswareDialog.
		 */
		private final boolean bioArt;

		PickerAction(final EditorApp app, final String label, final boolean bioArt) {
			super(app, label);
			this.bioArt = bioArt;
		}

		@Override
		public final void perform() {
			// A new dialog object is built on every call, given the main window, and no reference
			// to it is kept.
			if (bioArt)
				new BioArtDialog(mainWindow);
			else
				new LabGlasswareDialog(mainWindow);
		}

		@Override
		public final String getIconName() {
			return null;
		}

		@Override
		public final javax.swing.KeyStroke getDefaultKeyStroke() {
			return null;
		}

		@Override
		public final void customizeItem(final javax.swing.JMenuItem item) {
		}

		@Override
		public final void customizeItem(final javax.swing.JMenuItem item, final int index) {
		}
	}

	/**
	 * Only hydrogens, stereochemistry, structure-to-name, clean and attach label have getters; the
	 * other fields are reachable only from inside this class.
	 */
	public final HydrogensMenuAction getHydrogensMenu() {
		return hydrogensMenu;
	}

	public final StereochemistryMenu getStereochemistryMenu() {
		return stereochemistryMenu;
	}

	public final StructureToIupacNameAction getStructureToIupacNameItem() {
		return structureToIupacNameItem;
	}

	public final CleanMenu getCleanMenu() {
		return cleanMenu;
	}

	public final AttachLabelAction getAttachLabelItem() {
		return attachLabelItem;
	}
}
