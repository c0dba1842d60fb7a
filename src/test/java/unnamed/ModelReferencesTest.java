/*
 * Checks that the references dialog, shown with the root of its own tree, puts citations from
 * several nodes into its text pane. A depth-first search finds the tree and the text pane by type,
 * and the dialog is disposed even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelReferencesTest {

	@BeforeClass
	public static void program() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
	}

	/**
	 * Takes the children in order and descends into each one before trying its next sibling, so
	 * the first match in that walk wins; returns null when nothing under the container has the
	 * type.
	 */
	static Component find(Container container, Class type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The references dialog lists the citations of every node under the one chosen. */
	@Test
	public void referencesDialogListsCitations() {
		ReferencesDialog dialog = new ReferencesDialog((JFrame) null);
		try {
			JTree tree = (JTree) find(dialog.getContentPane(), JTree.class);
			dialog.showReferences((PropertyTreeNode) tree.getModel().getRoot());
			String text = ((JEditorPane) find(dialog.getContentPane(), JEditorPane.class)).getText();
			assertTrue(text.contains("Halgren"));
			assertTrue(text.contains("Wiener"));
			// the Klekota-Roth node loads its keys from cdk-fingerprint before its citation shows
			assertTrue(text.contains("Klekota"));
		} finally {
			dialog.dispose();
		}
	}
}
