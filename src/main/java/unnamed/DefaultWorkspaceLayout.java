/*
 * Fills in the concrete parts of the shared workspace layout. Its static block registers the
 * preference settings that load, save and reset in WorkspaceLayout go through. The constructor
 * binds four named file choosers from the editor's chooser manager. applyWidgets adds an editor
 * update after the base refresh.
 */
package unnamed;

public final class DefaultWorkspaceLayout extends WorkspaceLayout
{
	private final EditorApp editor;
	
	/**
	 * Runs once when the class loads and adds these entries to the list shared by every
	 * WorkspaceLayout; on load, a saved setting whose name matches none of them is ignored.
	 */
	static
	{
		settingsHandlers.add( Preferences.viewPerpendicularAtomGuidelines );
		settingsHandlers.add( Preferences.viewCircularAtomGuidelines );
		settingsHandlers.add( Preferences.viewBackgroundGuidelinesInch );
		settingsHandlers.add( Preferences.viewBackgroundGuidelinesHalf );
		settingsHandlers.add( Preferences.viewBackgroundGuidelinesQuarter );
		settingsHandlers.add( Preferences.viewBackgroundGuidelinesCm );
		settingsHandlers.add( Preferences.viewBondGuidelines );
		settingsHandlers.add( Preferences.viewFilledRings );
		settingsHandlers.add( Preferences.viewMoleculeBounds );
		settingsHandlers.add( Preferences.viewMoleculePerpendicularGuides );
		settingsHandlers.add( Preferences.viewMarginGuidelines );
		settingsHandlers.add( Preferences.viewCrosshairs );
		settingsHandlers.add( Preferences.widgetMolgrabberDatabaseChoice );
		settingsHandlers.add( Preferences.searchWidgetExcludePdb );
		settingsHandlers.add( Preferences.searchWidgetFileSizeMax );
		settingsHandlers.add( Preferences.searchWidgetMaxResults );
		settingsHandlers.add( Preferences.searchWidgetDefaultPath );
	}
	
	public DefaultWorkspaceLayout( EditorApp owner )
	{
		super( owner );
		
		// Must be assigned before initFileChoosers runs, because that method reads this field.
		this.editor = owner;
		this.initFileChoosers();
	}
	
	@Override
	protected final void initFileChoosers()
	{
		// These keys are the names stored in the filechooser elements of the workspace file.
		this.fileChoosers.put( "generic", this.editor.getFileChooserManager().getFallbackChooser() );
		this.fileChoosers.put( "open", this.editor.getFileChooserManager().getPrimaryChooser() );
		this.fileChoosers.put( "save", this.editor.getFileChooserManager().getSecondaryChooser() );
		this.fileChoosers.put( "save_image", this.editor.getFileChooserManager().getTertiaryChooser() );
	}

	@Override
	protected final void applyWidgets()
	{
		super.applyWidgets();
		this.editor.onUpdate();
	}
}
