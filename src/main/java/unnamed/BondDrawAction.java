package unnamed;

/**
 * Draws the bond being dragged out by the bond tool: from the primary atom to the atom placed at
 * the point (an atom already there, or a new one), in the tool's bond order. A start atom that is
 * not yet in the document is added with it.
 */
public final class BondDrawAction extends Perspective {

	private final CompoundAction edit;
	private final boolean noOp;
	private final DrawableAtom start;
	private final DrawableAtom end;
	private final DrawableBond bond;
	/** The molecule the end atom belonged to, when the bond joins it to the start's molecule. */
	private Molecule3 joined;
	private boolean endAdded;

	public BondDrawAction(EditorApp context, float x, float y, boolean shift, boolean alt) {
		super(context);
		this.edit = new CompoundAction(context, "Added a bond");
		this.start = (DrawableAtom) context.getDocument().getEditState().primary;
		this.end = (DrawableAtom) AddBondEdit.nextPosition(context, start, new DrawableAtom(x, y), false, shift, alt);
		boolean bonded = false;
		for (Object bond : start.getBonds()) {
			bonded |= ((Bond2) bond).getOtherAtom(start) == end;
		}
		this.noOp = end == start || bonded;
		if (!context.getDocument().getAtoms().contains(start)) {
			this.edit.getActions().add(new AddAtomAction(context, start));
		}
		this.bond = new DrawableBond(start, end, context.getTools().getBondTool().getBondType());
		this.edit.getActions().add(new AddBondEdit(context, this.bond));
	}

	/** True when the bond would join an atom to itself or repeat a bond that is already drawn. */
	public final boolean isNoOp() {
		return this.noOp;
	}

	/**
	 * The bond, and a new end atom, join the start's molecule; a molecule the end atom already
	 * belonged to is joined to it as well.
	 */
	@Override
	public final void apply() {
		this.edit.apply();
		this.bond.registerWithAtoms();
		final Molecule3 molecule = this.start.getModel();
		if (molecule == null) {
			return;
		}
		final Molecule3 other = this.end.getModel();
		if (other != null && other != molecule) {
			this.joined = other;
			molecule.getAtoms().addAll(other.getAtoms());
			molecule.ownAtoms();
			molecule.getBonds().addAll(other.getBonds());
			app.getDocument().getMolecules().remove(other);
		} else if (other == null) {
			this.endAdded = true;
			molecule.getAtoms().add(this.end);
		}
		if (!molecule.getBonds().contains(this.bond)) {
			molecule.getBonds().add(this.bond);
		}
	}

	@Override
	public final void restore() {
		final Molecule3 molecule = this.start.getModel();
		if (molecule != null) {
			molecule.getBonds().remove(this.bond);
			if (this.endAdded) {
				molecule.getAtoms().remove(this.end);
				this.end.setModel(null);
			}
			if (this.joined != null) {
				molecule.getAtoms().removeAll(this.joined.getAtoms());
				molecule.getBonds().removeAll(this.joined.getBonds());
				for (Object atom : this.joined.getAtoms()) {
					((Atom3) atom).setModel(this.joined);
				}
				app.getDocument().getMolecules().add(this.joined);
			}
		}
		this.bond.unregisterFromAtoms();
		this.edit.restore();
	}

	@Override
	public final String describe() {
		return this.edit.toString();
	}
}
