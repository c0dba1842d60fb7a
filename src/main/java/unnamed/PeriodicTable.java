package unnamed;

/**
 * Element look-ups for editing and file reading: an element by symbol, its usual valence, its
 * most abundant isotope, and the scale from angstroms to drawing units.
 */
public final class PeriodicTable {

	/** The usual length of a carbon-carbon bond, in angstroms, drawn at the bond length setting. */
	private static final float BOND_LENGTH = 1.5f;

	private PeriodicTable() {
	}

	public static Element3 getElement(String symbol) {
		return ElementTable.elements.get(symbol);
	}

	/**
	 * The number of bonds the element usually forms: from its main group (1 to 2, 13 to 17), or its
	 * lowest positive oxidation state; 0 for noble gases and unknown symbols.
	 */
	public static int getValence(String symbol) {
		Element3 e = getElement(symbol);
		if (e == null) return 0;
		int group = e.getGroup();
		if (group == 1 || group == 2) return group;
		if (group >= 13 && group <= 17) return group == 13 ? 3 : 18 - group;
		if (group == 18) return 0;
		int lowest = 0;
		for (Object o : e.getOxidationStates()) {
			Integer state = ((OxidationEntry) o).getState().getValue();
			if (state != null && state > 0 && (lowest == 0 || state < lowest)) lowest = state;
		}
		return lowest;
	}

	/** The isotope of the element with the greatest natural abundance, or its first isotope. */
	public static CoordinationEntry getCoordinationEntry(String symbol) {
		Element3 e = getElement(symbol);
		if (e == null || e.getCoordinationEntries().isEmpty()) return null;
		CoordinationEntry best = (CoordinationEntry) e.getCoordinationEntries().get(0);
		double most = -1;
		for (Object o : e.getCoordinationEntries()) {
			CoordinationEntry entry = (CoordinationEntry) o;
			if (entry.getMaxValue().getMeasure() == null) continue;
			double abundance = entry.getMaxValue().getMeasure().getValue().doubleValue();
			if (abundance > most) {
				most = abundance;
				best = entry;
			}
		}
		return best;
	}

	/**
	 * Drawing units per angstrom: 1 for finished (three-dimensional) coordinates, otherwise the
	 * bond length setting per 1.5 angstroms.
	 */
	public static float getScale(boolean finished) {
		return finished ? 1f : Settings.bondsLength.value / BOND_LENGTH;
	}
}
