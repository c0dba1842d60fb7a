package unnamed;

import java.awt.Desktop;

/**
 * Hands the macOS application menu's About, Preferences and Quit items to the program's own
 * actions.
 */
public final class DesktopIntegration {

	private final AppLifecycle app;

	public DesktopIntegration(final AppLifecycle app) {
		this.app = app;
	}

	public final void install() {
		final Desktop desktop = Desktop.getDesktop();
		if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
			desktop.setAboutHandler(e -> new AboutAction(app).perform());
		}
		if (app instanceof EditorApp && desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
			desktop.setPreferencesHandler(e -> new PreferencesAction((EditorApp) app).perform());
		}
		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			desktop.setQuitHandler((e, response) -> {
				// The program closes its documents and exits itself, or stays open if asked to.
				response.cancelQuit();
				app.runWithCloseCommand(null);
			});
		}
	}
}
