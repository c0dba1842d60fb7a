package unnamed;

/**
 * Undoable addition of one label to the object that holds it.
 */
public final class LabelEdit extends Perspective {

	private final TextAttribute label;

	public LabelEdit(final EditorApp app, final TextAttribute label) {
		super(app);
		this.label = label;
	}

	@Override
	public final void apply() {
		if (!label.getParent().getLabels().contains(label)) {
			label.getParent().getLabels().add(label);
		}
	}

	@Override
	public final void restore() {
		label.getParent().getLabels().remove(label);
	}

	@Override
	public final String describe() {
		return "Added a label";
	}
}
