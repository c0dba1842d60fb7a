/*
 * A dialog that lists molecule templates by category, previews the chosen one in a
 * SubstitutionPanel and puts a copy of it into the document's edit state for placing. Built-in
 * categories come from a fixed list of names and user categories from .cdt files in the templates
 * directory; both feed one combo box, with a "SEPARATOR" item before the user ones. Choosing a
 * category (TemplateComboListener), toggling tiles or list (TemplateSelectListener) or releasing
 * the mouse on a thumbnail swaps currentView in the container and calls loadTemplate. loadTemplate
 * parses the entry text, picks the active atom and rescales the preview. The listeners work on
 * package-visible fields. Code that sets the combo selection itself must set suppressEvents around
 * the call, so the combo listener does not load a template.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TemplateChooser extends AbstractDialog implements ComponentListener, WindowListener 
{
	/**
	 * Raw lists of Template; Collections.sort on userCategories needs Template to be Comparable.
	 */
	private final ArrayList builtinCategories;
	private final ArrayList userCategories;
	
	final SeparatorComboBox categoryBox;
	final GridConstraints layoutConstraints;
	final SubstitutionPanel preview;
	
	private final JLabel nameLabel;
	final IntegerSetting viewMode;
	private final SegmentedButtonGroup viewToggle;
	final JPanel container;
	
	/**
	 * Molecule parsed by the last successful loadTemplate; the preview draws it and
	 * getTransferable exports its atoms and bonds.
	 */
	private DrawableMolecule template;
	JComponent currentView;
	/**
	 * Index of the active atom in template's atom list; loadTemplate, SubstitutionPanel clicks and
	 * resetSelection write it.
	 */
	protected int selectedIndex;
	/**
	 * Name of the entry last passed to loadTemplate; each thumbnail compares its own name with it
	 * to decide whether to draw the selected frame.
	 */
	private String currentName;
	
	/**
	 * While true, TemplateComboListener still swaps the view but skips loadTemplate.
	 */
	boolean suppressEvents;
	
	public TemplateChooser(final EditorApp project)
	{
		super(project, 300, 450, "Templates", "templates");
		this.selectedIndex = 0;
		this.viewMode = new IntegerSetting(0, "", "");
		this.builtinCategories = new ArrayList();
		this.userCategories = new ArrayList();
		
		// Resizing the dialog rescales the preview through componentResized.
		this.addComponentListener(this);
		
		//Import built-in categories
		this.builtinCategories.add(new Template(project, this, "AminoAcids"));
		this.builtinCategories.add(new Template(project, this, "CyclicTerpenes"));
		this.builtinCategories.add(new Template(project, this, "Cycloalkanes"));
		this.builtinCategories.add(new Template(project, this, "Fullerenes"));
		this.builtinCategories.add(new Template(project, this, "FunctionalGroups"));
		this.builtinCategories.add(new Template(project, this, "Sugars"));
		this.builtinCategories.add(new Template(project, this, "Polyoses"));
		this.builtinCategories.add(new Template(project, this, "Nucleotides"));
		this.builtinCategories.add(new Template(project, this, "Other"));
		this.builtinCategories.add(new Template(project, this, "PlatonicSolids"));
		this.builtinCategories.add(new Template(project, this, "RingConformers"));
		this.builtinCategories.add(new Template(project, this, "Stereocenters"));
		this.builtinCategories.add(new Template(project, this, "Vitamins"));
		
		FileUtil.ensureDirectory(AppPaths.templatesDir);
		
		//Import user-created categories
		try(final var stream = Files.newDirectoryStream(AppPaths.templatesDir))
		{
			for (final var file : stream)
			{
				if (file.getFileName().toString().endsWith(".cdt"))
				{
					this.userCategories.add(new Template(project, this, file));
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// A directory stream gives no fixed order, so the user categories are sorted after
		// reading.
		Collections.sort(this.userCategories);
		
		//preview
		this.preview = new SubstitutionPanel(project, this);
		this.contentPanel.setLayout(new BorderLayout());
		this.contentPanel.add(this.preview, BorderLayout.NORTH);
		
		//container
		this.container = new JPanel(new GridBagLayout());
		this.layoutConstraints = new GridConstraints();
		this.layoutConstraints.setPadding(0, 0);
		
		//nameLabel
		this.nameLabel = new JLabel();
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the name label takes the whole
		// first row.
		this.layoutConstraints.gridwidth = 0;
		this.layoutConstraints.weighty = 0;
		this.layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		this.container.add(this.nameLabel, this.layoutConstraints);
		
		//comboBox
		this.categoryBox = new SeparatorComboBox();
		// Built-in categories always come first, so combo index 0 is the first built-in category;
		// removeCategory and refreshCategories fall back to that index.
		for (final var builtinCategory : this.builtinCategories)
		{
			this.categoryBox.addItem(builtinCategory);
		}
		
		// Throughout this class, getEntryNames() == null means the category has no entries, and such
		// categories are left out of the combo box.
		if (!this.userCategories.isEmpty())
		{
			//Add a separator only if at least one user category has entries
			boolean setUserSeparator = true;
			
			for (final var x : this.userCategories)
			{
				final Template temp = (Template) x;
				
				// Check if userCategory needs to be added
				if(temp.getEntryNames() != null)
				{
					setUserSeparator = false;
					break;
				}
			}
			
			if(!setUserSeparator)
			{
				this.categoryBox.addItem("SEPARATOR");
			}
			
			// User categories without entries are left out of the combo box.
			for (final var x : this.userCategories)
			{
				final Template temp = (Template) x;
				
				// Check if userCategory needs to be added
				if(temp.getEntryNames() != null)
				{
					this.categoryBox.addItem(temp);
				}
			}
		}
		
		
		// No action listener is attached yet, so this selection does not load a template.
		this.categoryBox.setSelectedIndex(0);
		
		final GridConstraints comboConstraints = this.layoutConstraints.nextCell();
		comboConstraints.weighty = 0;
		this.container.add(this.categoryBox, comboConstraints);
		
		//viewToggle
		this.viewToggle = new SegmentedButtonGroup(this.viewMode, new int[] {0, 1}, new String[] {"Tiles", "List"});
		// Toggling tiles or list runs TemplateSelectListener.
		this.viewToggle.addButtonListener(new TemplateSelectListener(this));
		final GridConstraints toggleConstraints = this.layoutConstraints.nextRow();
		toggleConstraints.weighty = 0;
		this.container.add(this.viewToggle, toggleConstraints);
		
		//currentView
		if (this.viewMode.value == 0)
		{
			//Tiles mode
			this.currentView = ((Template) this.builtinCategories.get(0)).getContentPane();
		}
		else
		{
			//Text mode
			this.currentView = ((Template) this.builtinCategories.get(0)).getListPane();
		}
		final GridConstraints viewConstraints = this.layoutConstraints.nextCell();
		viewConstraints.gridwidth = 0;
		viewConstraints.fill = GridBagConstraints.BOTH;
		this.container.add(this.currentView, viewConstraints);

		//Combo listener
		this.categoryBox.addActionListener(new TemplateComboListener(this));
		
		this.contentPanel.add(this.container, BorderLayout.CENTER);
	}
	
	/**
	 * Writes a new .cdt file whose only line is the name, with spaces removed from the file name:
	 * "My Sugars" becomes MySugars.cdt. FileWriter truncates an existing file of that name, and a
	 * write failure is printed while the category is still created. The category is not added to
	 * the combo box here; refreshCategories adds it once it has entries.
	 */
	public final Template createUserCategory(final String name)
	{
		FileUtil.ensureDirectory(AppPaths.templatesDir);
		
		final String fileName = AppPaths.templatesDir.toAbsolutePath() + "/" + name.replaceAll(" ", "") + ".cdt";
		try (final var writer = new BufferedWriter(new FileWriter(fileName)))
		{
			writer.write(name + "\n");
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		
		final Template newCategory = new Template(this.listMediator, this, Paths.get(fileName));
		
		// The separator is added only when this is the first user category.
		if (this.userCategories.isEmpty())
		{
			//add separator
			this.categoryBox.addItem("SEPARATOR");
		}
		
		this.userCategories.add(newCategory);
		Collections.sort(this.userCategories);
		
		return newCategory;
	}
	
	@Override
	public final void componentHidden(ComponentEvent e)
	{
		
	}

	@Override
	public final void componentMoved(ComponentEvent e)
	{
		
	}

	/**
	 * Keeps the preview fitted to the dialog's new size.
	 */
	@Override
	public final void componentResized(ComponentEvent e)
	{
		this.preview.updateScale();
	}

	@Override
	public final void componentShown(ComponentEvent e)
	{
		
	}

	/**
	 * Builds a user-category picker for use elsewhere and returns, in this order, the scroll pane,
	 * the list and the combo box, so callers must read them by position. The list is filled by
	 * hand here because the ListModelUpdater is attached only afterwards; it shows the first user
	 * category's entries when that category has any.
	 */
	public final ArrayList createTemplateViews()
	{
		// build list widget for the user categories
		final StripedList selectableList = new StripedList();
		final DefaultListModel listModel = new DefaultListModel();
		selectableList.setFixedCellHeight(20);
		// The toArray call into Template[] needs every element of userCategories to be a Template.
		final JComboBox comboBox = new JComboBox((Template[]) this.userCategories.toArray(new Template[this.userCategories.size()]));
		
		if (this.userCategories.size() > 0)
		{
			if(((Template) this.userCategories.get(0)).getEntryNames() != null)
			{
				for(final var temp : ((Template) this.userCategories.get(0)).getEntryNames())
				{
					listModel.addElement(temp);
				}
				comboBox.setSelectedIndex(0);
			}
			
		}
		selectableList.setModel(listModel);

		//Wrap JList to enforce its dimensions
		final ScrollPane scrollPane = new ScrollPane(selectableList);
		scrollPane.setPreferredSize(new Dimension(300, 250));
		comboBox.addActionListener(new ListModelUpdater(this, comboBox, selectableList));
		
		//generate result
		final ArrayList dialogComps = new ArrayList(3);
		dialogComps.add(scrollPane);
		dialogComps.add(selectableList);
		dialogComps.add(comboBox);
		return dialogComps;
	}
	
	/**
	 * Writes each category back to its own file, the one it was read from or created with.
	 * Files.newBufferedWriter creates the file or truncates an existing one. A failure for one
	 * category is printed and the rest are still written.
	 */
	public final void saveUserCategories()
	{
		for (final var category : this.userCategories)
		{	
			final Template userCategory = (Template) category;
			
			// Runs for each category, so the directory exists again before each write.
			FileUtil.ensureDirectory(AppPaths.templatesDir);
			
			try (BufferedWriter writer = Files.newBufferedWriter(userCategory.getFile()))
			{
				writer.write(userCategory.serialize());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void init()
	{
		
	}
	
	/**
	 * Hands out the live list rather than a copy, so changes made by callers change the chooser's
	 * categories.
	 */
	public final ArrayList getUserCategories()
	{
		return this.userCategories;
	}
	
	/**
	 * Sets the name and label first, then parses. On a parse failure an error dialog is shown and
	 * the method returns, so template, selectedIndex and the edit state keep their earlier values
	 * while the label shows the new name. refreshView switches to the template tool and selects
	 * the document's atoms; recompute adds a document refresh and only takes effect together with
	 * refreshView.
	 */
	public final void loadTemplate(final String name, final String template, final boolean refreshView, final boolean recompute)
	{
		this.currentName = name;
		
		//Show name of the selected molecule
		this.nameLabel.setText(name);
		
		//load template
		boolean error = false;
		
		final var writer = new DocumentWriter();
		writer.setCompact(true);
		try(final var source = new InputSource(template))
		{
			writer.read(source);
		}
		catch (final Exception e)
		{
			error = true;
		}
		
		if (error)
		{
			new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.listMediator.getWindows().getFrame(), null).initialize();
			return;
		}
		
		//get molecule
		this.template = (DrawableMolecule) writer.getFragments().get(0);
		
		//Get the active atom
		DrawableAtom activeAtom = null;
		// The active atom is the carbon with the smallest x. The comparison is strict, so the
		// first of equal carbons wins: carbons at x 40, 10 and 10 select the second one.
		float firstCarbonPosition = Float.POSITIVE_INFINITY;
		
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.template.getAtoms())
		{
			if (atom.getSymbol().equals(Element3.CARBON.getSymbol()) && atom.getPosition().x < firstCarbonPosition)
			{
				this.selectedIndex = this.template.getAtoms().indexOf(atom);
				activeAtom = atom;
				firstCarbonPosition = atom.getPosition().x;
			}
		}
		
		//If the template does not contain carbon, the activeAtom gets the first atom of the molecule
		if (activeAtom == null)
		{
			// With no carbon the first atom is used, so the template must have at least one atom.
			activeAtom = (DrawableAtom) this.template.getAtoms().get(0);
			this.selectedIndex = 0;
		}
		
		if (activeAtom != null)
		{
			activeAtom.setActive(true);
		}
		
		//load molecule into drawing
		final var selection = this.listMediator.getDocument().getEditState();
		
		// The edit state gets the result of copy(), and the chooser keeps template itself for the
		// preview.
		selection.molecule = this.template.copy();
		
		//Update scale of preview panel (fit template to it)
		preview.updateScale();
		
		//View the molecule in the drawing
		if (refreshView)
		{
			this.listMediator.getTools().setActiveTool(this.listMediator.getTools().getTemplateTool());
			this.listMediator.getUndoManager().select(this.listMediator.getDocument().getAtoms(), null);
			
			if (recompute)
			{
				this.listMediator.refreshDocument();
			}
		}
	}

	/**
	 * The category is taken out of the list even if deleting its file fails. If it was selected,
	 * the combo is moved to index 0 first; suppressEvents is not set, so the combo listener loads
	 * that category's selected entry. The separator is removed only when the delete succeeds and
	 * no user categories remain.
	 */
	public final void removeCategory(final Template category)
	{
		this.userCategories.remove(category);
		
		if (this.categoryBox.getSelectedItem() == category)
		{
			this.categoryBox.setSelectedIndex(0);
		}
		
		this.categoryBox.removeItem(category);
		
		try
		{
			Files.delete(category.getFile());
			
			if(this.userCategories.isEmpty())
			{
				this.categoryBox.removeItem("SEPARATOR");
			}
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls init on each user category, then handles three cases. A category with entries that is
	 * missing from the combo is added. A category with entries that is selected gets its view
	 * rebuilt and its selected entry reloaded. A category whose entry names are null is removed
	 * from the combo, and if it was selected the first built-in category takes its place.
	 */
	public final void refreshCategories()
	{
		for(final var category : this.userCategories)
		{
			// Check if Category is already in ComboBox
			boolean isInCombo = false;
			
			final Template tempCategory = (Template) category;
			
			tempCategory.init();
			
			for (int j = 0; j < this.categoryBox.getItemCount(); j++)
			{
				// break OUTER leaves only the labelled if, so the scan goes on over the remaining
				// items; isInCombo is never reset, so the outcome is the same.
				OUTER: if (this.categoryBox.getItemAt(j) instanceof Template)
				{
					if (this.categoryBox.getItemAt(j).equals(tempCategory))
					{
						isInCombo = true;
						break OUTER;
					}
				}
			}
			
			if (!isInCombo && tempCategory.getEntryNames() != null)
			{
				//Category is not yet in the ComboBox
				this.categoryBox.addItem(tempCategory);
				continue;
			}
			else if (tempCategory.getEntryNames() != null)
			{
				// The combo may hold the "SEPARATOR" string; String.equals returns false for a
				// Template, so that case is skipped.
				if (this.categoryBox.getSelectedItem().equals(tempCategory))
				{
					//Category is the currently selected.
					
					// Remove current category
					this.container.remove(this.currentView);
					
					// Get new category
					final Template selectedTemplate = (Template) this.categoryBox.getSelectedItem();
					
					// Update view mode
					if (this.viewMode.value == 0)
					{
						// Tiles mode
						this.currentView = selectedTemplate.getContentPane();
					}
					else
					{
						// Text mode
						this.currentView = selectedTemplate.getListPane();
					}
					
					// The category's list must have a selected entry; the load does not switch
					// tools.
					loadTemplate(((ResidueEntry)tempCategory.getList().getSelectedValue()).name, ((ResidueEntry) selectedTemplate.getList().getSelectedValue()).text, false, true);
					
					this.container.add(this.currentView, this.layoutConstraints);
					this.container.validate();
					
					continue;
				}
			}
			else if (tempCategory.getEntryNames() == null)
			{
				//Category does not contain any residues anymore
				
				//Select 'Amino Acids' template on selected deleted Category
				if (this.categoryBox.getSelectedItem().equals(tempCategory))
				{
					// Remove current category
					this.container.remove(this.currentView);
					
					// Get new category
					final Template aminoAcid = (Template) this.builtinCategories.get(0);
					
					// Update view mode
					if (this.viewMode.value == 0)
					{
						// Tiles mode
						this.currentView = aminoAcid.getContentPane();
					}
					else
					{
						// Text mode
						this.currentView = aminoAcid.getListPane();
					}
					
					loadTemplate(((ResidueEntry)aminoAcid.getList().getSelectedValue()).name, ((ResidueEntry) aminoAcid.getList().getSelectedValue()).text, false, true);
					
					this.container.add(this.currentView, this.layoutConstraints);
					this.container.validate();
					
					// The template is already loaded, so the combo listener only swaps the view
					// for this selection.
					this.suppressEvents = true;
					this.categoryBox.setSelectedIndex(0);
					this.suppressEvents = false;
				}
				
				this.categoryBox.removeItem(tempCategory);
				continue;
			}
		}
	}
	
	/**
	 * Reloads the selected entry of the selected category without switching tools. The selected
	 * item must be a Template whose list has a selection.
	 */
	public final void reloadCurrentTemplate()
	{
		final Template selectedTemplate = (Template) this.categoryBox.getSelectedItem();
		this.loadTemplate(((ResidueEntry) selectedTemplate.getList().getSelectedValue()).name, ((ResidueEntry) selectedTemplate.getList().getSelectedValue()).text, false, true);
	}
	
	/**
	 * Reads a built-in resource where the first line is skipped and molecules are separated by
	 * "$$$$\n", each starting with its name line. Example: "Sugars\nA\n...$$$$\nB\n..." splits
	 * into blocks starting "A" and "B", and the name "B" matches the second block. Returns the
	 * first match, or null when no name matches or reading fails.
	 */
	public static DrawableMolecule readTemplate(final String category, final String name, final EditorApp project)
	{
		try(var stream = FileUtil.getResourceStream("materials/templates/" + category + ".cdt"))
		{
			final var textFile = FileUtil.readAll(stream);
			
			//Ignore first line
			final String molecules = textFile.substring(textFile.indexOf('\n') + 1);
			if (molecules.length() > 0)
			{
				final String[] moleculeArray = molecules.split("\\$\\$\\$\\$\n");
				for (final var molecule : moleculeArray)
				{
					//Compare
					final var firstBreak = molecule.indexOf('\n');
					if (molecule.substring(0, firstBreak).equals(name))
					{
						//Read document
						DocumentWriter writer;
						
						writer = new DocumentWriter();
						writer.setCompact(true);
						try(final var source = new InputSource(molecule))
						{
							writer.read(source);
						}
						catch (final Exception e)
						{
							new MessageDialog(MessageType.ERROR, new ErrorDetails(), project.getWindows().getFrame(), null).initialize();
						}
						
						//get molecule
						final DrawableMolecule result = new DrawableMolecule();
						// The result is a new DrawableMolecule whose atom and bond lists
						// writer.collect fills.
						writer.collect(result.getAtoms(), result.getBonds());
						
						return result;
					}
				}
			}
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public final int getSelectedIndex()
	{
		return this.selectedIndex;
	}
	
	/**
	 * Makes the first atom the only active one and sets selectedIndex to 0 to match; template must
	 * already be loaded.
	 */
	public final void resetSelection(final int selectedIndex)
	{
		this.selectedIndex = 0;
		
		for (int i = 0; i < this.template.getAtoms().size(); i++)
		{
			((DrawableAtom) this.template.getAtoms().get(i)).setActive(i == 0);
		}
		
		this.preview.repaint();
	}
	
	//Load a template without input from the user
	public final void selectTemplate(final String category, final String templateName, final boolean recompute)
	{
		for (final var x : this.builtinCategories)
		{
			final Template categ = (Template) x;
			
			if (categ.getName().equals(category))
			{
				//Select template
				this.suppressEvents = true;
				this.categoryBox.setSelectedItem(categ);
				this.suppressEvents = false;
				
				//load correct template
				final var templatePath = categ.getEntries();
				
				for (final ResidueEntry template : (ArrayList<ResidueEntry>) templatePath)
				{
					if (template.name.equals(templateName))
					{
						final var pathPos = categ.getEntries().indexOf(template);
						categ.getList().setSelectedIndex(pathPos);

						this.loadTemplate(templateName, ((ResidueEntry) categ.getEntries().get(pathPos)).text, true, false);
					}
				}
			}
		}
	}
	
	public final String getCurrentName()
	{
		return this.currentName;
	}
	
	@Override
	public final void windowActivated(WindowEvent e)
	{
		// Loads the selected entry when nothing usable is loaded yet; otherwise it only refits the
		// preview.
		if (this.template == null || this.template.getAtoms().isEmpty())
		{
			this.reloadCurrentTemplate();
		}
		else
		{
			this.preview.updateScale();
		}
	}

	@Override
	public final void windowOpened(WindowEvent e) { }

	@Override
	public final void windowClosing(WindowEvent e) { }

	@Override
	public final void windowClosed(WindowEvent e) { }

	@Override
	public final void windowIconified(WindowEvent e) { }

	@Override
	public final void windowDeiconified(WindowEvent e) { }

	@Override
	public final void windowDeactivated(WindowEvent e) { }
	
	@Override
	public final void refresh()
	{
		
	}
	
	@Override
	public final DrawingTransferable getTransferable()
	{
		// Exports the current template's atoms and bonds, so a template must be loaded.
		return new DrawingTransferable(this.listMediator, this.template.getAtoms(), this.template.getBonds(), null);
	}
	
	protected final DrawableMolecule getTemplate()
	{
		return this.template;
	}
}
