/*
 * Menu action that shows the launcher's splash screen again when chosen. Both customize hooks are
 * empty and both getters return null, so the item gets no icon, shortcut or extra setup.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MakeSplashReappearAction extends MenuAction{

	public MakeSplashReappearAction(AppLifecycle host) {
		super(host, "Make Splash Reappear");
	}

	@Override
	public final void perform() {
		AppLauncher.instance.getSplash().showSplash();
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
		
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
