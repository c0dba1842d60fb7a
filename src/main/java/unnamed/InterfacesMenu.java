/*
 * Builds the Interfaces submenu as a tree of menu actions: three service submenus, each holding a
 * main item and optionally a second one. Each leaf item carries a number that its perform switch
 * maps to an action, such as showing the search dialog, opening a site in the browser or starting
 * an upload. The container menus do nothing when performed and return no icon or shortcut. The
 * getters let other code reach each submenu and, through it, its items.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The Interfaces submenu: the online services the program talks to. MainMenuBar3 enables their
 * items with the selection.
 */
public final class InterfacesMenu extends MenuAction {

	/**
	 * Kept so the getters can hand out the submenus after they have been added as children.
	 */
	private final ServiceMenu chemExperMenu;
	private final ServiceMenu labArchivesMenu;
	private final ServiceMenu twitterMenu;

	public InterfacesMenu(final AppLifecycle app) {
		super(app, "Interfaces");
		// The numbers 0 to 3 given to the items pick the branch of ServiceItem.perform; ChemExper
		// is the only service given a second item.
		addChild(this.chemExperMenu = new ServiceMenu(app, "ChemExper",
				new ServiceItem(app, "Search ChemExper...", 0), new ServiceItem(app, "ChemExper Website", 1)));
		addChild(this.labArchivesMenu = new ServiceMenu(app, "LabArchives",
				new ServiceItem(app, "Upload to LabArchives...", 2), null));
		addChild(this.twitterMenu = new ServiceMenu(app, "Twitter",
				new ServiceItem(app, "Share on Twitter...", 3), null));
	}

	public final ServiceMenu getChemExperMenu() {
		return this.chemExperMenu;
	}

	public final ServiceMenu getLabArchivesMenu() {
		return this.labArchivesMenu;
	}

	public final ServiceMenu getTwitterMenu() {
		return this.twitterMenu;
	}

	@Override
	public final void perform() {
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	/** One service's submenu, holding its main item and, for some, a second one. */
	public static final class ServiceMenu extends MenuAction {

		private final ServiceItem menuItem;
		private final ServiceItem secondaryItem;

		ServiceMenu(final AppLifecycle app, final String label, final ServiceItem menuItem, final ServiceItem secondaryItem) {
			super(app, label);
			// The main item is added first, so it heads the submenu above any second item.
			addChild(this.menuItem = menuItem);
			this.secondaryItem = secondaryItem;
			// Only a non-null second item becomes a child.
			if (secondaryItem != null) {
				addChild(secondaryItem);
			}
		}

		public final ServiceItem getMenuItem() {
			return this.menuItem;
		}

		public final ServiceItem getSecondaryItem() {
			return this.secondaryItem;
		}

		@Override
		public final void perform() {
		}

		@Override
		public final void customizeItem(final JMenuItem item) {
		}

		@Override
		public final void customizeItem(final JMenuItem item, final int index) {
		}

		@Override
		public final String getIconName() {
			return null;
		}

		@Override
		public final KeyStroke getDefaultKeyStroke() {
			return null;
		}
	}

	/**
	 * 0 shows the structure search widget, which searches ChemExper among its sources; 1 opens
	 * the ChemExper site; 2 uploads the drawing to LabArchives; 3 opens a Twitter post.
	 */
	public static final class ServiceItem extends MenuAction {

		private final int kind;

		ServiceItem(final AppLifecycle app, final String label, final int kind) {
			super(app, label);
			this.kind = kind;
		}

		@Override
		public final void perform() {
			// Any kind other than 0, 1 or 2 reaches the default branch, which is how kind 3 opens
			// the tweet page.
			switch (this.kind) {
			case 0:
				// Every open window of type MolGrabberWindow has its dialog shown; with none open,
				// the click does nothing.
				for (final Object window : getHost().getWindowLayouter().getWindows()) {
					if (window instanceof MolGrabberWindow) {
						((MolGrabberWindow) window).showDialog();
					}
				}
				break;
			case 1:
				BrowserLauncher.openUrl("https://www.chemexper.com/");
				break;
			case 2:
				// A new uploader is built from the host on each click.
				new LabArchivesUploader(getHost()).uploadEntry();
				break;
			default:
				BrowserLauncher.openUrl("https://twitter.com/intent/tweet");
				break;
			}
		}

		@Override
		public final void customizeItem(final JMenuItem item) {
		}

		@Override
		public final void customizeItem(final JMenuItem item, final int index) {
		}

		@Override
		public final String getIconName() {
			return null;
		}

		@Override
		public final KeyStroke getDefaultKeyStroke() {
			return null;
		}
	}
}
