package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Van der Waals Volume, <i>V<sub>vdW</sub></i> is obtained summing the sum of the vdW volumes (given for each atom
 * type) and substracting a correction for atom overlapping. This is, the bond contribution and the ring (aromatic and
 * nonaromatic) contribution.
 */
public final class VanDerWaalsVolume extends TopologicalIndex {

	/**
	 * Reference: "Fast Calculation of van der Waals Volume as a Sum of Atomic and Bond Contributions and Its Application
	 * to Drug Compounds".
	 */
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Yuan", "H", "Zhao"));
		reference.addAuthor(new Author("Michael", "H", "Abraham"));
		reference.addAuthor(new Author("Andreas", "M", "Zissimos"));
		reference
				.setTitle("Fast Calculation of van der Waals Volume as a Sum of Atomic and Bond Contributions and Its Application to Drug Compounds");
		reference.setSource("J. Org. Chem.");
		reference.setYear(2003);
		reference.setVolume(68);
		reference.setFirstPage(7368);
		reference.setLastPage(7373);
	}

	/**
	 * CUBIC ANGSTROM unit.
	 */
	private static final Unit unit = NonSI.ANGSTROM.pow(3);

	/**
	 * Default constructor.
	 */
	public VanDerWaalsVolume() {
		super(unit);
	}

	/**
	 * Prepares the topological index evaluation.
	 */
	@Override
	protected final void prepare() {
		// Bonds must be perceived, since every bond subtracts a fixed overlap.
		this.needsBonds = true;
	}

	/**
	 * Evaluates the topological index with this set of parameters.
	 */
	@Override
	protected final void evaluate() {
		// Counts implicit hydrogens, which have no atom or bond objects of their own.
		int total = 0;

		for (Atom3 atom : (ArrayList<Atom3>) this.molecule.getAtoms()) {
			Element3 element = ElementTable.elements.get(atom.getSymbol());

			// An atom with no element entry or no radius adds no sphere volume but still counts in
			// the bond correction.
			if (element != null && element.getPoints().getRadius().getMeasure().getValue() != null)
				this.value += sphereVolume(((Double) element.getPoints().getRadius().getMeasure().getValue()).doubleValue());

			total += atom.getImplicitHydrogens();
		}

		// All implicit hydrogens share one radius: 1.2 Å when the preference is set, otherwise the
		// table radius. Example: four hydrogens at 1.2 Å add 4 × 7.238 = 28.95 Å³.
		if (total > 0) this.value += total
				* sphereVolume((Preferences.vabcUseHydrogenBondi.value) ? 1.2d : ((Double) Element3.HYDROGEN.getPoints().getRadius().getMeasure()
						.getValue()).doubleValue());

		// Each implicit hydrogen stands for one bond that is not in getBonds. Example: ethane with
		// implicit hydrogens has 1 bond and 6 hydrogens, so it subtracts 7 × 5.92 = 41.44 Å³.
		this.value -= (this.molecule.getBonds().size() + total) * 5.92f;

		int ring = 0;
		int ringAromatic = 0;

		Iterator rings = this.molecule.getRings().iterator();
		while (rings.hasNext()) {
			Ring r = (Ring) rings.next();
			// Any ring not colored AROMATIC counts as nonaromatic.
			if (r.getColorIndex() != StereoType.AROMATIC)
				ring++;
			else
				ringAromatic++;
		}

		// Example: benzene subtracts 3.8 Å³ and cyclohexane 14.7 Å³.
		this.value -= 14.7f * ring + 3.8f * ringAromatic;
	}

	/**
	 * Evaluates the volume of a sphere given a radius.
	 * 
	 * @param radius
	 *            the radius value.
	 * @return the volume of the sphere.
	 */
	private static double sphereVolume(double radius) {
		// Computes 4/3·π·r³; r = 1.2 gives 7.238.
		return 4 * Math.PI * Math.pow(radius, 3) / 3d;
	}
}
