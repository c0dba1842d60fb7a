package unnamed;

/**
 * Draws the bond being dragged out by the bond tool: from the primary atom to the atom placed at
 * the point (an atom already there, or a new one), in the tool's bond order. A start atom that is
 * not yet in the document is added with it.
 */
public final class BondDrawAction extends Perspective {

	private final CompoundAction edit;
	private final boolean noOp;

	public BondDrawAction(EditorApp context, float x, float y, boolean shift, boolean alt) {
		super(context);
		this.edit = new CompoundAction(context, "Added a bond");
		final DrawableAtom start = (DrawableAtom) context.getDocument().getEditState().primary;
		final DrawableAtom end = (DrawableAtom) AddBondEdit.nextPosition(context, start, new DrawableAtom(x, y), false, shift, alt);
		boolean bonded = false;
		for (Object bond : start.getBonds()) {
			bonded |= ((Bond2) bond).getOtherAtom(start) == end;
		}
		this.noOp = end == start || bonded;
		if (!context.getDocument().getAtoms().contains(start)) {
			this.edit.getActions().add(new AddAtomAction(context, start));
		}
		this.edit.getActions().add(new AddBondEdit(context, new DrawableBond(start, end, context.getTools().getBondTool().getBondType())));
	}

	/** True when the bond would join an atom to itself or repeat a bond that is already drawn. */
	public final boolean isNoOp() {
		return this.noOp;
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
		return this.edit.describe();
	}
}
