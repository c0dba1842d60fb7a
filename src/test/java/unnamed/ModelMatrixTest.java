/*
 * Exercises the numeric matrix classes and the adjacency matrix dialog. The first test checks the
 * eigenvalues of a symmetric matrix in ascending order, one eigenvector relation, the determinant,
 * the inverse and a rotation. The second draws ethanol on the event thread, opens View > Matrices
 * > Adjacency Matrix, expands Details and reads the dialog's text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class ModelMatrixTest {

	@Test
	public void decomposesInvertsAndRotates() {
		Matrix m = new Matrix(new double[][] {{2, 1, 0}, {1, 2, 0}, {0, 0, 5}});
		Decomposition d = new Decomposition(m);
		assertEquals(1, d.getEigenvalues()[0], 1e-9);
		assertEquals(3, d.getEigenvalues()[1], 1e-9);
		assertEquals(5, d.getEigenvalues()[2], 1e-9);
		// A v = lambda v for the middle eigenvector
		Matrix v = d.getEigenvectors().subMatrix(0, 2, 1, 1);
		Matrix av = m.multiply(v);
		for (int i = 0; i < 3; i++) assertEquals(3 * v.get(i, 0), av.get(i, 0), 1e-9);
		// The upper 2x2 block gives 2*2 - 1*1 = 3, and 3 times 5 is 15.
		assertEquals(15, m.determinant(), 1e-9);
		Matrix identity = m.multiply(m.inverse());
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) assertEquals(i == j ? 1 : 0, identity.get(i, j), 1e-9);
		// a quarter turn about z takes x to y
		Matrix turned = Matrix.rotation(new Vector3f(0, 0, 1), Math.PI / 2).multiply(new ColumnVector(new float[] {1, 0, 0, 1}));
		assertEquals(0, turned.get(0, 0), 1e-6);
		assertEquals(1, turned.get(1, 0), 1e-6);
	}

	/** View > Matrices > Adjacency Matrix shows the matrix of a plain molecule. */
	@Test
	public void matricesMenuShowsTheAdjacencyMatrixOfEthanol() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		// on the event thread, where the live window's canvas reads the selection
		EventQueue.invokeAndWait(() -> app.getUndoManager().select(new ArrayList(Arrays.asList(ModelPropertiesTest.draw(app, "CCO")))));
		EventQueue.invokeLater(ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getMatrixMenu().createMenuItem(1), "Adjacency Matrix")::doClick);
		JDialog dialog = AppOnlineServicesTest.shown("Adjacency Matrix");
		AppOnlineServicesTest.click(dialog, "Details");
		// This empty task waits until the event thread has handled what the Details click queued,
		// so the panes hold their text.
		EventQueue.invokeAndWait(() -> {});
		String text = "";
		// Tags and whitespace are stripped, so the 3x3 matrix of C-C-O reads as one run of digits:
		// 010 101 010.
		for (JEditorPane pane : AppMainWindowTest.all(dialog.getContentPane(), JEditorPane.class, new ArrayList<>())) text += pane.getText().replaceAll("<[^>]*>|\\s", "");
		EventQueue.invokeAndWait(dialog::dispose);
		assertTrue(text, text.contains("010101010"));
	}
}
