/*
 * Writes each molecule that has at least one bond as compact DocumentWriter text, numbers them
 * from 1, and shows all the records in one message dialog. Molecules without bonds are skipped and
 * take no number.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ShowMoleculesAsTemplatesAction extends MenuAction {

	public ShowMoleculesAsTemplatesAction(EditorApp editor) {
		super(editor, "Show Molecules As Templates");
	}

	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		int count = 1;
		for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) mainWindow.getDocument().getMolecules()) {
			if (!molecule.getBonds().isEmpty()) {
				DocumentWriter writer = new DocumentWriter();
				writer.setCompact(true);
				StringWriter w = new StringWriter();
				try (BufferedWriter bw = new BufferedWriter(w)){
					writer.writeWithCopies(bw, "", molecule.getAtoms(), molecule.getBonds(), ActionKind.NO_SHAPES, new DocumentProperties());
				}
				catch (IOException e) {
					// Write errors are only printed; the molecule's header and whatever text was
					// written are still appended.
					e.printStackTrace();
				}
				catch (FormatException e) {
					e.printStackTrace();
				}
				catch (ExportException e) {
					e.printStackTrace();
				}
				// Each record is a "Molecule n" line, the written text and a $$$$ line; for
				// example, two bonded molecules give Molecule 1 with its text and $$$$, then
				// Molecule 2 with its text and $$$$.
				sb.append("Molecule "+(count++)+"\n"+w.toString()+"$$$$\n");
			}
		}
		// With no bonded molecules, the dialog shows an empty string.
		SwingUtil.showMessageDialog("Templates", sb.toString(), mainWindow.getWindows().getFrame(), false);
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
