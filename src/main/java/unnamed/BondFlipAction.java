package unnamed;

/**
 * Turns a bond end for end, as the F key does, so a wedge starts at its other atom; the same turn
 * undoes it.
 */
public final class BondFlipAction extends Perspective {
	private final DrawableBond bond;

	public BondFlipAction(EditorApp app, DrawableBond bond) {
		super(app);
		this.bond = bond;
	}

	@Override
	public final void apply() {
		this.bond.toggleFlip();
	}

	@Override
	public final String describe() {
		return "Flipped bond";
	}

	@Override
	public final void restore() {
		this.bond.toggleFlip();
	}
}
