package unnamed;

/**
 * The 3D window's tool buttons: the paste, undo and redo buttons, and the toolbar beside the view
 * with the render styles (for all atoms and bonds, then for the selected ones), the selector's
 * lasso and rectangle tools (shown selected with its shape mode) and the minimizer's toggle.
 */
public final class ViewActions extends WidgetTray
{
	private final Project context;
	private final javax.swing.JToggleButton lassoToggle;
	private final javax.swing.JToggleButton rectangleToggle;
	private ToolBarPanel toolPanel;

	public ViewActions(final Project context)
	{
		super(context);
		this.context = context;
		this.pasteButton = new ViewerPasteButton(context);
		this.undoButton = new ViewerUndoButton(context);
		this.redoButton = new ViewerRedoButton(context);
		this.lassoToggle = new LassoTool(context, this.buttonGroup);
		this.rectangleToggle = new RectangularMarqueeTool(context, this.buttonGroup);
	}

	/** The toggle shown selected while the selector draws a lasso. */
	public final javax.swing.JToggleButton getLassoToggle() {
		return this.lassoToggle;
	}

	/** The toggle shown selected while the selector draws a rectangle. */
	public final javax.swing.JToggleButton getRectangleToggle() {
		return this.rectangleToggle;
	}

	/** After the selection is cleared, no selection-mode toggle stays selected. */
	public final void clear() {
		selectDefault();
	}

	public final ToolRegistry getToolBar() {
		return this.context.getToolRegistry();
	}

	public final void resetSelectionMode()
	{
		// Despite its name, this activates the dragger with single bonds and re-sets the toolbar
		// to its own current tool.
		this.context.getToolRegistry().setTool(this.context.getToolRegistry().getDragger());
		this.context.getToolRegistry().getDragger().setEdgeType(BondType.SINGLE);
		this.context.getHighlights().getToolBar().setTool(this.context.getHighlights().getToolBar().getTool());
	}

	@Override
	public final ToolbarButton getToolPalette() {
		return this.context.getHighlights().getUndoButton();
	}

	@Override
	public final ToolbarButton getColorPalette() {
		return this.context.getHighlights().getRedoButton();
	}

	@Override
	public final ToolbarButton getLayerPalette() {
		return this.context.getHighlights().getPasteButton();
	}

	@Override
	public final CollapsibleGradientPanel getLayoutContainer() {
		// No layout container here: the 3D window has no widget tray.
		return null;
	}

	@Override
	public final ToolBarPanel getToolBarPanel() {
		// Made on first use, as the window is built: the minimizer's panel needs the window.
		if (this.toolPanel == null) {
			this.toolPanel = new ToolBarPanel() {};
			final javax.swing.ButtonGroup styles = new javax.swing.ButtonGroup();
			for (int style = -1; style <= 4; style++)
				this.toolPanel.getToolBar().add(new RenderStyleAction(this.context, styles, style, false));
			this.toolPanel.getToolBar().addSeparator();
			for (int style = 0; style <= 4; style++)
				this.toolPanel.getToolBar().add(new RenderStyleAction(this.context, null, style, true));
			this.toolPanel.getToolBar().addSeparator();
			// the selector's lasso and rectangle, which also take the view back from drawing bonds
			this.toolPanel.getToolBar().add(this.lassoToggle);
			this.toolPanel.getToolBar().add(this.rectangleToggle);
			this.toolPanel.getToolBar().addSeparator();
			this.toolPanel.getToolBar().add(new SourceAction(this.context, this.context.getEnergyWidget()));
		}
		return this.toolPanel;
	}
}
