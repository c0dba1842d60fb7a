package unnamed;

/**
 * A popup button that holds a {@link ToolbarToggleButton} and provides a getter for it.
 * 
 */
public final class ToolHolder extends PopupToggleButton 
{
	/**
	 * The toggle button this popup button exposes through getTool.
	 */
	private ToolbarToggleButton tool;

	public ToolHolder(AppLifecycle app, String title, javax.swing.ButtonGroup group) {
		super(app, title, group);
	}

	public final ToolbarToggleButton getTool() {
		return tool;
	}
}
