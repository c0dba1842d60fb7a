/*
 * Handles the Build Structure button of the IUPAC name dialog. It parses the text area's contents
 * with IupacNameParser, spreads multi-fragment results apart, imports the molecules into the
 * editor and closes the dialog only when parsing succeeds.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JTextArea;

final class IupacParseListener implements ActionListener {
	private JTextArea textArea;
	private ModalDialog dialog;
	private ParseIupacNameAction owner;

	IupacParseListener(final ParseIupacNameAction owner, final JTextArea textArea, final ModalDialog dialog) {
		this.owner = owner;
		this.textArea = textArea;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final String text = this.textArea.getText();
		// An empty text area shows a warning and leaves the dialog open for input.
		if (text.length() != 0) {
			new IupacNameParser();
			try {
				final DrawableMolecule m = IupacNameParser.parse(text);
				ArrayList<DrawableMolecule> graphList;
				// A fragmented result is split into its fragments and laid out with a spacing of
				// 20.0 so they are placed apart. A single molecule goes into a one-element list.
				if (m.isFragmented()) {
					graphList = m.getFragments();
					final DistributeLayout distributeLayout = new DistributeLayout(graphList, ActionKind.INSERT);
					distributeLayout.setSpacing(Double.valueOf(20.0D));
					distributeLayout.doLayout();
				} else {
					graphList = new ArrayList<>(1);
					graphList.add(m);
				}
				this.owner.mainWindow.getPasteHandler().importStructures(graphList, ActionKind.INSERT);
				// A parser warning stored under the opsin_warning property is shown after the
				// import, so the structure has still been inserted.
				if (m.getProperties().containsKey("opsin_warning")) {
					(new MessageDialog(MessageType.WARNING, new DialogMessage("IUPAC Name Parser Warning", "Parsing the IUPAC name \"" + text + "\" generated a warning.<br><br>" + (String) m.getProperties().get("opsin_warning")), this.owner.mainWindow.getWindows().getFrame(), null)).initialize();
				}
				this.dialog.dispose();
			} catch (NameParseException ex) {
				new MessageDialog(MessageType.WARNING, ex, this.owner.mainWindow.getWindows().getFrame(), null).initialize();
			}
		} else {
			final MessageDialog componentDialog = new MessageDialog(MessageType.WARNING, new DialogMessage("IUPAC Name Parser Warning", "Please enter an IUPAC name to be parsed into a structure."), this.owner.mainWindow.getWindows().getFrame(), null);
			componentDialog.initialize();
		}

	}

}
