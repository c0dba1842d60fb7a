package unnamed;

import java.util.ArrayList;

/**
 * Adds a list of sequences to the end of the model as one undoable insertion: applied, recorded
 * with the executor, then a refresh.
 */
public final class SequenceCommandHandler extends ToggleAction {
	private MainController controller;
	
	public SequenceCommandHandler(MainController controller) {
		super(controller);
		this.controller = controller;
	}
	
	protected final void applyOption(ClipboardPaste event, boolean label) {
	}

	public final void executeCommand(ArrayList commands) {
		InsertSequencesAction commandList = new InsertSequencesAction(this.controller, commands, this.controller.getModel().getSequences().size());
		commandList.apply();
		this.controller.getCommandExecutor().execute(commandList, true);
		this.controller.refresh();
	}

}
