package unnamed;

import java.util.ArrayList;

/**
 * Prepare a new molecular structure for drawing or modification.
 */
public final class MoleculePreparer {


	/**
	 * Compute the coordinates of all atoms in a copy of the given molecular model, regardless of its current atom
	 * coordinates.
	 * Method: resonance bonds are normalized, hydrogens are placed and added as required to fill the valence
	 * shells, then new coordinates are generated with a fixed bond length and chain angle.
	 *
	 * @param model the model to process
	 * @return the processed copy of the molecule
	 */
	public static DrawableMolecule prepare(DrawableMolecule model) {

		// A null model returns null.
		if (model == null) return null;

		// An empty model returns a fresh empty DrawableMolecule rather than a copy.
		if (model.hasNoAtoms()) return new DrawableMolecule();

		// All later steps change only the copy.
		DrawableMolecule copy = model.deepCopy();
        copy.layout();

		boolean hasResonance = false;

		for(Bond2 bond : (ArrayList<Bond2>)copy.getBonds()) {
			// A single resonance bond triggers normalization of the whole copy.
			if (bond.getBondOrder() == BondType.RESONANCE) {
				hasResonance = true;
				break;
			}
		}

		if (hasResonance) {
			ResonanceNormalizer resonanceNormalizer = new ResonanceNormalizer(copy);
			resonanceNormalizer.normalize();
		}

		// Runs after normalization, so it sees the normalized bond orders.
		HydrogenPlacer placer = new HydrogenPlacer(copy);
		placer.placeHydrogens();
		// In a drawn (explicit) molecule the placer adds only the bonds; the caller adds the atoms.
		if (copy.isExplicit())
			copy.getAtoms().addAll(placer.getAddedAtoms());

		// Determine hydrogen atoms to add to each atom to satisfy the valence.
		for(DrawableAtom atom : (ArrayList<DrawableAtom>)copy.getAtoms()) {
			atom.setHydrogens(0); // reset valence
			atom.setForceLabel(false);

			Element3 element = ElementTable.table.get(atom.getSymbol());

			// Count the positive charge markers.
			int chargeMarkers = 0;
			for(TextAttribute textAttribute : (ArrayList<TextAttribute>)atom.getLabels()) {
				if (textAttribute instanceof ChargeMarker && ((ChargeMarker) textAttribute).getCharge() == 1) {
					chargeMarkers++;
				}
			}

			// Number of electrons in a full valence shell.
			int valenceOrbital = 8;
			if (element != null) {

				switch (element) {
					case HYDROGEN:
					case HELIUM:
						valenceOrbital = 2;
						break;
					case BERYLLIUM:
						valenceOrbital = 4;
						break;
					case BORON:
						valenceOrbital = 6;
						break;
				}
			}

			// Add one hydrogen for each missing electron pair.
			int neededHydrogens = valenceOrbital - (((int) atom.getBondOrderSum() + chargeMarkers) << 1);
			if (neededHydrogens > 0) {
				// Integer division drops an odd remainder.
				for(int i = 0; i < neededHydrogens / 2; i++) {
					atom.addChargeMarker(0);
                }
			}

			if(atom.getRadicalMarker()!=null){
                atom.getRadicalMarker().setEnabled(true);
            }
		}

		// Update each bond and reset its order from its numeric value.
		for(DrawableBond bond : (ArrayList<DrawableBond>)copy.getBonds()) {
			bond.setLewisDotStyle(true);

			// The order is truncated to an int, so 1.5 becomes 1.
			int order = (int) bond.getBondOrder().getOrder();
			bond.setBondOrder(BondType.fromOrder(order));
		}

        // Layout rules.

        int cleanChainAngle = Preferences.cleanChainAngle.value;
        float length = Preferences.bondsLength.value;
        // The global preferences are overridden; any other reader during generation sees 30 and
        // 180.
        Preferences.bondsLength.value = 30.0F;
        Preferences.cleanChainAngle.value = 180;
        FlexibleLayoutGenerator flexibleLayoutGenerator = new FlexibleLayoutGenerator();
        flexibleLayoutGenerator.generateCoordinates(copy);

        // Restores the caller's layout preferences.
        Preferences.bondsLength.value = length;
        Preferences.cleanChainAngle.value = cleanChainAngle;

		return copy;
	}
}
