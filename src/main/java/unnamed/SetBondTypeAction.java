package unnamed;

/**
 * Undoable change of the order of a bond in the scene. The old order is read at construction.
 */
public final class SetBondTypeAction extends Perspective {
	private final Bond bond;
	private final BondType oldType;
	private final BondType newType;

	public SetBondTypeAction(Project project, Bond bond, BondType newType) {
		super(project);
		this.bond = bond;
		this.oldType = bond.getBondOrder();
		this.newType = newType;
	}

	@Override
	public final void apply() {
		bond.setBondOrder(newType);
	}

	@Override
	public final void restore() {
		bond.setBondOrder(oldType);
	}

	@Override
	public final String describe() {
		return "Changed bond to " + newType.getLabel();
	}
}
