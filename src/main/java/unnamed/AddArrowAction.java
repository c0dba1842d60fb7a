package unnamed;

/**
 * Adds a drawn object, such as an arrow or a text label, to the document; undone, it is taken out
 * again.
 */
public final class AddArrowAction extends Perspective {
	private final DrawableObject object;

	public AddArrowAction(EditorApp app, DrawableObject object) {
		super(app);
		this.object = object;
	}

	@Override
	public final void apply() {
		if (!this.app.getDocument().getDrawables().contains(this.object)) {
			this.app.getDocument().getDrawables().add(this.object);
		}
	}

	@Override
	public final String describe() {
		return "Added " + this.object.getDisplayName();
	}

	@Override
	public final void restore() {
		this.app.getDocument().getDrawables().remove(this.object);
	}
}
