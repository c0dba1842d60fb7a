package unnamed;

import static org.junit.Assert.assertEquals;

import javax.vecmath.Point3f;

import org.junit.Test;

public class ModelSmartsTest {

	static {
		// the program's settings, which perception reads, need the program's description
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
	}

	/** A basic molecule from element symbols and bonds given as {atom, atom, order}. */
	static Chain molecule(String[] symbols, int[][] bonds) {
		Chain chain = new Chain();
		for (int i = 0; i < symbols.length; i++) chain.getAtoms().add(new BasicAtom(symbols[i], new Point3f(i, 0, 0)));
		for (int[] b : bonds) {
			BondType order = b[2] == 2 ? BondType.DOUBLE : b[2] == 3 ? BondType.TRIPLE : b[2] == 4 ? BondType.RESONANCE : BondType.SINGLE;
			chain.getBonds().add(new BasicBond((Atom3) chain.getAtoms().get(b[0]), (Atom3) chain.getAtoms().get(b[1]), order));
		}
		return chain;
	}

	static Chain benzene(int order1, int order2) {
		return molecule(new String[] {"C", "C", "C", "C", "C", "C"},
				new int[][] {{0, 1, order1}, {1, 2, order2}, {2, 3, order1}, {3, 4, order2}, {4, 5, order1}, {5, 0, order2}});
	}

	@Test
	public void smartsPatternsFindSubstructures() {
		// acetic acid
		Chain acid = molecule(new String[] {"C", "C", "O", "O"}, new int[][] {{0, 1, 1}, {1, 2, 2}, {1, 3, 1}});
		FragmentCounter fc = new FragmentCounter(acid);
		assertEquals(1, fc.count(SmartsParser.INSTANCE.parse("C(=O)O")));
		assertEquals(2, fc.count(SmartsParser.INSTANCE.parse("[#8]")));
		assertEquals(0, fc.count(SmartsParser.INSTANCE.parse("[#7,#16]")));
		assertEquals(1, fc.count(SmartsParser.INSTANCE.parse("[!#8]~[#6]")));
		assertEquals(1, new FragmentCounter(benzene(1, 2)).count(SmartsParser.INSTANCE.parse("c1ccccc1")));
		assertEquals(0, new FragmentCounter(benzene(1, 2)).count(SmartsParser.INSTANCE.parse("C=C")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnclosedRing() {
		SmartsParser.INSTANCE.parse("C1CC");
	}

	@Test
	public void perceivesRingsAromaticityAndKekuleStructure() {
		Chain kekule = benzene(1, 2);
		kekule.layout();
		assertEquals(1, kekule.getRings().size());
		assertEquals(StereoType.AROMATIC, ((Ring) kekule.getRings().get(0)).getColorIndex());
		// naphthalene: the smallest set has two rings, all rings are three
		Chain naphthalene = molecule(new String[] {"C", "C", "C", "C", "C", "C", "C", "C", "C", "C"},
				new int[][] {{0, 1, 1}, {1, 2, 1}, {2, 3, 1}, {3, 4, 1}, {4, 5, 1}, {5, 0, 1}, {4, 6, 1}, {6, 7, 1}, {7, 8, 1}, {8, 9, 1}, {9, 5, 1}});
		naphthalene.layout();
		assertEquals(2, naphthalene.getRings().size());
		assertEquals(3, new RingFinder(naphthalene).findRings().size());
		assertEquals(1, new RingFinder(naphthalene).find().size());
		// both rings of naphthalene read from SMILES are aromatic; the saturated ring of tetralin is not
		for (String smiles : new String[] {"c1ccc2ccccc2c1", "C1CCc2ccccc2C1"}) {
			Molecule3 fused = IupacNamingOptions.parseMolecule(smiles);
			fused.layout();
			int aromatic = 0;
			for (Object r : fused.getRings()) if (((Ring) r).getColorIndex() == StereoType.AROMATIC) aromatic++;
			assertEquals(smiles, smiles.startsWith("c") ? 2 : 1, aromatic);
			assertEquals(2, fused.getRings().size());
		}
		// drawn with only two double bonds in its second ring, naphthalene is still aromatic in both
		Molecule3 kekule2 = IupacNamingOptions.parseMolecule("C1=CC=C2C=CC=CC2=C1");
		kekule2.layout();
		for (Object r : kekule2.getRings()) assertEquals(StereoType.AROMATIC, ((Ring) r).getColorIndex());
		// rings drawn apart in one molecule are each found, and a salt lays out with none
		Molecule3 apart = IupacNamingOptions.parseMolecule("c1ccccc1.C1CCCCC1");
		apart.layout();
		assertEquals(2, apart.getRings().size());
		Molecule3 salt = IupacNamingOptions.parseMolecule("CC(=O)[O-].[Na+]");
		salt.layout();
		assertEquals(0, salt.getRings().size());
		// graph reduction drops the methyl group of toluene and keeps the ring
		Chain toluene = molecule(new String[] {"C", "C", "C", "C", "C", "C", "C"},
				new int[][] {{0, 1, 1}, {1, 2, 2}, {2, 3, 1}, {3, 4, 2}, {4, 5, 1}, {5, 0, 2}, {0, 6, 1}});
		GraphSimplifier reduced = new GraphSimplifier(toluene);
		reduced.removeDegreeOneNodes(true);
		assertEquals(6, reduced.getGraph().getAtoms().size());
		// resonance bonds become three double bonds
		Chain resonance = benzene(4, 4);
		new ResonanceNormalizer(resonance).normalize();
		int doubles = 0;
		for (Object b : resonance.getBonds()) if (((Bond2) b).getBondOrder() == BondType.DOUBLE) doubles++;
		assertEquals(3, doubles);
	}

	@Test
	public void queryAttributesReadWriteAndMatch() {
		SmartsExpression query = new ItemTypes().parseAtoms("[C,N,q];R=1-2;!a").getStructure();
		assertEquals("[C,N,q];R=1-2;!a", ItemTypes.format(query));
		Chain cyclohexane = molecule(new String[] {"C", "C", "C", "C", "C", "C"},
				new int[][] {{0, 1, 1}, {1, 2, 1}, {2, 3, 1}, {3, 4, 1}, {4, 5, 1}, {5, 0, 1}});
		cyclohexane.layout();
		Chain aromatic = benzene(1, 2);
		aromatic.layout();
		assertEquals(true, query.matches((Atom3) cyclohexane.getAtoms().get(0)));
		assertEquals(false, query.matches((Atom3) aromatic.getAtoms().get(0)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnreadableQueryValues() {
		new ChargeQuery().parse("c=one");
	}
}
