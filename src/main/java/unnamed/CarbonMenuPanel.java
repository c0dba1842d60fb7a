/*
 * Preferences dialog with no pages of its own that works on sequence settings through its base
 * class's hooks: addCustomControls snapshots all current settings, revertChanges restores that
 * snapshot, resetToDefaults resets them, and onClose saves preferences and repaints the sequence
 * view.
 */
package unnamed;

public final class CarbonMenuPanel extends PreferencesDialog {
	
	private final MainController parent;
	
	public CarbonMenuPanel(final MainController parent) {
		this(parent, StyleKind.GENERAL);
	}
	
	private CarbonMenuPanel(final MainController parent, final StyleKind kind) {
		super(parent, kind);
		this.parent = parent;
	}
	
	@Override
	protected final void buildPages() {
		;
	}
	
	@Override
	protected final void beforeLayout() {
		;
	}
	
	@Override
	protected final void onClose() {
		new PreferenceManager(parent).save(false);
		parent.getUiContext().getSequenceView().repaint();		
	}
	
	@Override
	protected final void addCustomControls() {
		SequenceSettings.saveAllCurrent();
	}
	
	@Override
	protected final void resetToDefaults() {
		SequenceSettings.resetAllToDefaults();		
	}
	
	@Override
	protected final void revertChanges() {
		SequenceSettings.restoreAllSaved();
	}
	
	@Override
	protected final void onCancelled() {
		;
	}

}
