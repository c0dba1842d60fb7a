/*
 * A reversible edit that inserts a stored run of monomers into a sequence's monomer list at a
 * fixed index. apply inserts the run and restore removes it, and each then re-matches the
 * sequence's annotations.
 */
package unnamed;

import java.util.ArrayList;

public final class AddMonomersEdit extends Perspective {
	private final Sequence polymer;
	private final ArrayList monomers = new ArrayList();
	private final int index;

	public AddMonomersEdit(MainController valueMediator, Sequence polymer, ArrayList monomers, int index) {
		super(valueMediator);
		this.polymer = polymer;
		this.monomers.addAll(monomers);
		this.index = index;
	}

	@Override
	public final void apply() {
		this.polymer.getMonomers().addAll(index, this.monomers);
		this.polymer.rematchAnnotations();
		return;
	}

	@Override
	public final String describe() {
		return "Added " + this.monomers.size() + " monomers";
	}

	@Override
	public final void restore() {
		for (int i = 0; i < this.monomers.size(); i++) {
			// Removing at the same index again and again takes out the inserted run, because each
			// removal shifts the next inserted item into that slot. For example, 3 monomers
			// inserted at index 5 are taken out by three remove(5) calls.
			this.polymer.getMonomers().remove(this.index);
		}
		this.polymer.rematchAnnotations();
		return;
	}
}
