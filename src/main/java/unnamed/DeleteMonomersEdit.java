package unnamed;

import java.util.ArrayList;

/**
 * Edit for deleting monomers from a chain.
 */
public final class DeleteMonomersEdit extends Perspective {

	private final Sequence chain;
	private final ArrayList deletedMonomers = new ArrayList<>();
	private final int index;

	/**
	 * Sole constructor makes the edit object.
	 * @param control The open session in which this edit is performed
	 * @param chain The chain with monomers deleted
	 * @param deletedMonomers The monomers deleted from the chain
	 * @param index The index of the first monomer
	 */
	public DeleteMonomersEdit(MainController control, Sequence chain, ArrayList deletedMonomers, int index) {
		super(control);
		this.chain = chain;
		// The list is copied so later changes to the caller's list do not alter this edit.
		this.deletedMonomers.addAll(deletedMonomers);
		this.index = index;
	}

	@Override
	public final void apply() {
		// Removing at the same index repeatedly works because later monomers shift down. The count
		// is the number of deleted monomers.
		for (int i = 0; i < deletedMonomers.size(); i++) {
			chain.getMonomers().remove(index);
		}
		chain.rematchAnnotations();
	}

	@Override
	public final String describe() {
		return "Deleted " + deletedMonomers.size() + " monomers";
	}

	@Override
	public final void restore() {
		// The deleted monomers are reinserted in their original order at index, undoing apply.
		chain.getMonomers().addAll(index, deletedMonomers);
		chain.rematchAnnotations();
	}
}
