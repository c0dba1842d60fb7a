package unnamed;

import java.util.ArrayList;

/**
 * Runs a list of commands as one Layouts action: applied, recorded with the executor, then a
 * refresh.
 */
public final class SequenceCommandHandler extends ToggleAction {
	private MainController controller;
	
	protected final void perform(ClipboardPaste event, boolean label) {
	}

	public final void executeCommand(ArrayList commands) {
		Layouts commandList = new Layouts(this.controller, commands);
		commandList.apply();
		this.controller.getCommandExecutor().execute(commandList, true);
		this.controller.refresh();
	}

}
