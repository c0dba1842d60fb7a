package unnamed;

@SuppressWarnings("serial")
public final class ViewMenu extends AppMenu {

	private DrawingAidsMenu displayPanel;
	private UniqueIdsAction labelPanel;
	protected final CurrentSelectionAction gridPanel;
	private ZoomAction primaryPanel;
	private ZoomAction secondaryPanel;

	protected ViewMenu(final EditorApp app) {
		super(app, "View");
		addAction(new HideWarningsAction(app));
		addSeparator();
		addAction(displayPanel = new DrawingAidsMenu(app));
		addAction(labelPanel = new UniqueIdsAction(app));
		addSeparator();
		addAction(new LayoutAction(app));
		addAction(new IonizationEnergiesAction(app));
		addAction(new IsotopesAction(app));
		addSeparator();
		addAction(new InteractivePeriodicTableAction(app));
		addSeparator();
		addAction(new ActualSizeAction(app));
		addAction(gridPanel = new CurrentSelectionAction(app));
		// The false variant is added before the true one, so it is listed first.
		addAction(secondaryPanel = new ZoomAction(app, false));
		addAction(primaryPanel = new ZoomAction(app, true));
	}

	/**
	 * Relies on the constructor having assigned both fields. It refreshes the display item and
	 * re-syncs the id checks.
	 */
	public final void refreshPanels() {
		displayPanel.refreshAidStates();
		labelPanel.updateIdChecks();
	}

	public final ZoomAction getPrimaryPanel() {
		return primaryPanel;
	}

	public final ZoomAction getSecondaryPanel() {
		return secondaryPanel;
	}

	public final DrawingAidsMenu getDisplayPanel() {
		return displayPanel;
	}
}
