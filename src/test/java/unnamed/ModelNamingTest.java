package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelNamingTest {

	@BeforeClass
	public static void tables() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
		IupacNamer2.initTables();
	}

	static String name(String smiles) throws NamingException {
		return new IupacNamer2().nameMolecule(IupacNamer2.parseMolecule(smiles));
	}

	@Test
	public void structureToName() throws Exception {
		assertEquals("2-methylpentane", name("CC(C)CCC"));
		assertEquals("but-2-ene", name("CC=CC"));
		assertEquals("propan-2-ol", name("CC(O)C"));
		assertEquals("ethane-1,2-diol", name("OCCO"));
		assertEquals("propanoic acid", name("CCC(=O)O"));
		assertEquals("methylbenzene", name("Cc1ccccc1"));
		assertEquals("cyclohexene", name("C1CCCC=C1"));
	}

	@Test(expected = NamingException.class)
	public void emptyDrawingHasNoName() throws Exception {
		new IupacNamer2().nameMolecule(new Molecule4());
	}

	@Test
	public void ringSystemsByTemplateHantzschWidmanVonBaeyerAndSpiro() throws Exception {
		assertEquals("2-methylpyridine", name("Cc1ccccn1"));
		assertEquals("tetrahydrofuran", name("C1CCOC1"));
		assertEquals("quinoline", name("c1ccc2ncccc2c1"));
		assertEquals("1,3-diazanaphthalene", name("c1ccc2ncncc2c1"));
		assertEquals("1,4-dioxane", name("C1COCCO1"));
		assertEquals("1,3-oxazole", name("c1cocn1"));
		assertEquals("bicyclo[2.2.1]heptane", name("C1CC2CCC1C2"));
		assertEquals("8-methylspiro[4.5]decane", name("CC1CCC2(CC1)CCCC2"));
	}

	@Test
	public void nameToStructureThroughOpsin() throws Exception {
		Molecule4 ethanol = IupacNameParser.parse("ethanol");
		int carbons = 0, oxygens = 0;
		for (Object o : ethanol.getAtoms()) {
			String symbol = ((Atom3) o).getSymbol();
			if (symbol.equals("C")) carbons++;
			if (symbol.equals("O")) oxygens++;
		}
		assertEquals(2, carbons);
		assertEquals(1, oxygens);
	}

	@Test(expected = NameParseException.class)
	public void unparsableNameIsRefused() throws Exception {
		IupacNameParser.parse("not a chemical name at all");
	}
}
