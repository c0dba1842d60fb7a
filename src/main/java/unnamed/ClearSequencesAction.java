/*
 * The Clear menu action removes every sequence in the model through one RemoveSequencesCommand.
 * Its default key is the menu shortcut plus E.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ClearSequencesAction extends MenuAction {

	public ClearSequencesAction(final MainController f) {
		super(f, "Clear");
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_E, MENU_SHORTCUT_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		// The command is built from the model's current sequence list. It is applied here first,
		// then handed to the command executor, and the display is refreshed last.
		final RemoveSequencesCommand edit = new RemoveSequencesCommand(this.toolHost, this.toolHost.getModel().getSequences());
		edit.apply();
		this.toolHost.getCommandExecutor().execute(edit, true);
		this.toolHost.refresh();
	}
	
}
