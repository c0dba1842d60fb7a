package unnamed;

/**
 * Undoable change of a shape's text, as an in-place editor commits it: the text is kept at
 * construction and again by record once the new text is set.
 */
public final class TextEditAction extends Perspective {

	private final EditableShape shape;
	private final String before;
	private String after;

	public TextEditAction(EditorApp app, EditableShape shape) {
		super(app);
		this.shape = shape;
		this.before = shape.getText();
		this.after = this.before;
	}

	/** Keeps the shape's current text as the text that apply puts back. */
	public final void record() {
		this.after = this.shape.getText();
	}

	@Override
	public final void apply() {
		this.shape.setText(this.after, true);
	}

	@Override
	public final void restore() {
		this.shape.setText(this.before, true);
	}

	@Override
	public final String describe() {
		return "Edited text";
	}
}
