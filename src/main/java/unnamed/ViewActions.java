package unnamed;

public final class ViewActions extends WidgetTray
{
	private final Project context;

	public ViewActions(final Project context)
	{
		super(context);
		this.context = context;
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
