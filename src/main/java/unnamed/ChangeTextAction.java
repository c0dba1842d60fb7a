package unnamed;

/**
 * A change of a text label's text and options: as they were at construction, and as recordResult
 * finds them once the label has been changed.
 */
public final class ChangeTextAction extends Perspective {
	private final TextLabel label;
	private final String oldText;
	private final TextOptions oldOptions;
	private String newText;
	private TextOptions newOptions;

	public ChangeTextAction(EditorApp app, TextLabel label) {
		super(app);
		this.label = label;
		this.oldText = label.getLayout() == null ? "" : label.getLayout().getText();
		this.oldOptions = label.getLayout() == null ? null : label.getLayout().getAlignment();
	}

	public final void recordResult() {
		this.newText = this.label.getLayout().getText();
		this.newOptions = this.label.getLayout().getAlignment();
	}

	@Override
	public final void apply() {
		this.label.setStyledText(this.newText, this.newOptions, true);
	}

	@Override
	public final String describe() {
		return "Changed text from <b>" + this.oldText + "</b> to <b>" + this.newText + "</b>";
	}

	@Override
	public final void restore() {
		this.label.setStyledText(this.oldText, this.oldOptions, true);
	}
}
