package unnamed;

/**
 * Debug menu of structure, texture, rendering and output tools.
 */
public final class ToolsMenu extends DebugMenu {
	
	/**
	 * Constructor allocates all the menu's items.
	 * @param session The application session referenced by the menu's actions
	 */
	protected ToolsMenu(Project session) {
		// Items are added in order, so each label heads the actions added after it. Every action
		// gets the same session.
		super(session);
		// Structures
		addLabel("Structures");
		addAction(new ClearChargeModelAction(session));
		addAction(new LineSearchAction(session));
		addAction(new RandomizeCoordinatesAction(session));
		// Textures
		addLabel("Textures");
		addAction(new ViewPickerCacheAction(session));
		addAction(new ViewTextureAction(session));
		// Rendering
		addLabel("Rendering");
		addAction(new RenderPickerAction(session));
		addAction(new RenderShadowMapAction(session));
		addAction(new RenderModelGuidesAction(session));
		addAction(new RenderFunctionAction(session));
		// Output
		addLabel("Output");
		addAction(new CreateGifAction(session));
	}
}
