/*
 * Builds the "View" menu in groups: warnings; drawing aids and unique IDs; layout, ionization
 * energies and isotopes; the periodic table; and the zoom controls. The drawing aids and unique ID
 * items are kept so refreshPanels can bring their states back in line, and the zoom items are kept
 * for their getters.
 */
package unnamed;

@SuppressWarnings("serial")
public final class ViewMenu extends AppMenu {

	private DrawingAidsMenu drawingAidsItem;
	private UniqueIdsAction uniqueIdsItem;
	protected final CurrentSelectionAction currentSelectionItem;
	private ZoomAction zoomInItem;
	private ZoomAction zoomOutItem;

	protected ViewMenu(final EditorApp app) {
		super(app, "View");
		addAction(new HideWarningsAction(app));
		addSeparator();
		addAction(drawingAidsItem = new DrawingAidsMenu(app));
		addAction(uniqueIdsItem = new UniqueIdsAction(app));
		addSeparator();
		addAction(new LayoutAction(app));
		addAction(new IonizationEnergiesAction(app));
		addAction(new IsotopesAction(app));
		addSeparator();
		addAction(new InteractivePeriodicTableAction(app));
		addSeparator();
		addAction(new ActualSizeAction(app));
		addAction(currentSelectionItem = new CurrentSelectionAction(app));
		// The item built with false is stored as zoom out and the one built with true as zoom in,
		// and zoom out comes first in the menu.
		addAction(zoomOutItem = new ZoomAction(app, false));
		addAction(zoomInItem = new ZoomAction(app, true));
	}

	/**
	 * Depends on the constructor having assigned both fields. It asks the drawing aids submenu and
	 * the unique IDs item to refresh their states.
	 */
	public final void refreshPanels() {
		drawingAidsItem.refreshAidStates();
		uniqueIdsItem.updateIdChecks();
	}

	public final ZoomAction getZoomInItem() {
		return zoomInItem;
	}

	public final ZoomAction getZoomOutItem() {
		return zoomOutItem;
	}

	public final DrawingAidsMenu getDrawingAidsItem() {
		return drawingAidsItem;
	}
}
