/*
 * Builds a Debug menu in a fixed order. Each group begins with a heading label followed by that
 * group's MenuAction entries, and every action receives the same app instance.
 */
package unnamed;

import javax.swing.JMenuItem;

/**
 * A menu for displaying troubleshooting options.
 */
public abstract class DebugMenu extends AppMenu {

	public DebugMenu(AppLifecycle app) {
		super(app, "Debug");
		addLabel("System");
		addAction(new ShowEnvironmentAction(app));
		addAction(new ShowLogFileAction(app));
		addAction(new ShowClassPathAction(app));
		addAction(new SystemPropertiesAction(app));
		addAction(new WindowsRegistryAction(app));
		addLabel("Files");
		addAction(new ReadEncryptedFileAction(app));
		addAction(new ReadPeriodicTableFileAction(app));
		addAction(new ReadTextFileAction(app));
		addAction(new ReadByteFileAction(app));
		addAction(new ReadMoleculeFileAction(app));
		addLabel("Third Party Functionality");
		addAction(new VersionsAction(app));
		addLabel("Internet");
		addAction(new OpenWebsiteAction(app));
		addAction(new UseDevelopmentServerAction(app));
		addLabel("Updates");
		addAction(new ViewUpdateInfoAction(app));
		addAction(new ViewChangelogAction(app));
		addAction(new RestoreAction(app));
		addLabel("Window");
		addAction(new MakeSplashReappearAction(app));
	}

	/**
	 * Adds a label to the debug menu.
	 * @param label the text to use for the label
	 */
	public final void addLabel(String label) {
		JMenuItem item;
		(item = new JMenuItem(label)).setEnabled(false);
		item.setArmed(false);
		add(item);
	}

}
