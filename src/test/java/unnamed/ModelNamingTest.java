package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModelNamingTest {

	@Test
	public void nameToStructureThroughOpsin() {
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
	public void unparsableNameIsRefused() {
		IupacNameParser.parse("not a chemical name at all");
	}
}
