package unnamed;

/**
 * Undoable addition of a text attribute to its atom or bond: restore takes it off its parent and
 * apply puts it back.
 */
public final class AddLabelChange extends Perspective {
	private final TextAttribute label;
	/** The text as the step added it; the label may be relabelled by a later step. */
	private final String text;

	public AddLabelChange(EditorApp app, TextAttribute label) {
		super(app);
		this.label = label;
		this.text = label.getText();
	}

	@Override
	public final void apply() {
		if (!this.label.getParent().getLabels().contains(this.label))
			this.label.getParent().getLabels().add(this.label);
	}

	@Override
	public final void restore() {
		this.label.getParent().getLabels().remove(this.label);
	}

	@Override
	public final String describe() {
		return "Added attribute <b>" + this.text + "</b>";
	}
}
