package unnamed;

@SuppressWarnings("serial")
public final class StructureMenu extends AppMenu {

	protected final HydrogensMenuAction atomTool;
	protected final StereochemistryMenu chainTool;
	protected final PlaceFormalChargesAction ringTool;
	protected final RemoveSelectedBondsAction eraserTool;
	protected final SaturateAction lassoTool;
	protected final ExpandLabelsAction radicalTool;
	protected final RingsMenu isotopeTool;
	protected final KekulizeAction elementTool;
	protected final LineNotationMenu ringTemplateTool;
	private ParseIupacNameAction shortcutTool;
	protected final ResetAttributesAction colorTool;
	private StructureToIupacNameAction textTool;
	private ManageTemplatesAction tableTool;
	protected final AddFragmentTemplateAction cleanTool;
	protected final ReverseTokenOrderAction measureTool;
	protected final FlipArcAction textEditTool;
	protected final DoubleBondStereoMenu fragmentTool;
	protected final StereocenterMenu mirrorTool;
	protected final FormatAction2 stereoTool;
	protected final IgnoreWarningsAction pathTool;
	protected final LoadMultipletAction lineTool;
	protected final MassNumberAction spectrumTool;
	protected final ImplicitHydrogensMenu arrowBracketTool;
	protected final ResetImageSizeAction orbitalTool;
	protected final FitTextAreaToPageAction titleTool;
	protected final ToggleCarbonLabelAction viewTool;
	protected final ToggleImplicitHydrogensAction atomEditTool;
	protected final ResetLabelRotationAction tipTool;
	protected final AddBreakersAction selectionTool;
	protected final CleanMenu cleanMenu;
	protected final AttachLabelAction attachLabelItem;

	protected StructureMenu(final EditorApp app) {
		super(app, "Structure");
		// created but not shown as menu items
		cleanTool = new AddFragmentTemplateAction(app);
		measureTool = new ReverseTokenOrderAction(app);
		textEditTool = new FlipArcAction(app);
		fragmentTool = new DoubleBondStereoMenu(app);
		mirrorTool = new StereocenterMenu(app);
		stereoTool = new FormatAction2(app);
		pathTool = new IgnoreWarningsAction(app);
		lineTool = new LoadMultipletAction(app);
		spectrumTool = new MassNumberAction(app);
		arrowBracketTool = new ImplicitHydrogensMenu(app);
		orbitalTool = new ResetImageSizeAction(app);
		titleTool = new FitTextAreaToPageAction(app);
		viewTool = new ToggleCarbonLabelAction(app);
		atomEditTool = new ToggleImplicitHydrogensAction(app);
		tipTool = new ResetLabelRotationAction(app);
		// Assigning inside the addAction argument both stores the field and adds the item, so the
		// field is the exact instance shown in the menu.
		addAction(atomTool = new HydrogensMenuAction(app));
		addAction(chainTool = new StereochemistryMenu(app));
		addAction(ringTool = new PlaceFormalChargesAction(app));
		// Separators split the menu into five groups. Moving a call moves the divider.
		addSeparator();
		addAction(eraserTool = new RemoveSelectedBondsAction(app));
		addAction(lassoTool = new SaturateAction(app));
		addSeparator();
		addAction(selectionTool = new AddBreakersAction(app));
		addAction(radicalTool = new ExpandLabelsAction(app));
		addAction(isotopeTool = new RingsMenu(app));
		addAction(elementTool = new KekulizeAction(app));
		addAction(cleanMenu = new CleanMenu(app));
		addAction(attachLabelItem = new AttachLabelAction(app));
		addSeparator();
		// graph reduction submenu
		addAction(new GraphReductionMenu(app));
		addAction(ringTemplateTool = new LineNotationMenu(app));
		// shortcutTool, textTool and tableTool are not final, but only this constructor assigns
		// them.
		addAction(shortcutTool = new ParseIupacNameAction(app));
		addAction(colorTool = new ResetAttributesAction(app));
		addSeparator();
		addAction(textTool = new StructureToIupacNameAction(app));
		addAction(tableTool = new ManageTemplatesAction(app));
		// The pickers of the pictures that the clip art tool puts down.
		addAction(new PickerAction(app, "Lab Glassware...", false));
		addAction(new PickerAction(app, "BioArt...", true));
	}

	/** Opens the lab glassware or the bio art picker. */
	private static final class PickerAction extends MenuAction {
		private final boolean bioArt;

		PickerAction(final EditorApp app, final String label, final boolean bioArt) {
			super(app, label);
			this.bioArt = bioArt;
		}

		@Override
		public final void perform() {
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
	 * Each getter returns the instance added to the menu, which is set once construction finishes.
	 */
	public final HydrogensMenuAction getAtomTool() {
		return atomTool;
	}

	public final StereochemistryMenu getChainTool() {
		return chainTool;
	}

	public final StructureToIupacNameAction getTextTool() {
		return textTool;
	}

	public final CleanMenu getCleanMenu() {
		return cleanMenu;
	}

	public final AttachLabelAction getAttachLabelItem() {
		return attachLabelItem;
	}
}
