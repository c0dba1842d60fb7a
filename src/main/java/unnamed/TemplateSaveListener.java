/*
 * Runs when Done is pressed: it checks that a name was typed and that the full version is active,
 * then writes the selected atoms, bonds and objects compactly into a string. That string is added
 * under the chosen group, then the user categories are saved and reloaded. Only a successful save
 * disposes the dialog and updates the main window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

final class TemplateSaveListener implements ActionListener
{
	private JTextField nameField;
	private JComboBox groupBox;
	private JDialog dialog;
	
	private AddFragmentTemplateAction owner;
	
	TemplateSaveListener(AddFragmentTemplateAction owner, JTextField nameField, JComboBox groupBox, JDialog dialog)
	{
		this.owner = owner;
		this.nameField = nameField;
		this.groupBox = groupBox;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (nameField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING, new DialogMessage("Empty Field",
					"You must input a name for the template.")
			, owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		else if (!SaveTarget.isFullVersion())
		{
			new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		
		DocumentWriter writer = new DocumentWriter();
		writer.setCompact(true);
		
		StringWriter formatted = new StringWriter();
		try (BufferedWriter output = new BufferedWriter(formatted))
		{
			// write the selection to a string
			writer.writeWithCopies(output, nameField.getText(), owner.mainWindow.getUndoManager().getSelectedAtoms(),
					owner.mainWindow.getUndoManager().getSelectedBonds(), owner.mainWindow.getUndoManager().getSelectedObjects(), new DocumentProperties());
			// Closing flushes the buffer into the StringWriter; without it, formatted.toString()
			// below could miss text still held by the BufferedWriter.
			output.close();
			
			// add the template to what the user has selected
			TemplateChooser chooser = owner.mainWindow.getContainerToolBars().getBarFour();
			Template selectedGroup = (Template)groupBox.getSelectedItem();
			
			// With no group selected, for example an empty combo, the entry goes into a newly
			// created "My Templates" category.
			if (selectedGroup == null)
				selectedGroup = chooser.createUserCategory("My Templates");
			// The entry is stored under the typed name with the serialized fragment as its
			// content.
			selectedGroup.addEntry(nameField.getText(), formatted.toString());

			// save the newly added value
			owner.mainWindow.getContainerToolBars().getBarFour().saveUserCategories();
			// load in the possibly new templates
			owner.mainWindow.getContainerToolBars().getBarFour().refreshCategories();
		}
		catch (IOException | FormatException | ExportException failure)
		{
			// Failures are printed and reported, and the dialog is kept open.
			failure.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ExceptionMessage(failure),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		
		// Reached only after the entry was added, saved and reloaded without an exception.
		dialog.dispose();
		owner.mainWindow.onUpdate();
	}
};
