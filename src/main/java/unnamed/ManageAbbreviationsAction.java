/*
 * Menu action that builds and shows a modal dialog for managing the recognized abbreviations.
 * perform lays out a header and the symbol list from SymbolsPanel.createListComponents. Remove,
 * Alter and Add buttons go above the list and a Done button goes below it. Each button's listener
 * shares this action and the list. The dialog is packed and then shown later on the event queue by
 * ShowDialogRunnable, which centers it first.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ManageAbbreviationsAction extends MenuAction{

	public ManageAbbreviationsAction(EditorApp mainWindow) {
		super(mainWindow, "Manage Recognized...");
	}

	@Override
    public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_A,
				MENU_SHORTCUT_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK);
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform(){
		//Create the dialog for this action
		JDialog dialog = new JDialog(mainWindow.getWindows().getFrame(), "Manage Abbreviations");
		// Modal, so while it is visible, input to the main frame is blocked until it is closed.
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.addWindowListener(new AbbreviationsDialogListener(this));
		//Determine the contents of the dialog
		JPanel panel = new JPanel(new BorderLayout());
		//Create the list of symbols
		ArrayList components = SymbolsPanel.createListComponents();
		JList list = (JList)components.get(1);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		// An HTML table with percentage column widths gives headings for the abbreviation,
		// description and bond columns.
		JLabel header = new JLabel("<html><table width=\"220px\"><tr><td width=\"20%\"><b>Abbreviation</b>" +
				"</td><td width=\"70%\"><b><center>Description</b></td><td width=\"10%\" ALIGN=RIGHT>" +
				"<b>Bonds</b></td></tr></table></html>");
		listPanel.add(header, BorderLayout.NORTH);
		listPanel.add((ScrollPane)components.get(0), BorderLayout.SOUTH);
		panel.add(listPanel, BorderLayout.CENTER);
		//Now create the management buttons
		JButton remove = new JButton("Remove");
		remove.addActionListener(new RemoveAbbreviationListener(this, list));
		JButton alter  = new JButton("Alter");
		alter.addActionListener(new AlterAbbreviationListener(this, list));
		JButton add    = new JButton("Add");
		add.addActionListener(new AddAbbreviationListener(this, list));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		buttonPanel.add(remove);
		buttonPanel.add(alter);
		buttonPanel.add(add);
		panel.add(buttonPanel, BorderLayout.NORTH);
		//Now set up the dialog and display it
		JButton done   = new JButton("Done");
		// As the default button, Done is triggered by Enter, which disposes the dialog and calls
		// the save in CloseAbbreviationsDialogListener.
		dialog.getRootPane().setDefaultButton(done);
		done.addActionListener(new CloseAbbreviationsDialogListener(this, dialog));
		panel.add(SwingUtil.createPanel(new Component[]{done}, null), BorderLayout.SOUTH);
		dialog.setContentPane(panel);
		dialog.pack();
		//Display the dialog
		EventQueue.invokeLater(new ShowDialogRunnable(this, dialog));
	}
}
