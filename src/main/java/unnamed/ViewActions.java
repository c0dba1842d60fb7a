package unnamed;

/**
 * The 3D window's tool buttons: the paste, undo and redo buttons and the lasso and rectangle
 * toggles that show the selector's shape mode.
 */
public final class ViewActions extends WidgetTray
{
	private final Project context;
	private final javax.swing.JToggleButton lassoToggle = new javax.swing.JToggleButton("Lasso");
	private final javax.swing.JToggleButton rectangleToggle = new javax.swing.JToggleButton("Rectangle");

	public ViewActions(final Project context)
	{
		super(context);
		this.context = context;
		this.pasteButton = new PasteAction5(context);
		this.undoButton = new UndoAction3(context);
		this.redoButton = new RedoAction3(context);
		this.buttonGroup.add(this.lassoToggle);
		this.buttonGroup.add(this.rectangleToggle);
	}

	/** The toggle shown selected while the selector draws a lasso. */
	public final javax.swing.JToggleButton getUndo() {
		return this.lassoToggle;
	}

	/** The toggle shown selected while the selector draws a rectangle. */
	public final javax.swing.JToggleButton getRedo() {
		return this.rectangleToggle;
	}

	/** After the selection is cleared, no selection-mode toggle stays selected. */
	public final void clear() {
		selectDefault();
	}

	public final ToolRegistry getToolBar() {
		return this.context.getToolRegistry();
	}

	public final ToolbarButton getFind() {
		return this.pasteButton;
	}

	public final ToolbarButton getZoom() {
		return this.undoButton;
	}

	public final ToolbarButton getScroll() {
		return this.redoButton;
	}

	public final void resetSelectionMode()
	{
		// Despite its name, this activates the dragger with single bonds and re-sets the toolbar
		// to its own current tool.
		this.context.getToolRegistry().setTool(this.context.getToolRegistry().getDragger());
		this.context.getToolRegistry().getDragger().setEdgeType(BondType2.SINGLE);
		this.context.getHighlights().getToolBar().setTool(this.context.getHighlights().getToolBar().getTool());
	}

	@Override
	public final ToolbarButton getToolPalette() {
		return this.context.getHighlights().getZoom();
	}

	@Override
	public final ToolbarButton getColorPalette() {
		return this.context.getHighlights().getScroll();
	}

	@Override
	public final ToolbarButton getLayerPalette() {
		return this.context.getHighlights().getFind();
	}

	@Override
	public final GradientPanel2 getLayoutContainer() {
		// No layout container or builder here; both getters return null.
		return null;
	}

	@Override
	public final ToolBarPanel getLayoutBuilder() {
		return null;
	}
}
