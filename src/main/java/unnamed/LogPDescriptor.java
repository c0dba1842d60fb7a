/*
 * Computes log P by copying the molecule into a CDK atom container and running CDK's XLogP
 * descriptor on it, storing the result as a float in the inherited value field. Unit.ONE marks the
 * result as dimensionless. Two static Reference objects hold citations for the method.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.qsar.descriptors.molecular.XLogPDescriptor;
import org.openscience.cdk.qsar.result.DoubleResult;
import org.openscience.cdk.silent.SilentChemObjectBuilder;

/**
 * The octanol/water partition coefficient (log P) by the atom-additive XLOGP method, as the CDK's
 * XLogP descriptor computes it.
 */
public final class LogPDescriptor extends TopologicalIndex {

	/**
	 * Public constants, so code outside this class can read the citations.
	 */
	public static final Reference xlogp1Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference xlogp2Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		xlogp1Reference.addAuthor(new Author("Renxiao", "Wang"));
		xlogp1Reference.addAuthor(new Author("Ying", "Fu"));
		xlogp1Reference.addAuthor(new Author("Luhua", "Lai"));
		xlogp1Reference.setTitle("A New Atom-Additive Method for Calculating Partition Coefficients");
		xlogp1Reference.setJournal("J. Chem. Inf. Comput. Sci.");
		xlogp1Reference.setYear(1997);
		xlogp1Reference.setVolume(37);
		xlogp1Reference.setStartPage(615);
		xlogp1Reference.setEndPage(621);
		xlogp2Reference.addAuthor(new Author("Renxiao", "Wang"));
		xlogp2Reference.addAuthor(new Author("Ying", "Gao"));
		xlogp2Reference.addAuthor(new Author("Luhua", "Lai"));
		xlogp2Reference.setTitle("Calculating partition coefficient by atom-additive method");
		xlogp2Reference.setJournal("Perspect. Drug Discovery Des.");
		xlogp2Reference.setYear(2000);
		xlogp2Reference.setVolume(19);
		xlogp2Reference.setStartPage(47);
		xlogp2Reference.setEndPage(66);
	}

	public LogPDescriptor() {
		super(Unit.ONE);
	}

	@Override
	protected final void configure() {
		// CDK's XLOGP perceives aromaticity from the Kekule bonds
		handleResonance = true;
	}

	/** XLOGP as CDK's descriptor computes it, on a container of the same atoms and bonds. */
	@Override
	protected final void calculate() {
		// Atoms are added in the molecule's own list order, so a list position is also the
		// container index the bond loop needs.
		IAtomContainer container = SilentChemObjectBuilder.getInstance().newAtomContainer();
		ArrayList atoms = molecule.getAtoms();
		for (Object o : atoms) {
			IAtom atom = container.getBuilder().newInstance(IAtom.class, ((Atom3) o).getSymbol());
			// The formal charge is rounded to a whole number, which is how CDK stores it.
			atom.setFormalCharge(Math.round(((Atom3) o).getFormalCharge()));
			// Implicit hydrogens are carried as counts, so XLOGP can count them without explicit
			// hydrogen atoms.
			atom.setImplicitHydrogenCount(((Atom3) o).getImplicitHydrogens());
			container.addAtom(atom);
		}
		for (Object o : molecule.getBonds()) {
			// The rounded order picks the CDK order: an aromatic 1.5 rounds to 2 and becomes
			// DOUBLE, 3 or more becomes TRIPLE, and anything lower becomes SINGLE.
			int order = Math.round(((Bond2) o).getBondOrder().getOrder());
			container.addBond(atoms.indexOf(((Bond2) o).getAtom1()), atoms.indexOf(((Bond2) o).getAtom2()), order >= 3 ? IBond.Order.TRIPLE : order == 2 ? IBond.Order.DOUBLE : IBond.Order.SINGLE);
		}
		XLogPDescriptor xlogp = new XLogPDescriptor();
		try {
			// The first flag makes the descriptor check aromaticity itself, and the second leaves
			// the salicylic-acid correction off.
			xlogp.setParameters(new Object[] {true, false});
		} catch (CDKException e) {
			// The parameters are fixed, so a rejection here is a program error and is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		value = (float) ((DoubleResult) xlogp.calculate(container).getValue()).doubleValue();
	}
}
