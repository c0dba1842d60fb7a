package unnamed;

/**
 * Changes an atom's formal charge by an amount that further +/- presses on the same atom can
 * adjust while the change is the newest in the history; undo takes the whole amount back.
 */
public final class ChargeAction extends Perspective {
	private final DrawableAtom atom;
	private float change;

	public ChargeAction(EditorApp app, DrawableAtom atom, float change) {
		super(app);
		this.atom = atom;
		this.change = change;
	}

	public final DrawableAtom getAtom() {
		return this.atom;
	}

	/** Folds another press into this change; the caller sets the atom's charge itself. */
	public final void adjust(float amount) {
		this.change += amount;
	}

	/** The net change still recorded; 0 once the presses cancel out. */
	public final float getRemaining() {
		return this.change;
	}

	@Override
	public final void apply() {
		this.atom.setFormalCharge(this.atom.getFormalCharge() + this.change);
	}

	@Override
	public final String describe() {
		return "Changed formal charge by " + (this.change > 0 ? "+" : "") + Math.round(this.change);
	}

	@Override
	public final void restore() {
		this.atom.setFormalCharge(this.atom.getFormalCharge() - this.change);
	}
}
