/*
 * Reacts to a change in the chooser's category combo box and ignores separator items. For a
 * Template it swaps the container's current view for that category's tile or list pane, chosen by
 * viewMode. Unless suppressEvents is set, it then loads the entry selected in the category's list,
 * switching the tool and refreshing the document. It finishes by revalidating and repainting the
 * container.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateComboListener implements ActionListener
{
	private TemplateChooser owner;
	
	TemplateComboListener(final TemplateChooser owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		if (this.owner.categoryBox.getSelectedItem() instanceof Template)
		{
			this.owner.container.remove(this.owner.currentView);
			
			// Get new category
			final Template selectedTemplate = (Template) this.owner.categoryBox.getSelectedItem();
			
			// Update view mode
			if (this.owner.viewMode.value == 0)
			{
				// Tiles mode
				this.owner.currentView = selectedTemplate.getContentPane();
			}
			else
			{
				// Text mode
				this.owner.currentView = selectedTemplate.getListPane();
			}
			
			//load new category
			if (!this.owner.suppressEvents)
			{
				final ResidueEntry selectedResidue = (ResidueEntry) ((Template) this.owner.categoryBox.getSelectedItem()).getList().getSelectedValue();
				this.owner.loadTemplate(selectedResidue.name, selectedResidue.text, true, true);
			}
			
			this.owner.container.add(this.owner.currentView, this.owner.layoutConstraints);
			this.owner.container.validate();
			this.owner.container.repaint();
		}
	}
}
