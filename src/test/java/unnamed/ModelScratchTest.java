package unnamed;
import org.junit.*;
public class ModelScratchTest {
	@BeforeClass public static void t() { if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo(); IupacNamer2.initTables(); }
	@Test public void x() throws Exception {
		for (String s : new String[] {"O=C1OCCO1", "O=C1CCCO1", "O=C1CCCCC1", "CC(=O)OC", "O=C1OCCCO1", "O=C1NCCN1", "COC(=O)OC", "O=C1CCCN1", "C1CCOC1=O",
			"C1CCNCC1", "C1CNNC1", "C1CONC1", "C1COCO1", "C1CCOCC1", "C1COCCN1", "C1CCSCC1", "C1CSSC1", "O=C1CCCCCN1", "CC(=O)Oc1ccccc1", "OC(=O)C1CCCCC1", "CCOC(=O)C", "c1ccncc1", "O=C1OCc2ccccc21", "CC1CCC(=O)O1", "OC1CCOC1"}) {
		try { System.out.println("NAME " + s + " -> " + new IupacNamer2().nameMolecule(IupacNamer2.parseMolecule(s))); }
		catch (StackOverflowError e) { System.out.println("NAME " + s + " -> SOE"); }
		catch (Throwable e) { System.out.println("NAME " + s + " -> " + e); }
		}
	}
}
