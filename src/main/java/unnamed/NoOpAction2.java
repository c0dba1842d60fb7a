/*
 * Menu action whose every override is empty or returns null, so performing it and customizing its
 * item change nothing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action that does nothing.
 * 
 */
public final class NoOpAction2 extends MenuAction 
{

    @Override
	public final void perform() {

	}

    @Override
	public final void customizeItem(JMenuItem item) {

	}
	
    @Override
	public final void customizeItem(JMenuItem item, int i) {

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
