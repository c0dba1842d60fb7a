/*
 * Builds the Help menu once, in the constructor. About appears only off macOS, Deactivate only for
 * a full version with an empty institution string, and Register Filetypes only on Windows. The
 * check-updates action is kept so callers can reach it later.
 */
package unnamed;

public final class HelpMenu extends AppMenu {

	private CheckUpdatesAction checkUpdatesItem;

	/**
	 * Creates a new help menu for the given editor.
	 */
	public HelpMenu(AppLifecycle app) {
		super(app, "Help");
		if (!Environment.isMac) {
			addAction(new AboutAction(app));
			addSeparator();
		}
		addAction(new UserGuideAction(app));
		addAction(new QuickStartAction(app));
		addAction(new ReferencesAction(app));
		addSeparator();
		addAction(new LicenseAction(app));
		if (SaveTarget.isFullVersion() && LicenseChecker.institution.length() == 0) {
			addAction(new DeactivateAction(app));
		}
		addAction(new ContactSupportAction(app));
		addAction(new NewsfeedAction(app));
		addSeparator();
		addAction(checkUpdatesItem = new CheckUpdatesAction(app));
		if (Environment.isWindows) {
			addAction(new RegisterFiletypesAction(app));
		}
	}

	public final CheckUpdatesAction getCheckUpdatesItem() {
		return checkUpdatesItem;
	}
}
