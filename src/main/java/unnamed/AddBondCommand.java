package unnamed;

import java.util.ArrayList;

/**
 * This class adds a bond to the molecular model and marks the molecules
 * associated with the two atoms as dirty.
 */
public final class AddBondCommand extends Perspective {
	
	/**
	 * A reference to the bond that is being added.
	 */
	private final Bond bond;
	
	/**
	 * A constructor for an AddBondCommand object. It initializes the command
	 * explorer as well as the bond object to be added back to the molecular
	 * model.
	 * 
	 * @param ce an instance of the command explorer.
	 * @param bond a bond to be added to the molecular model.
	 */
	public AddBondCommand(Project ce, Bond bond) {
		super(ce);
		this.bond = bond;
	}

	/**
	 * This method adds a Bond to the model as well as updating the
	 * RenderableMolecule objects to reflect the new molecular change
	 * caused by this Bond being added.
	 */
	@Override
	public final void apply() {
		if(bond == null) 
			return;
		
		// The bond is added to the model before being attached to its atoms. restore undoes these
		// two steps in the same order.
		this.project.getObjects().getBonds().add(bond);
		bond.registerWithAtoms();
		// The renderable molecule of getAtom12 takes the bond, and joined to getAtom22's molecule it
		// takes that one's atoms and bonds too, leaving it empty for the loop below.
		RenderableMolecule owner = bond.getAtom12().getOwner(), other = bond.getAtom22().getOwner();
		if(owner != null) {
			owner.getBonds().add(bond);
			if(other != null && other != owner) {
				owner.getAtoms().addAll(other.getAtoms());
				owner.getBonds().addAll(other.getBonds());
				other.getAtoms().clear();
				other.getBonds().clear();
				owner.ownAtoms();
			}
		}
		
		//drop stale renderable molecules
		for(int i = project.getObjects().getResidues().size() - 1; i >= 0; i--) {
			if(((RenderableMolecule)project.getObjects().getResidues().get(i)).hasNoAtoms()) {
				project.getObjects().getResidues().remove(i);
			}
		}
	}
	
	/**
	 * This method returns a description for the state of the application's
	 * model. This description is then displayed to the user.
	 * 
	 * @return the description of the application's model.
	 */
	@Override
	public final String describe() {
		// Requires a non-null bond, unlike apply and restore.
		return "Connected two atoms with a " + bond.getBondOrder().getLabel().toLowerCase() + " bond";
	}

	/**
	 * This method removes the bond from the molecular model as well as flushes
	 * the changes required to reflect this deletion to any RenderableMolecule
	 * objects.
	 */
	@Override
	public final void restore() {
		if(bond == null) 
			return;
		
		this.project.getObjects().getBonds().remove(bond);
		bond.unregisterFromAtoms();
		if(bond.getAtom12().getOwner() != null) {
			bond.getAtom12().getOwner().getBonds().remove(bond);
			ArrayList l = new ArrayList();
			// A molecule split by the removal is replaced by its fragments. Otherwise the empty
			// list adds nothing.
			if(bond.getAtom12().getOwner().isDisconnected()) {
				this.project.getObjects().getResidues().remove(bond.getAtom12().getOwner());
				l = bond.getAtom12().getOwner().splitIntoFragments();
			}
			if(!l.isEmpty()) {
				this.project.getObjects().getResidues().addAll(l);
			}
		}
	}
}
