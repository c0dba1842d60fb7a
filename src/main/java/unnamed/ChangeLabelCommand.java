/*
 * Keeps an attribute's text from construction time as the original label, reads the edited text in
 * captureLabel, and switches the attribute between the two through apply and restore; describe
 * reports both labels wrapped in bold tags.
 */
package unnamed;

public final class ChangeLabelCommand extends Perspective {
	private final TextAttribute attribute;
	private final String originalLabel;
	private String newLabel;

	public ChangeLabelCommand(EditorApp app, TextAttribute attribute) {
		super(app);
		this.attribute = attribute;
		// With a null attribute the original label is null, and captureLabel, apply and restore do
		// nothing.
		this.originalLabel = attribute == null ? null : attribute.getText();
	}

	/**
	 * captureLabel must run first, since newLabel starts null; a null original label counts as
	 * changed once newLabel is set.
	 */
	public final boolean isChanged() {
		return !this.newLabel.equals(this.originalLabel);
	}

	public final void captureLabel() {
		if (this.attribute != null) {
			this.newLabel = this.attribute.getText();
		}

	}

	@Override
	public final void apply() {
		if (this.attribute != null) {
			this.attribute.setText(this.newLabel);
		}

	}

	@Override
	public final String describe() {
		return "Changed attribute label from <b>" + this.originalLabel + "</b> to <b>" + this.newLabel + "</b>";
	}

	@Override
	public final void restore() {
		if (this.attribute != null) {
			this.attribute.setText(this.originalLabel);
		}

	}
}
