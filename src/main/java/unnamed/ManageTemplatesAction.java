/*
 * Menu action that builds and shows a modal dialog for managing user templates. The toolbar from
 * getBarFour's createTemplateViews supplies, by position, the scroll pane (0), the template list
 * (1) and the group combo box (2). Remove Group acts on the combo's selected group, and Remove
 * acts on the list's selected entry. Done disposes the dialog and has the toolbar save and refresh
 * its categories. The dialog is packed, then centered and shown later on the event queue by
 * ShowTemplatesDialogRunnable.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ManageTemplatesAction extends MenuAction{

	public ManageTemplatesAction(EditorApp mainWindow) {
		super(mainWindow, "Manage My Templates...");
	}

	@Override
    public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_T, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform(){
		//First create the dialog for this action
		final JDialog dialog = new JDialog(mainWindow.getWindows().getFrame(), "Manage My Templates");
		JPanel panel = new JPanel(new BorderLayout());
		//Display the templates to the user
		ArrayList components = mainWindow.getContainerToolBars().getBarFour().createTemplateViews();
		JList templateList = (JList)components.get(1);
		panel.add((ScrollPane)components.get(0), BorderLayout.CENTER);
		JComboBox box = (JComboBox)components.get(2);
		JPanel groupPanel = new JPanel(new FlowLayout());
		groupPanel.add(box);
		final JButton removeButton = new JButton("Remove Group");
		//Determine whether the selection will be disabled
		if(box.getItemCount() == 0){
			box.setSelectedItem(null);
			removeButton.setEnabled(false);
			box.setEnabled(false);
		}
		removeButton.addActionListener(new RemoveTemplateGroupListener(this, box, removeButton));
		groupPanel.add(removeButton);
		panel.add(groupPanel, BorderLayout.NORTH);
		dialog.addWindowListener(new TemplatesDialogListener(this));
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JButton remove = new JButton("Remove");
		remove.addActionListener(new RemoveTemplateListener(this, templateList, box));
		JButton done = new JButton("Done");
		// Enter triggers Done, so the categories are saved on that path.
		dialog.getRootPane().setDefaultButton(done);
		done.addActionListener(new CloseTemplatesDialogListener(this, dialog));
		panel.add(SwingUtil.createPanel(new Component[]{remove, done}, null), BorderLayout.SOUTH);
		dialog.setContentPane(panel);
		dialog.pack();
		//Display the dialog
		EventQueue.invokeLater(new ShowTemplatesDialogRunnable(this, dialog));
	}
}
