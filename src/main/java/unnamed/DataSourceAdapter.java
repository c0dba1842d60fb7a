/*
 * Wraps an AppLifecycle as a WidgetTray, keeps it in a field and overrides the palette, tool bar
 * panel and layout container getters.
 */
package unnamed;

public final class DataSourceAdapter extends WidgetTray 
{
	
	private final AppLifecycle app;
	
	public DataSourceAdapter(final AppLifecycle app)
	{
		super(app);
		
		// The lifecycle is stored here as well as passed to the superclass, but the shown getters
		// never read it.
		this.app = app;
	}

	@Override
	public final ToolbarAction getToolPalette()
	{
		return (
			(MenuRegistry) null
		).getToolPalette();
	}
	
	
	@Override
	public final ToolbarAction getColorPalette()
	{
		return (
			(MenuRegistry) null
		).getColorPalette();
	}

	
	@Override
	public final ToolbarAction getLayerPalette()
	{
		return (
			(MenuRegistry) null
		).getLayerPalette();
	}
		
	
	/**
	 * Always returns null, so callers must handle a missing tool bar panel.
	 */
	@Override
	public final ToolBarPanel getToolBarPanel()
	{
		return null;
	}
	
	
	@Override
	public final CollapsibleGradientPanel getLayoutContainer()
	{
		// As with the tool bar panel, callers always get null here.
		return null;
	}
	
}
