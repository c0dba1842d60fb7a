package unnamed;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * 2D Polar Surface Area, <i>PSA</i> is defined as a surface sum over all polar atoms (oxygen, nitrogen and corresponding
 * hydrogens) and is computed by counting corresponding skeletal fragments.
 */
public final class PolarSurfaceArea extends TopologicalIndex {

	/**
	 * SMARTS parser.
	 */
	static final SmartsParser smartsParser = new SmartsParser();

	/**
	 * Reference: "Fast Calculation of Molecular Polar Surface Area as a Sum of Fragment-Based Contributions and Its
	 * Application to the Prediction of Drug Transport Properties".
	 */
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Peter", "Ertl"));
		reference.addAuthor(new Author("Bernhard", "Rohde"));
		reference.addAuthor(new Author("Paul", "Selzer"));
		reference
				.setTitle("Fast Calculation of Molecular Polar Surface Area as a Sum of Fragment-Based Contributions and Its Application to the Prediction of Drug Transport Properties");
		reference.setSource("J. Med. Chem.");
		reference.setYear(2000);
		reference.setVolume(43);
		reference.setFirstPage(3714);
		reference.setLastPage(3717);
	}

	/**
	 * SQUARE ANGSTROM unit.
	 */
	private static final Unit unit = NonSI.ANGSTROM.pow(2);

	/**
	 * Includes the sulfur and phosphorus fragments.
	 */
	private boolean includeSulfide;

	/**
	 * Default constructor.
	 */
	public PolarSurfaceArea() {
		super(unit);
		// The preference is read once here; setIncludeSulfide overrides it for later evaluations.
		this.includeSulfide = Preferences.calculationTpsaUsesnp.value;
	}

	/**
	 * Prepares the topological index evaluation.
	 */
	@Override
	protected final void prepare() {
		this.needsBonds = true;
	}

	/**
	 * Evaluates the topological index with this set of parameters.
	 */
	@Override
	protected final void evaluate() {
		// A new counter is created for each evaluation and bound to this molecule.
		FragmentCounter fragmentCounter = new FragmentCounter(this.molecule);

		PsaFragment[] fragments = PsaFragment.copyValues();
		// The break below relies on declaration order: every constant from S_1 onward is excluded
		// when the flag is off. Nitrogen and oxygen fragments must therefore stay before S_1.
		for (int i = 0, len = fragments.length; i < len; i++) {
			final PsaFragment f = fragments[i];

			// The sulfur and phosphorus fragments start at S_1;
			// they are skipped unless the flag is set.
			if (!this.includeSulfide && f == PsaFragment.S_1) break;

			// Example: two matches of O_3 (17.07) add 34.14 Å².
			this.value += fragmentCounter.count(f.getPattern())*f.getContribution();
		}
	}

	/**
	 * Sets whether the sulfur and phosphorus fragments are counted.
	 * 
	 * @param includeSulphide
	 *            true to count the sulfur and phosphorus fragments, false otherwise.
	 */
	public final void setIncludeSulfide(boolean includeSulphide) {
		// Takes effect on the next evaluation only.
		this.includeSulfide = includeSulphide;
	}
}
