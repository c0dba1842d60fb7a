package unnamed;

@SuppressWarnings("serial")
public class BaseMenu extends PanelMenuItems {

	protected BaseMenu(final AppLifecycle app) {
		// Always passes true, so subclasses get no say in that flag.
		super(app, true);
	}
}
