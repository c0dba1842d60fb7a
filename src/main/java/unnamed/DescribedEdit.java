package unnamed;

/**
 * An edit under a description of its own; applying and restoring it run the wrapped edit.
 */
public class DescribedEdit extends Perspective {

	private final Perspective edit;
	private final String description;

	public DescribedEdit(final Perspective edit, final String description) {
		super(edit.app);
		this.edit = edit;
		this.description = description;
	}

	@Override
	public final void apply() {
		this.edit.apply();
	}

	@Override
	public final void restore() {
		this.edit.restore();
	}

	@Override
	public final String describe() {
		return this.description;
	}
}
