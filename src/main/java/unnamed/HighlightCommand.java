package unnamed;

import java.util.ArrayList;

/**
 * Undoable step that adds each match to its getFirst() highlight list, matched against the
 * sequence as it is; restore removes the marks of the same query, which edits rebuild.
 */
public final class HighlightCommand extends Perspective {
	/**
	 * Holds its own list, so later changes to the caller's list don't alter apply or restore.
	 */
	private final ArrayList matches = new ArrayList();

	public HighlightCommand(MainController controller, ArrayList found) {
		super(controller);
		this.matches.addAll(found);
	}

	@Override
	public final void apply() {
		for (SequenceHighlight highlight : (ArrayList<SequenceHighlight>) this.matches) {
			highlight.getFirst().getAnnotations().add(highlight);
			highlight.getFirst().rematchAnnotations();
		}

	}

	@Override
	public final String describe() {
		return "Highlighted query for " + this.matches.size() + " matches";
	}

	@Override
	public final void restore() {
		for (SequenceHighlight highlight : (ArrayList<SequenceHighlight>) this.matches) {
			highlight.getFirst().getAnnotations().removeIf(h -> h.getSecond() == highlight.getSecond());
		}

	}
}
