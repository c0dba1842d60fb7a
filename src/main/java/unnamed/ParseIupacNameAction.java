/*
 * Opens a modal dialog where the user types an IUPAC name to turn into a structure, but only once
 * IupacNameParser reports its libraries loaded. The dialog holds a help heading, a wrapping text
 * area, HTML notes on writing Greek letters and superscripts, and the OPSIN version. Its Build
 * Structure button hands the text area and the dialog to IupacParseListener, which parses the name
 * and closes the dialog. Until loading is done, choosing the action only shows a wait message.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import uk.ac.cam.ch.wwmm.opsin.NameToStructure;

public final class ParseIupacNameAction extends MenuAction {
	public ParseIupacNameAction(EditorApp mainWindow) {
		super(mainWindow, "Parse IUPAC Name...");
	}

	@Override
	public final void perform() {
		// The name parser can only be used once its libraries are ready
		if (IupacNameParser.loaded) {
			final ModalDialog dialog = new ModalDialog(this.mainWindow.getWindows().getFrame(), "Enter IUPAC Name");
			final JComponent pane = dialog.getMainPanel();
			// Rows run down a GridBagLayout: the first row uses these constraints and each later
			// row takes its own from constraints.nextRow().
			final GridConstraints constraints = new GridConstraints();
			final JPanel entryPanel = new JPanel(new GridBagLayout());
			entryPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			final JLabel helpLabel = new JLabel("<html><strong>Enter the IUPAC name to generate the structure for:</strong></html>");
			constraints.anchor = GridBagConstraints.LINE_START;
			// REMAINDER makes the heading the last component in its row, so it fills the rest of
			// that row.
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			entryPanel.add(helpLabel, constraints);
			// The area is ten rows tall and one column wide. The scroll pane's BOTH fill stretches
			// it, and line wrapping keeps long names within the visible width.
			final JTextArea textArea = new JTextArea(10, 1);
			textArea.setLineWrap(true);
			final JScrollPane scrollPane = new JScrollPane(textArea);
			final GridConstraints scrollConstraints = constraints.nextRow();
			scrollConstraints.fill = GridBagConstraints.BOTH;
			scrollConstraints.gridwidth = GridBagConstraints.REMAINDER;
			entryPanel.add(scrollPane, scrollConstraints);
			final StringBuilder notes = new StringBuilder();
			notes.append("<html>");
			notes.append("<strong>Greek Characters</strong>");
			notes.append("<br>Greek characters may be specified by:<ol>");
			// The notes are HTML, so entities such as &lt; below keep characters like the angle
			// bracket from being read as markup.
			notes.append("<li>The appropriate Unicode character e.g. &lambda</li>");
			notes.append("<li>The romanised name for the letter e.g. lambda</li>");
			notes.append("<li>The romanised name for the letter surrounded by dots e.g. .lambda.</li>");
			notes.append("<li>The corresponding modern letter prefixed with a dollar e.g. $l</li>");
			notes.append("</ol>");
			notes.append("<strong>Super scripts</strong>");
			notes.append("<br>Super scripts may be specified by:<ol>");
			notes.append("<li>A carat with bracketing e.g. N^(2)</li>");
			notes.append("<li>A carat e.g. N^2</li>");
			notes.append("<li>Bracketing e.g. N(2)</li>");
			notes.append("<li>Using tildes e.g. N~2~</li>");
			notes.append("<li>Using stars e.g. N*2*</li>");
			notes.append("<li>Using angle brackets e.g. N&lt;2></li>");
			notes.append("</ol>");
			notes.append("Note that for locants OPSIN will be able to disambiguate that N2 means N^2 and for<br>von Baeyer systems OPSIN will intelligently guess what should have been superscripted.<br>For spiro systems indication of superscripts is required.</html>");
			final JLabel notesLabel = new JLabel(notes.toString());
			final GridConstraints notesConstraints = constraints.nextRow();
			notesConstraints.gridwidth = GridBagConstraints.REMAINDER;
			entryPanel.add(notesLabel, notesConstraints);
			// The version text is read from the OPSIN library at run time.
			final JLabel versionLabel = new JLabel("OPSIN v" + NameToStructure.getVersion());
			final GridConstraints versionConstraints = constraints.nextRow();
			versionConstraints.anchor = GridBagConstraints.LINE_END;
			entryPanel.add(versionLabel, versionConstraints);
			pane.add(entryPanel, BorderLayout.CENTER);
			final JButton parseButton = new JButton("Build Structure");
			dialog.getRootPane().setDefaultButton(parseButton);
			// The listener keeps this action, the text area and the dialog so it can read the
			// name, reach the main window and dispose the dialog.
			parseButton.addActionListener(new IupacParseListener(this, textArea, dialog));
			// The bottom row holds a close button followed by Build Structure.
			pane.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, null), parseButton}, null), BorderLayout.SOUTH);
			dialog.setVisible(true);
		} else {
			// Shown while IupacNameParser.loaded is still false. Nothing else happens, so the
			// action must be chosen again once loading finishes.
			final MessageDialog componentDialog = new MessageDialog(MessageType.WARNING, new DialogMessage("IUPAC Initializing", "Building IUPAC parsing libraries, please wait a few minutes."), this.mainWindow.getWindows().getFrame(), null);
			componentDialog.initialize();
		}
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// The shortcut is Shift plus the platform menu shortcut key plus M. The two masks are
		// distinct bits, so adding them equals combining them with OR.
		return KeyStroke.getKeyStroke(KeyEvent.VK_M, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}
}
