package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JDialog;

/*
 * A listener that asks for a new template group name and adds the group unless
 * one with that name already exists.
 */
final class TemplateGroupListener implements ActionListener
{
	private JComboBox groupBox;
	private JDialog dialog;
	
	private AddFragmentTemplateAction owner;
	
	TemplateGroupListener(AddFragmentTemplateAction owner, JComboBox groupBox, JDialog dialog)
	{
		this.owner = owner;
		this.groupBox = groupBox;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MessageDialog groupCreationDialog = new MessageDialog(MessageType.QUESTION_STRING_INPUT,
				new DialogMessage("Template Group Name",
						"Please input the template group name."),
				owner.mainWindow.getWindows().getFrame(), null);
		groupCreationDialog.initialize();
		
		// nothing to do without a group name
		if (groupCreationDialog.getInputText() == null || groupCreationDialog.getInputText().length() == 0)
			return;
		
		// The clash test uses the name with spaces removed plus ".cdt", so "My Group" clashes with
		// "MyGroup". The category itself is created with the unstripped name.
		if (Files.exists(Paths.get(AppPaths.templatesDir.toAbsolutePath() + "/" +
				groupCreationDialog.getInputText().replaceAll(" ", "") + ".cdt")))
		{
			MessageDialog warningDialog = new MessageDialog(MessageType.WARNING,
					new DialogMessage("Template Group Name Clash", "A template group with the name '" +
							groupCreationDialog.getInputText().replaceAll(" ", "") + "' already exists. Please choose another."),
						owner.mainWindow.getWindows().getFrame(), null);
			warningDialog.initialize();
			return;
		}

		Template category = owner.mainWindow.getContainerToolBars().getBarFour().createUserCategory(groupCreationDialog.getInputText());

		// update the combobox and switch to the newly created group
		groupBox.addItem(category);
		// The new group becomes the selection, and pack resizes the dialog in case the item is
		// wider.
		groupBox.setSelectedItem(category);
		dialog.pack();
	}
};
