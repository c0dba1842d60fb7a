/*
 * Builds the Reaction menu: the add item in its own group, then arrow, reversible and equilibrium.
 * MainMenuBar3 enables these by selected LINE objects and reuses some of them in its context menu.
 */
package unnamed;

public final class ReactionMenu extends AppMenu {

	protected final CleanAction addItem;
	protected final BuildImpliedReactionAction arrowItem;
	protected final EditReactionAction reversibleItem;
	protected final DissolveReactionsAction equilibriumItem;

	protected ReactionMenu(final EditorApp app) {
		super(app, "Reaction");
		this.addAction(this.addItem = new CleanAction(app));
		this.addSeparator();
		this.addAction(this.arrowItem = new BuildImpliedReactionAction(app));
		this.addAction(this.reversibleItem = new EditReactionAction(app));
		this.addAction(this.equilibriumItem = new DissolveReactionsAction(app));
	}

	public final CleanAction getAddItem() {
		return this.addItem;
	}
}
