/*
 * Opens a modal dialog in which the user names the selected fragment and picks a user template
 * group for it. The group combo box is filled from the template toolbar's user categories.
 * TemplateGroupListener can add a new group to that combo, and TemplateSaveListener serializes and
 * stores the fragment when Done is pressed. Because the dialog is modal, the final setVisible call
 * blocks until the dialog closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Menu command that allows a fragment to be saved as a custom predefined
 * template.
 */
public final class AddFragmentTemplateAction extends MenuAction
{
	public AddFragmentTemplateAction(EditorApp mainWindow)
	{
		super(mainWindow, "Add Fragment As Template...");
	}

	@Override
	public void customizeItem(JMenuItem item)
	{
		// do nothing
	}

	@Override
	public void customizeItem(JMenuItem item, int index)
	{
		// do nothing
	}
	
	@Override
	public void perform()
	{
		final JDialog dialog = new JDialog(mainWindow.getWindows().getFrame(), "Add Template");
		dialog.setResizable(false);
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.addWindowListener(new TemplateWindowListener(this));
					
		JPanel saveTemplatePane = new JPanel(new BorderLayout());
		dialog.setContentPane(saveTemplatePane);
		
		JPanel container = new JPanel(new GridBagLayout());
		// gc places the first label; nextCell and nextRow derive constraints for later positions,
		// giving two rows: name label and field, then group label, combo and Add Group button.
		GridConstraints gc = new GridConstraints();

		final JTextField nameField = new JTextField(20);
		final JComboBox groupBox = new JComboBox(mainWindow.getContainerToolBars().getBarFour().getUserCategories().toArray());
		// The prototype fixes the combo's width at fifteen characters, so adding a group with a
		// long name does not change it.
		groupBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
		
		// add button to create a new group
		JButton addGroupButton = new JButton("Add Group");
		addGroupButton.addActionListener(new TemplateGroupListener(this, groupBox, dialog));

		gc.anchor = GridBagConstraints.LINE_END;
		container.add(new JLabel("Template Name:"), gc);
		GridConstraints nameConstraints = gc.nextCell();
		// REMAINDER makes the name field span the rest of its row, across the columns the combo
		// and button use below.
		nameConstraints.gridwidth = GridBagConstraints.REMAINDER;
		nameConstraints.fill = GridBagConstraints.BOTH;
		container.add(nameField, nameConstraints);
		GridConstraints groupLabelConstraints = gc.nextRow();
		// Both labels are aligned to the end of their cell so they sit against their fields.
		groupLabelConstraints.anchor = GridBagConstraints.LINE_END;
		container.add(new JLabel("Template Group:"), groupLabelConstraints);
		container.add(groupBox, gc.nextCell());
		container.add(addGroupButton, gc.nextCell());
	
		JButton saveButton = new JButton("Done");
		saveButton.addActionListener(new TemplateSaveListener(this, nameField, groupBox, dialog));

		saveTemplatePane.add(container, BorderLayout.CENTER);
		saveTemplatePane.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, null),
				saveButton}, null), BorderLayout.SOUTH);

		// Packing first gives the dialog its size before centering; showing it comes last because
		// a modal dialog blocks here.
		dialog.pack();
		SwingUtil.centerOnScreen(dialog);
		dialog.setVisible(true);
	}

	@Override
	public String getIconName()
	{
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
}
