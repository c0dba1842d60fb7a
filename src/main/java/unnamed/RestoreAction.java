/*
 * The label and both prompt strings are built from the product name in ProgramInfo.current. On
 * YES, the host's runWithCloseCommand receives the command from AppLifecycle.buildRelaunchCommand
 * for the current version, with its boolean argument set to true.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Asks for confirmation, then closes the program and runs the updater for the current version.
 */
public final class RestoreAction extends MenuAction{

	public RestoreAction(AppLifecycle host) {
		super(host, "Restore " + ProgramInfo.current.getProductName());
	}

	@Override
	public final void perform() {
		MessageDialog m = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Restoring "+ProgramInfo.current.getProductName(),
				"Are you sure you want to restore " + ProgramInfo.current.getProductName() + "?"), getHost().getGui().getFrame(), null);
		m.initialize();
		// Any result other than DialogResult.YES leaves the program running and does nothing.
		if(m.getResult()==DialogResult.YES)
			getHost().runWithCloseCommand(AppLifecycle.buildRelaunchCommand(ProgramInfo.current.getVersion(), true));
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
