/*
 * Opens a modal dialog that lists the registry rows returned by FileAssociations.findAssociations,
 * one KeyRow per list entry. The Remove, Alter, Run Install Script and Done buttons each get a
 * listener object holding this action, and all but Done also hold the list. Those listeners read
 * rows from assoc by list position and call loadEntries to refresh. For that reason assoc and the
 * list model must stay in the same order.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class WindowsRegistryAction extends MenuAction{

	/**
	 * Package-private so the listeners can reach it. Each loadEntries call replaces it with a
	 * fresh result, holding KeyRow objects in list order.
	 */
	ArrayList assoc;
	
	public WindowsRegistryAction(AppLifecycle host) {
		super(host, "Windows Registry");
	}

	@Override
	public final void perform() {
		ModalDialog modal = new ModalDialog(getHost().getGui().getFrame(), "Manage Windows Registry");
		JComponent contentPane = modal.getMainPanel();
		StripedList list = new StripedList();
		final int itemHeight = 20;
		list.setFixedCellHeight(itemHeight);
		loadEntries(list);
		ScrollPane scroll = new ScrollPane(list);
		scroll.setPreferredSize(new Dimension(700, 550));
		JPanel listPanel = new JPanel(new BorderLayout());
		// The header is an HTML table labelling the four columns: Section, Key, Value Name and
		// Value.
		listPanel.add(new JLabel("<html><table width=\"630px\">"
				+"<tr>"
				+"<td width=\"20%\">"
				+"<b>Section</b></td>"
				+"<td width=\"20%\"><b><center>Key</b></td>"
				+"<td width=\"20%\" ALIGN=RIGHT><b>Value Name</b></td>"
				+"<td width=\"40%\" ALIGN=RIGHT><b>Value</b></td>"
				+"</tr>"
				+"</table></html>"), BorderLayout.NORTH);
		listPanel.add(scroll, BorderLayout.SOUTH);
		contentPane.add(listPanel, BorderLayout.CENTER);
		JButton remove = new JButton("Remove");
		remove.addActionListener(new RemoveRegistryItemListener(this, list, modal));
		JButton alter = new JButton("Alter");
		alter.addActionListener(new AlterRegistryItemListener(this, list, modal));
		JButton install = new JButton("Run Install Script");
		install.addActionListener(new RunInstallScriptListener(this, modal, list));
		JButton done = new JButton("Done");
		// Making Done the default button means Enter triggers it, which disposes of the dialog
		// through DoneListener.
		modal.getRootPane().setDefaultButton(done);
		done.addActionListener(new DoneListener(this, modal));
		// Remove, Alter and Done go into the first group passed to createPanel, and Run Install
		// Script goes alone into the second.
		contentPane.add(SwingUtil.createPanel(new Component[]{remove, alter, done}, new Component[]{install}),
				BorderLayout.SOUTH);
		modal.setVisible(true);
	}

	void loadEntries(JList list){
		// The main frame shows the wait cursor while the registry is queried. The listeners set
		// the dialog's own cursor around the same call.
		getHost().getGui().getFrame().setCursor(CursorManager2.waitCursor);
		DefaultListModel model = new DefaultListModel();
		FileAssociations.getInstance();
		assoc = FileAssociations.findAssociations();
		// Rows are added in assoc order, which is what lets a list index double as an assoc index.
		for(KeyRow entry : (ArrayList<KeyRow>) assoc)
			model.addElement(entry);
		list.setModel(model);
		getHost().getGui().getFrame().setCursor(CursorManager2.defaultCursor);
	}
	
	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}
	
	@Override
	public final void customizeItem(JMenuItem mi, int index){
		// On systems other than Windows, setEnabled2(false) disables the action when its menu item
		// is customized.
		if(!Environment.isWindows)
			setEnabled2(false);
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
