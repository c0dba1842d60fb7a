package unnamed;

/**
 * The reverse of another edit: applying it restores the other, and restoring it applies the
 * other again. A label edit reversed removes the label.
 */
public final class LabelApplyAction extends Perspective {

	private final Perspective edit;
	private final String description;

	public LabelApplyAction(final Perspective edit, final String description) {
		super(edit.app);
		this.edit = edit;
		this.description = description;
	}

	@Override
	public final void apply() {
		edit.restore();
	}

	@Override
	public final void restore() {
		edit.apply();
	}

	@Override
	public final String describe() {
		return description;
	}
}
