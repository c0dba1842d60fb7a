package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Menu action to add an abbreviation to the custom list.
 */
public final class AddAbbreviationAction extends MenuAction
{
	public AddAbbreviationAction(EditorApp mainWindow)
	{
		super(mainWindow, "Add New...");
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
		// Add mode with no existing abbreviation and no list. The save listener therefore persists
		// through saveSuperatoms.
		showAbbreviationDialog(null, 0, null);
	}

	@Override
	public String getIconName()
	{
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		// Menu shortcut key plus Alt plus A.
		return KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK + InputEvent.ALT_DOWN_MASK);
	}
	
	/**
	 * Shows a dialog to add a new abbreviation, or alter an existing one.
	 * 
	 * @param original The original abbreviation, if editing one that already
	 * exists.
	 * @param mode the editing mode (0 = add, 1 = alter)
	 * @param list the list to refresh after saving, or {@code null}.
	 */
	public void showAbbreviationDialog(final BondTypes original, int mode, JList list)
	{
		ModalDialog dialog = new ModalDialog(mainWindow.getWindows().getFrame(),
				(mode == 0 ? "Add" : "Alter") + " Abbreviation");
		JComponent pane = dialog.getMainPanel();
		
		JPanel panel = new JPanel(new GridLayout(4, 2));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		final JTextField abbvField = new JTextField(8);
		final JTextField nameField = new JTextField(13);
		final JTextField smilesField = new JTextField(13);
		// Valencies 0 to 8. The save listener stores the selected index, which equals the value
		// because values[i] == i.
		Integer[] values = new Integer[9];
		for (int i=0; i<9; i++)
			values[i] = i;
		final JComboBox valencyBox = new JComboBox<Integer>(values);
		// The prototype value only sets the combo's width.
		valencyBox.setPrototypeDisplayValue(22);
		
		if (mode == 0)
		{
			// New abbreviations default to valency 1.
			valencyBox.setSelectedIndex(1);
			// In add mode, an original only prefills the label. A non-empty label is locked.
			if (original != null)
			{
				abbvField.setText(original.getLabel());
				if (original.getLabel().length() > 0)
				{
					// a given label cannot be changed
					abbvField.setEditable(false);
					abbvField.setEnabled(false);
				}
			}
		}
		else
		{
			// Alter mode requires a non-null original.
			abbvField.setText(original.getLabel());
			nameField.setText(original.getName());
			smilesField.setText(original.getSmiles());
			valencyBox.setSelectedItem(original.getValency());
		}
		
		panel.add(new JLabel("Abbreviation Label:"));
		panel.add(abbvField);
		
		panel.add(new JLabel("Full Description/Name:"));
		panel.add(nameField);
		
		panel.add(new JLabel("SMILES for Abbreviation:"));
		panel.add(smilesField);
		
		panel.add(new JLabel("Valency:"));
		panel.add(valencyBox);
		
		pane.add(panel, BorderLayout.CENTER);
		
		JButton saveButton = new JButton(mode == 0 ? "Add" : "Alter");
		// Enter triggers save.
		dialog.getRootPane().setDefaultButton(saveButton);
		saveButton.addActionListener(
				new AbbreviationSaveListener(this, mode, abbvField, smilesField,
									nameField, original, valencyBox, list, dialog));

		pane.add(SwingUtil.createPanel(new Component[]{saveButton}, null), BorderLayout.SOUTH);
		dialog.setVisible(true);
	}
}
