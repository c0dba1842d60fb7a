package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelNamingTest {

	@BeforeClass
	public static void tables() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
		IupacNamingOptions.initTables();
	}

	static String name(String smiles) throws NamingException {
		return new IupacNamingOptions().nameMolecule(IupacNamingOptions.parseMolecule(smiles));
	}

	@Test
	public void structureToName() throws Exception {
		assertEquals("2-methylpentane", name("CC(C)CCC"));
		assertEquals("(2E)-but-2-ene", name("CC=CC"));
		assertEquals("propan-2-ol", name("CC(O)C"));
		assertEquals("ethane-1,2-diol", name("OCCO"));
		assertEquals("propanoic acid", name("CCC(=O)O"));
		assertEquals("methyl ethanoate", name("CC(=O)OC"));
		assertEquals("phenyl ethanoate", name("CC(=O)Oc1ccccc1"));
		assertEquals("N,N-diethylethanamine", name("CCN(CC)CC"));
		// a one-carbon parent cites no locants
		assertEquals("bromochlorofluoromethane", name("FC(Cl)Br"));
		// the chain holding the principal group is the parent; a substituted ring substituent keeps its locants
		assertEquals("2-phenylethanol", name("OCCc1ccccc1"));
		assertEquals("2-(4-(2-methylpropyl)phenyl)propanoic acid", name("CC(C)Cc1ccc(cc1)C(C)C(=O)O"));
		assertEquals("methylbenzene", name("Cc1ccccc1"));
		assertEquals("cyclohexene", name("C1CCCC=C1"));
		assertEquals("prop-2-en-1-ol", name("C=CCO"));
		assertEquals("methylidenecyclohexane", name("C=C1CCCCC1"));
		// a charged group is named with its atoms
		assertEquals("nitrobenzene", name("[O-][N+](=O)c1ccccc1"));
	}

	/** A molfile of four carbons in a zigzag and the given oxygen and bonds. */
	static DrawableMolecule drawn(String bonds, String oxygen) {
		String zeros = "   0  0  0  0  0  0  0  0  0  0  0  0\n";
		String atoms = "    0.0000    0.0000    0.0000 C" + zeros + "    0.8660    0.5000    0.0000 C" + zeros
				+ "    1.7320    0.0000    0.0000 C" + zeros + "    2.5980    0.5000    0.0000 C" + zeros + oxygen;
		int count = oxygen.isEmpty() ? 4 : 5;
		return Document3.parse("\n  test\n\n  " + count + "  " + (count - 1) + "  0  0  0  0  0  0  0  0999 V2000\n" + atoms + bonds + "M  END\n", FileFormat.MOL);
	}

	/** The oxygen on C2 is wedged toward the viewer. */
	@Test
	public void stereoDescriptorsLeadTheName() throws Exception {
		assertEquals("(2R)-butan-2-ol", new IupacNamingOptions().nameMolecule(drawn("  1  2  1  0\n  2  3  1  0\n  3  4  1  0\n  2  5  1  1\n",
				"    0.8660    1.5000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n")));
	}

	@Test(expected = NamingException.class)
	public void emptyDrawingHasNoName() throws Exception {
		new IupacNamingOptions().nameMolecule(new DrawableMolecule());
	}

	/** Ortho-fused families named by their shape, numbered round the outside, hydro prefixes on saturated rings. */
	@Test
	public void acenesPhenesHelicenesAndPhenylenes() throws Exception {
		assertEquals("2-methylanthracene", name("CC1=CC2=CC3=CC=CC=C3C=C2C=C1"));
		// anthracene keeps its own numbering
		assertEquals("9,10-dimethylanthracene", name("CC=1C2=CC=CC=C2C(=C2C=CC=CC12)C"));
		assertEquals("tetracene", name("c1ccc2cc3cc4ccccc4cc3cc2c1"));
		assertEquals("9-methylphenanthrene", name("CC=1C2=CC=CC=C2C=2C=CC=CC2C1"));
		assertEquals("9,10-dihydrophenanthrene", name("C1Cc2ccccc2-c2ccccc12"));
		assertEquals("7-methyltetraphene", name("CC=1C2=CC=C3C=CC=CC3=C2C=C2C=CC=CC12"));
		assertEquals("pentaphene", name("C1=CC=CC2=CC3=CC=C4C=C5C=CC=CC5=CC4=C3C=C12"));
		assertEquals("1-methylbiphenylene", name("CC1=CC=CC=2C3=CC=CC=C3C12"));
		assertEquals("tetraphenylene", name("c1ccc2c(c1)-c1ccccc1-c1ccccc1-c1ccccc-21"));
		assertEquals("hexahelicene", name("c1ccc2c(c1)ccc1ccc3ccc4ccc5ccccc5c4c3c12"));
		assertEquals("tetradecahydroanthracene", name("C1CCC2CC3CCCCC3CC2C1"));
	}

	/** With polyacene names turned off in the IUPAC settings, anthracene falls back to its von Baeyer name. */
	@Test
	public void settingsTurnRingNamesOff() throws Exception {
		Preferences.iupacConsiderPolyacene.value = false;
		try {
			assertEquals("tricyclo[8.4.0.0^3,8~]tetradecane", name("C1CCC2CC3CCCCC3CC2C1"));
		} finally {
			Preferences.iupacConsiderPolyacene.value = true;
		}
	}

	/** A benzene ring fused to a heteromonocycle is named by "benzo" and the heterocycle, numbered from its heteroatoms. */
	@Test
	public void benzoFusedHeterocycles() throws Exception {
		assertEquals("1,3-benzoxazole", name("O1C=NC2=C1C=CC=C2"));
		assertEquals("2-methyl-1-benzofuran", name("CC=1OC2=C(C1)C=CC=C2"));
		assertEquals("2,3-dihydro-1,4-benzodioxine", name("O1CCOC2=C1C=CC=C2"));
		assertEquals("1-benzothiophene-5-carboxylic acid", name("O=C(O)c1ccc2sccc2c1"));
		// drawn aromatic, both ring nitrogens take a double bond in the Kekule structure
		assertEquals("1,4-benzodiazine", name("c1ccc2nccnc2c1"));
	}

	/** Esters lead with their alkyl words, alike ones multiplied; an acid without a carbon chain is named from its alkyl group, even one on a ring. */
	@Test
	public void esterAlkylWords() throws Exception {
		assertEquals("diethyl propanedioate", name("CCOC(=O)CC(=O)OCC"));
		assertEquals("methyl methanoate", name("O=COC"));
		assertEquals("methyl carbamate", name("NC(=O)OC"));
		assertEquals("dimethyl ethanedioate", name("COC(=O)C(=O)OC"));
		assertEquals("methyl chloroformate", name("ClC(=O)OC"));
		// with no acid chain, the alkyl side holding the group is the parent before a ring on it; one carbon takes no locant
		assertEquals("phenylmethyl methanoate", name("O=COCc1ccccc1"));
		assertEquals("ethyl benzenecarboxylate", name("CCOC(=O)c1ccccc1"));
		// an alkyl word of two or more carbons keeps its locants
		assertEquals("2-phenylethyl ethanoate", name("CC(=O)OCCc1ccccc1"));
		assertEquals("2-ethanoyloxyethyl ethanoate", name("CC(=O)OCCOC(C)=O"));
	}

	/** No rule names a carbonic acid ester, so "dimethyl carbonate" is refused, not misnamed. */
	@Test(expected = NamingException.class)
	public void carbonicAcidEsterIsRefused() throws Exception {
		name("COC(=O)OC");
	}

	@Test
	public void ringSystemsByTemplateHantzschWidmanVonBaeyerAndSpiro() throws Exception {
		assertEquals("2-methylpyridine", name("Cc1ccccn1"));
		assertEquals("tetrahydrofuran", name("C1CCOC1"));
		assertEquals("quinoline", name("c1ccc2ncccc2c1"));
		assertEquals("1,3-benzodiazine", name("c1ccc2ncncc2c1"));
		assertEquals("1,4-dioxane", name("C1COCCO1"));
		assertEquals("1,3-dioxolan-2-one", name("O=C1OCCO1"));
		assertEquals("1,3-oxazole", name("c1cocn1"));
		assertEquals("bicyclo[2.2.1]heptane", name("C1CC2CCC1C2"));
		assertEquals("tricyclo[3.3.1.1^3,7~]decane", name("C1C2CC3CC1CC(C2)C3"));
		assertEquals("1,2-dihydropentalene", name("C1CC2=CC=CC2=C1"));
		assertEquals("bicyclo[4.3.0]non-1(6)-ene", name("C1CCC2=C(C1)CCC2"));
		assertEquals("8-methylspiro[4.5]decane", name("CC1CCC2(CC1)CCCC2"));
		assertEquals("dispiro[4.2.4^8~.2^5~]tetradecane", name("C1CCC2(C1)CCC1(CCCC1)CC2"));
		assertEquals("dispiro[2.2.4^6~.2^3~]dodecane", name("C1CC11CCC2(CC1)CCCC2"));
	}

	/** Phosphorus and boron take the six-membered ring's "inine" ending, not nitrogen's or oxygen's. */
	@Test
	public void sixMemberedRingsOfPhosphorusAndBoron() throws Exception {
		assertEquals("phosphinine", name("c1ccpcc1"));
		assertEquals("borinane", name("C1CCBCC1"));
	}

	@Test
	public void nameToStructureThroughOpsin() throws Exception {
		DrawableMolecule ethanol = IupacNameParser.parse("ethanol");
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

	/** Structure > Parse IUPAC Name and Build Structure, clicked with the pointer on the menu, put the structure on the part of the page shown. */
	@Test
	public void parsedNameLandsOnThePageShown() throws Exception {
		AppWindowStartTest.mainWindow();
		EditorApp app = EditorApp.getInstance();
		for (long end = System.currentTimeMillis() + 60000; !IupacNameParser.loaded && System.currentTimeMillis() < end; Thread.sleep(100)) {
		}
		Point at = ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Structure").getLocationOnScreen();
		new Robot().mouseMove(at.x + 5, at.y + 5);
		EventQueue.invokeAndWait(() -> {
			try {
				ActionsMenuTest.emptyDocument();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			ActionsMenuTest.windowPages(app);
		});
		EventQueue.invokeLater(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "Structure", "Parse IUPAC Name...")::doClick);
		ModalDialog dialog = null;
		for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (Window window : Window.getWindows()) {
				dialog = window instanceof ModalDialog && window.isShowing() && "Enter IUPAC Name".equals(((ModalDialog) window).getTitle()) ? (ModalDialog) window : dialog;
			}
		}
		ModalDialog shown = dialog;
		EventQueue.invokeAndWait(() -> {
			AppMainWindowTest.all(shown.getContentPane(), JTextArea.class, new ArrayList<>()).get(0).setText("2-phenylethanol");
			shown.getRootPane().getDefaultButton().doClick();
		});
		Rectangle2D box = ((DrawableMolecule) app.getDocument().getMolecules().get(0)).getBounds();
		Rectangle page = app.getWindows().getDocumentPanel().getVisibleRect();
		double scale = Preferences.scale.value;
		assertTrue(box + " off " + page, page.contains(box.getX() * scale, box.getY() * scale, box.getWidth() * scale, box.getHeight() * scale));
	}
}
