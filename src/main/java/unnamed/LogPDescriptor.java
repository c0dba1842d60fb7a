package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.measure.unit.Unit;

/**
 * The octanol/water partition coefficient (log P) as a sum of atom contributions: each atom takes
 * the contribution of the first {@link GroupContribution} type with a pattern that starts at it,
 * and each implicit hydrogen that of the hydrogen type of its heavy atom.
 */
public final class LogPDescriptor extends TopologicalIndex {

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
		// aromaticity and rings are read from the laid out molecule
		cleanUp = true;
	}

	/** The type of every atom of the molecule. */
	static HashMap<Atom3, GroupContribution> types(Molecule3 molecule) {
		HashMap<Atom3, GroupContribution> types = new HashMap<Atom3, GroupContribution>();
		for (GroupContribution type : GroupContribution.cloneValues()) {
			HashSet<Object> starts = new HashSet<Object>();
			for (Object p : type.getPatterns()) {
				SmartsPattern pattern = (SmartsPattern) p;
				Object first = pattern.getAtoms().get(0);
				GraphSubstructureMatcher matcher = new GraphSubstructureMatcher(molecule);
				matcher.setAtomComparator(new SmartsAtomComparator());
				matcher.setBondComparator(new SmartsBondComparator());
				for (Object m : new ArrayList(matcher.findMappings(pattern))) starts.add(((HashMap) m).get(first));
			}
			for (Object atom : starts) {
				if (atom != null && !types.containsKey(atom)) types.put((Atom3) atom, type);
			}
		}
		return types;
	}

	/** The hydrogen type for hydrogens on an atom. */
	private static GroupContribution hydrogenType(Atom3 atom) {
		String symbol = atom.getSymbol();
		if (symbol.equals("C")) return GroupContribution.H1;
		if (symbol.equals("N")) return GroupContribution.H3;
		if (symbol.equals("O")) {
			for (Object b : atom.getBonds()) {
				Atom3 other = ((Bond2) b).getOtherAtom(atom);
				for (Object ob : other.getBonds()) {
					Bond2 bond = (Bond2) ob;
					if (bond.getBondOrder().getOrder() == 2 && bond.getOtherAtom(other) != atom) return GroupContribution.H4;
				}
			}
			return GroupContribution.H2;
		}
		return GroupContribution.HS;
	}

	@Override
	protected final void calculate() {
		HashMap<Atom3, GroupContribution> types = types(molecule);
		for (Object o : molecule.getAtoms()) {
			Atom3 atom = (Atom3) o;
			GroupContribution type = types.get(atom);
			if (type == null) {
				value = Float.NaN;
				return;
			}
			value += type.getFirstValue();
			if (!atom.getSymbol().equals(Element3.HYDROGEN.getSymbol())) value += atom.getImplicitHydrogens() * hydrogenType(atom).getFirstValue();
		}
	}
}
