package unnamed;

import java.util.ArrayList;

/**
 * Adds a list of sequences to the end of the model as one undoable insertion: applied, recorded
 * with the executor, then a refresh.
 */
public final class SequenceCommandHandler extends PasteTarget {
	private MainController controller;
	
	public SequenceCommandHandler(MainController controller) {
		super(controller);
		this.controller = controller;
	}
	
	protected final void applyOption(ClipboardPaste event, boolean label) {
	}

	/** The sequence editor holds sequences only, so pasted structures and shapes are not taken. */
	public final void importStructures(ArrayList structures, ArrayList shapes) {
	}

	public final void executeCommand(ArrayList commands) {
		InsertSequencesAction commandList = new InsertSequencesAction(this.controller, commands, this.controller.getModel().getSequences().size());
		commandList.apply();
		this.controller.getCommandExecutor().execute(commandList, true);
		this.controller.refresh();
	}

}
