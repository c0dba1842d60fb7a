/*
 * Validates the abbreviation dialog's fields when its save button fires, then stores the entry in
 * the shared BondTypes.abbreviations map and refreshes everything that shows it. The checks run in
 * a fixed order, and the first one that fails shows a warning and returns with the dialog still
 * open: duplicate label (add mode only), blank label, blank SMILES, blank description, SMILES that
 * parses to no atoms, then a disjoint structure. After storing, every document atom rebuilds its
 * token list and the change is marked. Then either the given list is refilled or superatoms are
 * saved, and the dialog is disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

final class AbbreviationSaveListener implements ActionListener
{
	/**
	 * 0 adds a new entry and rejects labels already in the map; 1 replaces the entry stored under
	 * original's label.
	 */
	private int mode;
	
	private JTextField abbvField;
	private JTextField smilesField;
	private JTextField nameField;
	
	/**
	 * Read only in mode 1, where its label is the key removed before the new entry is put; in mode
	 * 0 it may be null.
	 */
	private BondTypes original;
	private JComboBox valencyBox;
	private JList list;
	private ModalDialog dialog;
	
	private AddAbbreviationAction owner;
	
	AbbreviationSaveListener(AddAbbreviationAction owner, int mode, JTextField abbvField, JTextField smilesField, JTextField nameField,
			BondTypes original, JComboBox valencyBox, JList list, ModalDialog dialog)
	{
		this.owner = owner;
		this.mode = mode;
		this.abbvField = abbvField;
		this.smilesField = smilesField;
		this.nameField = nameField;
		this.original = original;
		this.valencyBox = valencyBox;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// In alter mode an existing label is not rejected here; the put below overwrites whatever
		// is stored under that key.
		if (mode == 0 && (BondTypes.abbreviations.containsKey(abbvField.getText())))
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("'" + abbvField.getText() + "' is already a recognized abbreviation."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		if (abbvField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("The abbreviation label field is blank."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		else if (smilesField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("The SMILES field is blank. This is required to expand the label when used."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		else if (nameField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("Please input a description for the abbreviation."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		
		// Parsing happens only after the text checks, so an empty SMILES never reaches the parser;
		// bad input is recognised by the parsed molecule having no atoms.
		DrawableMolecule mol = Document3.parse(smilesField.getText(), FileFormat.SMILES);
		if (mol.getAtoms().isEmpty())
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("SMILES input is invalid."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}
		if (mol.isDisjoint())
		{
			new MessageDialog(MessageType.WARNING,
					new InvalidInputDialog("SMILES structure may not be disjoint."),
					owner.mainWindow.getWindows().getFrame(), null).initialize();
			return;
		}

		// Removing the old key first lets an alter change the label: old "Ph" removed, new "Phe"
		// added; with the label unchanged, remove then put simply replaces the entry.
		if (mode == 1)
			BondTypes.abbreviations.remove(original.getLabel());
		// The stored valency is the combo's selected index, which matches the value because the
		// combo holds 0 to 8 in order.
		BondTypes.abbreviations.put(abbvField.getText(),
				new BondTypes(nameField.getText(), abbvField.getText(), smilesField.getText(), valencyBox.getSelectedIndex()));

		owner.mainWindow.getContainerToolBars().getBarThree().refreshList();
		// Token lists are rebuilt against the updated map so labels already in the document
		// reflect the new or altered entry.
		for (DrawableAtom atom : (ArrayList<DrawableAtom>) owner.mainWindow.getDocument().getAtoms())
			atom.getTokenList().rebuild();
		
		owner.mainWindow.markChanged();
		owner.mainWindow.onUpdate();

		// With a list the caller's list is refilled; without one, superatoms are saved instead.
		if (list != null)
			SymbolsPanel.fillList(list);
		else
			SequenceAligner.saveSuperatoms();
		
		// Reached only when every check passed and the entry was stored.
		dialog.dispose();
	}
};
