package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Refills the list built in createTemplateViews with the entries of the category chosen in its
 * combo box. A category whose getEntryNames() is null gives an empty list.
 */
final class ListModelUpdater implements ActionListener
{
	private JComboBox comboBox;
	private JList list;
	private TemplateChooser owner; 
	
	ListModelUpdater(final TemplateChooser owner, final JComboBox comboBox, final JList list)
	{
		super();
		this.owner = owner;
		this.comboBox = comboBox;
		this.list = list;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		final Template selectedCategory = (Template) this.comboBox.getSelectedItem();
		
		//Avoid null objects when scrolling through the ComboBox
		if(selectedCategory == null)
		{
			// Uses an empty model so the list shows no entries from the previously chosen
			// category.
			this.list.setModel(new DefaultListModel());
			return;
		}
			
		final DefaultListModel listModel = new DefaultListModel();
		
		if(selectedCategory.getEntryNames() != null)
		{
			for(final var e2 : selectedCategory.getEntryNames())
			{
				listModel.addElement(e2);
			}
		}
		this.list.setModel(listModel);
		
	}
}
