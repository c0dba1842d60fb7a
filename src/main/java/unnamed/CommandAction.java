/*
 * Menu item that flips a BooleanSetting and then refreshes the main window. The setting and an
 * optional accelerator key are fixed at construction, and the three-argument constructor passes no
 * accelerator.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CommandAction extends MenuAction {

	private final BooleanSetting delegate;

	private final KeyStroke accelerator;

	public CommandAction(EditorApp app, String string, BooleanSetting delegate){

		this(app, string, delegate, null);
	}

	public CommandAction(EditorApp app, String string, BooleanSetting delegate, KeyStroke accelerator){

		super(app, string, true);
		this.delegate = delegate;
		this.accelerator = accelerator;
	}

	@Override
	public final String getIconName(){

		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke(){

		// Null when the object was built with the three-argument constructor.
		return this.accelerator;
	}

	@Override
	public final void customizeItem(JMenuItem item){

	}

	@Override
	public final void customizeItem(JMenuItem item, int id){

	}

	@Override
	public final void perform(){

		delegate.toggle();
		mainWindow.onUpdate();
	}
}
