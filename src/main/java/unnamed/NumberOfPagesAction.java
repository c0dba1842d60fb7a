/*
 * Opens a modal dialog with two spinners for how many page rows and columns the document spans,
 * starting from the current settings. The spinners are handed to NumberOfPagesOkListener, which
 * compares and applies them. This class itself changes no settings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public final class NumberOfPagesAction extends MenuAction {

	public NumberOfPagesAction(EditorApp editor) {
		super(editor, "Number of Pages...");
	}
	
	@Override
	public final void perform() {
		ModalDialog dialog = new ModalDialog(mainWindow.getWindows().getFrame(), "Number of Pages");
		JComponent content = dialog.getMainPanel();
		// create panel for editing settings
		JPanel boxes = new JPanel();
		boxes.setBorder(new TitledBorder("Pages"));
		// create page row input
		boxes.add(new JLabel("Row Count:"));
		// Each count is limited to 1 through 20 in steps of 1, with the current setting as the
		// start value; SpinnerNumberModel throws IllegalArgumentException if that setting lies
		// outside the range.
		final JSpinner row = new JSpinner(new SpinnerNumberModel(Settings.pageRowCount.value, 1, 20, 1));
		boxes.add(row);
		// create page column input
		boxes.add(new JLabel("Column Count:"));
		final JSpinner column = new JSpinner(new SpinnerNumberModel(Settings.pageColumnCount.value, 1, 20, 1));
		boxes.add(column);
		// place settings panel
		content.add(boxes, BorderLayout.CENTER);
		// create buttons
		JButton ok = new JButton("Ok");
		// Enter triggers Ok; the close button dismisses the dialog without applying anything.
		dialog.getRootPane().setDefaultButton(ok);
		ok.addActionListener(new NumberOfPagesOkListener(this, row, column, dialog));
		content.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, null), ok}, null), BorderLayout.SOUTH);
		// show
		dialog.setVisible(true);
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
