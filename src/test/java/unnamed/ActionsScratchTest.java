package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionsScratchTest {
	@BeforeClass
	public static void program() { ActionsMenuTest.program(); }

	static Molecule4 put(EditorApp app, String smiles) {
		Molecule4 m = Document3.parse(smiles, FileFormat.SMILES);
		new FlexibleLayoutGenerator().generateCoordinates(m);
		app.getDocument().getMolecules().add(m);
		app.getDocument().getAtoms().addAll(m.getAtoms());
		app.getDocument().getBonds().addAll(m.getBonds());
		return m;
	}
	static String orders(EditorApp app) {
		StringBuilder b = new StringBuilder();
		for (Object o : app.getDocument().getBonds()) b.append(((Bond2) o).getBondOrder()).append(',');
		return b.toString();
	}

	public void kek() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		Molecule4 m = put(app, "c1ccccc1");
		System.out.println("KEK before " + orders(app));
		app.getUndoManager().select(new ArrayList(Arrays.asList(m)));
		new KekulizeAction(app).perform();
		System.out.println("KEK after " + orders(app));
	}
	public void hyd() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		put(app, "CC");
		new HydrogenAction(app, false).perform();
		System.out.println("HYD after " + app.getDocument().getAtoms().size());
		new HydrogenAction(app, false).perform();
		System.out.println("HYD again " + app.getDocument().getAtoms().size());
	}
	@Test public void cip() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		Molecule4 m = put(app, "NC(C)C(=O)O");
		DrawableBond w = null;
		for (Object o : m.getBonds()) { DrawableBond b = (DrawableBond) o; if (b.getBeginAtom() == m.getAtoms().get(1) && b.getEndAtom() == m.getAtoms().get(2)) w = b; }
		System.out.println("CIP wedge " + w);
		w.setBondOrder(BondType2.PROTRUDING);
		System.out.println("CIP bonds " + orders(app));
		new AssignAllCipAction(app).perform();
		for (Object o : app.getDocument().getAtoms()) System.out.println("CIP atom " + ((DrawableAtom) o).getSymbol() + " " + ((DrawableAtom) o).getAttribute("*ICL_CIP_STEREOCHEMISTRY") + (((DrawableAtom) o).getAttribute("*ICL_CIP_STEREOCHEMISTRY") == null ? "" : ((DrawableAtom) o).getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText()));
		w.setBondOrder(BondType2.RECESSED);
		new AssignAllCipAction(app).perform();
		System.out.println("CIP flipped " + ((DrawableAtom) m.getAtoms().get(1)).getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}
}
