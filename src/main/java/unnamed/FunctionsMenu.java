/*
 * Builds a debug menu of two labeled sections, functions and visual debugging, each listing its
 * actions in add order. MainMenuBar3 adds one only in debug mode and builds another in
 * buildHelpMenu.
 */
package unnamed;

public final class FunctionsMenu extends DebugMenu {

	protected FunctionsMenu(final EditorApp app) {
		super(app);
		this.addLabel("Functions");
		this.addAction(new GraphReductionMenu(app));
		this.addAction(new ShowMoleculesAsTemplatesAction(app));
		this.addAction(new ConformDocumentAction(app));
		this.addAction(new SaveViewAsPdfAction(app));
		this.addLabel("Visual Debugging");
		this.addAction(new AtomIdsAction(app, 1));
		this.addAction(new BondIdsAction(app));
		this.addAction(new DrawingRandomizeCoordinatesAction(app));
		this.addAction(new ViewMetadataAction(app));
	}
}
