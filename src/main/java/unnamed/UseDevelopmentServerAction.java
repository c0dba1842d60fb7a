package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class UseDevelopmentServerAction extends MenuAction{

	public UseDevelopmentServerAction(AppLifecycle host) {
		super(host, "Use Development Server");
	}

	@Override
	public final void perform() {
		// Sign-out and the online menu's rebuild run before the toggle, while the preference
		// still holds its old value.
		getHost().getSettings().clear();
		getHost().getContext().getProject().createFileMenu().reloadMenus();
		Preferences.useDevelopmentServer.toggle();
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}
	
	@Override
	public final void customizeItem(JMenuItem mi, int index){
		// Only ever selects the item. It is never cleared here.
		if(Preferences.useDevelopmentServer.value)
			mi.setSelected(true);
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
