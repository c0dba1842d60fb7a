/*
 * Adds a list of drawables to the document's drawables and takes the same objects out again on
 * restore. describe returns the text given to setDescription if there is one, and otherwise a
 * summary of the list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Undoable addition of shapes such as breakers and arcs to the document.
 */
public final class AddLabelsAction extends Perspective {

	private final ArrayList labels;
	private String description;

	public AddLabelsAction(final EditorApp app, final ArrayList labels) {
		super(app);
		// The list is copied, so later changes to the caller's list do not change what apply adds
		// or restore removes.
		this.labels = new ArrayList(labels);
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public final void apply() {
		app.getDocument().getDrawables().addAll(labels);
	}

	@Override
	public final void restore() {
		app.getDocument().getDrawables().removeAll(labels);
	}

	@Override
	public final String describe() {
		// The null arguments leave the other kinds of items out of the summary; only the labels
		// are counted.
		return description != null ? description : "Added " + summarize(null, null, labels, null, null);
	}
}
