package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * {@link TopologicalIndex} represents a property of the molecule that stems from its topological
 * component.
 */

public abstract class TopologicalIndex extends MoleculeProcessor
{
	/** 
	 * Contains the level's unit of measure.
	 *
	 * @see Unit
	 */
	private Unit unit;

	/**
	 * The mode of the level calculation.
	 */
	protected int mode = DefaultLevel.STANDARD;

	/**
	 * The current value of the level.
	 */
	protected float value;

	/**
	 * Constructs an instance of {@link TopologicalIndex} with a unit of measure.
	 *
	 * @param unit The unit of measure attributed to the level
	 */
	public TopologicalIndex(Unit unit)
	{
		// configure runs inside this constructor, before subclass field initializers, so presets
		// must go in the MoleculeProcessor fields.
		this.unit = unit;

		// configure the level
		configure();
	}

	/**
	 * Constructs an instance of {@link TopologicalIndex} and processes the molecule.
	 *
	 * @param molecule The relevant molecular structure
	 * @param unit The unit of measure attributed to the level
	 */
	public TopologicalIndex(Molecule3 molecule, Unit unit)
	{
		// Processing runs at the end of construction, so the value is ready once this returns.
		this(unit);

		// process the molecule
		process(molecule);
	}

	/**
	 * Executes any post-process steps.
	 */
	@Override
	protected final void finish()
	{
		// evaluate zeroes value first, which matters because several calculate methods add into
		// value with +=.
		evaluateValue();
	}

	/**
	 * Returns the last computed value without recomputing.
	 */
	public final float getValue()
	{
		return value;
	}
	/**
	 * Returns the value of the level using the molecular parameter.
	 *
	 * The molecule is processed first and becomes the current molecule.
	 *
	 * @param molecule The relevant molecular structure
	 */
	public final float evaluateOn(Molecule3 molecule)
	{
		// The molecule stays as this instance's current molecule afterwards, also for the shared
		// static calculators.
		process(molecule);
		return value;
	}

	/**
	 * Returns the value of the level.
	 *
	 * The value is NaN when there is no molecule, it has no atoms, or one of
	 * its elements is unknown.
	 *
	 * @return The value of the level
	 */
	private float evaluateValue()
	{
		// reset value (we do this manually in case of multiple calls here)
		this.value = 0;

		// early exit
		if(molecule == null || molecule.hasNoAtoms())
		{
			// NaN flags a missing or empty molecule; test with Float.isNaN, since NaN never equals
			// itself.
			this.value = Float.NaN;
			return this.value;
		}

		boolean empirical = false;

		for(Atom3 nativeAtom: (ArrayList<Atom3>)molecule.getAtoms())
		{
			// check that every element in the atom array has a defined element,
			// otherwise calculation is bogus
			if(!ElementTable.elements.containsKey(nativeAtom.getSymbol()))
			{
				// A single unknown symbol is enough: calculate is skipped and NaN is returned.
				this.value = Float.NaN;
				empirical = true;
				break;
			}
		}

		// only calculate when all elements are known
		if(!empirical) {
			calculate();
			compute();
			evaluate();
		}

		// return the value as is
		return this.value;
	}

	public final Unit getUnit()
	{
		return unit;
	}

	/** The value for a molecule, as {@link #evaluateOn(Molecule3)}. */
	public final float compute(Molecule3 molecule)
	{
		return evaluateOn(molecule);
	}

	public final float evaluate(Molecule3 molecule)
	{
		return evaluateOn(molecule);
	}

	public final float calculate(Molecule3 molecule)
	{
		return evaluateOn(molecule);
	}

	/** Subclasses set their presets in configure or prepare. */
	@Override
	protected void configure()
	{
		prepare();
	}

	protected void prepare()
	{
	}

	/** Subclasses compute value in calculate, compute or evaluate. */
	@Override
	protected void calculate()
	{
	}

	protected void compute()
	{
	}

	protected void evaluate()
	{
	}
}
