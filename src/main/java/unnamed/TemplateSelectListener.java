/*
 * Reacts to the Tiles/List toggle when a Template is selected in the combo box. It swaps the
 * container's view for the pane that matches viewMode. It then always loads the category's first
 * entry from getEntries(), not the list's selection, so the category must have at least one entry.
 * It finishes by revalidating and refitting the preview.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateSelectListener implements ActionListener
{
	private TemplateChooser owner;
	
	TemplateSelectListener(final TemplateChooser owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		if (this.owner.categoryBox.getSelectedItem() instanceof Template)
		{
			// Remove current category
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
			
			//select the first compound
			this.owner.loadTemplate(((ResidueEntry) ((Template) this.owner.categoryBox.getSelectedItem()).getEntries().get(0)).name, ((ResidueEntry) ((Template) this.owner.categoryBox.getSelectedItem()).getEntries().get(0)).text, true, true);
			
			// In list mode row 0 is selected to match the entry just loaded.
			if (this.owner.viewMode.value == 1)
			{
				selectedTemplate.getList().setSelectedIndex(0);
			}
			
			this.owner.container.add(this.owner.currentView, this.owner.layoutConstraints);
			this.owner.container.validate();
			
			this.owner.preview.updateScale();
			this.owner.container.repaint();
		}
	}
}
