package unnamed;

import java.util.ArrayList;

/**
 * {@link MoleculeProcessor} prepares a molecule (hydrogens, resonance, layout) before a
 * calculation is run on it.
 */

public abstract class MoleculeProcessor
{
	/**
	 * The current molecule
	 */
	protected Molecule3 molecule;

	/**
	 * Indicates whether the resulting molecule will be laid out
	 */
	protected boolean cleanUp;

	/**
	 * Indicates whether hydrogens are placed on a copy of the molecule.
	 */
	protected boolean compute;

	/**
	 * Indicates whether hydrogens are collapsed on a copy of the molecule.
	 */
	protected boolean normalizeSecond;

	/**
	 * Indicates whether or not resonance is handled.
	 */
	protected boolean handleResonance;

	/**
	 * The same presets under the names some processors set: hydrogens placed (needsHydrogens,
	 * requiresExplicitHydrogens), hydrogens collapsed (dirty), resonance handled (needsBonds, ready)
	 * and rings laid out (needsRings).
	 */
	protected boolean needsHydrogens, requiresExplicitHydrogens, dirty, needsBonds, ready, needsRings;

	/**
	 * Executes any post-process steps
	 */
	protected abstract void finish();

	/**
	 * Configures the presets required before the process is fired off.
	 */
	protected abstract void configure();

	/**
	 * Performs the calculation on the prepared molecule.
	 */
	protected abstract void calculate();

	/**
	 * Executes the process on a molecule provided externally.
	 *
	 * @param molecule The relevant molecular structure
	 */
	public void process(Molecule3 molecule)
	{
		// Steps run in a fixed order: expand hydrogens, place, collapse, resonance, then layout;
		// each step sees the result of the one before.
		this.molecule = molecule;

		// A null molecule skips every step, but finish still runs.
		if(this.molecule != null)
		{
			// Expansion happens only for a DrawableMolecule that has collapsed hydrogens and no expanded
			// ones.
			if(this.molecule instanceof DrawableMolecule) {
				DrawableMolecule moleculeAsMolecule = (DrawableMolecule)this.molecule;

				// expand collapsed hydrogens
				if(moleculeAsMolecule.isExpandable() && !moleculeAsMolecule.isExpanded())
					this.molecule = (new MoleculeBuilder()).expandMolecule(moleculeAsMolecule, false);
            }
			// set to place hydrogens
			if(compute || needsHydrogens || requiresExplicitHydrogens)
			{
				// make a copy of the molecule
				this.molecule = this.molecule.copyMolecule();

				// update the copy of the molecule with the new hydrogen
				// configuration; in a drawn (explicit) molecule the placer adds only the bonds and
				// leaves the atoms to its caller
				HydrogenPlacer placer = new HydrogenPlacer(this.molecule);
				placer.placeHydrogens();
				if (this.molecule.isExplicit())
					this.molecule.getAtoms().addAll(placer.getAddedAtoms());
			}

			// set to collapse hydrogens
			if(normalizeSecond || dirty)
			{
				// make a copy of the molecule
				this.molecule = this.molecule.copyMolecule();

				// update the copy of the molecule with the new hydrogen
				// configuration
				(new HydrogenPlacer(this.molecule)).collapseHydrogens();
			}

			// set to handle resonance
			if(handleResonance || needsBonds || ready)
			{
				// The scan stops at the first resonance bond; without one, resonance handling
				// leaves the molecule as it is.
				boolean resonance = false;

                // loop through all the bonds looking for resonance bonds
                for(Bond2 bond: (ArrayList<Bond2>)this.molecule.getBonds()) {
                    if(bond.getBondOrder() == BondType.RESONANCE) {
                        resonance = true;
                        break;
                    }
                }

                // resonance is only normalized if there are resonance bonds
                if(resonance) {
					// make a copy of the molecule
					this.molecule = this.molecule.copyMolecule();

					// normalize resonance
					(new ResonanceNormalizer(this.molecule)).normalize();
				}
			}

			// check to see if the property needs the molecule laid out
			if(cleanUp || needsRings)
				this.molecule.layout();
		}

		// execute any post-process steps
		finish();
	}
}
