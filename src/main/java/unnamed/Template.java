package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A <code>Template</code> object provides a structure to hold data
 * about a template category.
 * 
 */
public final class Template implements Comparable {

	/* The chooser to which this object belongs. */
	final TemplateChooser owner;
	/* The name of this object, used to locate its bundled resource. */
	private final String name;
	/* The application on which this object depends. */
	private final EditorApp context;
	/* The title of this object. */
	private String title;
	/* The file from which this template was loaded. */
	private Path file;
	/* The entries of this object. These will also be displayed in the
	 * list that is part of the container for this object, and in a 
	 * scroll pane, for convenience. */
	ArrayList entries;
	/* The list component in which the entries of this category are
	 * stored. */
	JList list;
	/* A parent component that contains the list. This is also a scroll 
	 * pane. */
	private JComponent listPane;
	/* A parent component that contains the entries of this category,
	 * in a non-list format. This is the main container for the template
	 * category. */
	private JComponent contentPane;

	/**
	 * Constructs a new <code>Template</code> instance.
	 * 
	 * @param context
	 * 			the application on which this object depends
	 * @param file
	 * 			the source file to load the template from
	 */
	public Template(final EditorApp context, final TemplateChooser owner, 
			final Path file) {
		// The file must be set before init runs, since init reads the file whenever it is not
		// null.
		this.context = context;
		this.owner = owner;
		this.file = file;
		// The name is the file name passed through FileUtil.stripExtension. With this constructor
		// it is not used to locate a resource.
		name = FileUtil.stripExtension(file.getFileName().toString());
		init();
	}
	
	/**
	 * Constructs a new <code>Template</code> instance.
	 * 
	 * @param context
	 * 			the application on which this object depends
	 * @param name
	 * 			the name of the template
	 */
	public Template(final EditorApp context, final TemplateChooser owner, 
			final String name) {
		this.context = context;
		this.owner = owner;
		// The file field stays null here, so init loads the bundled resource
		// "materials/templates/" + name + ".cdt".
		this.name = name;
		init();
	}
	
	/**
	 * Adds an entry to this object, given the specified title and 
	 * chemical file content.
	 * 
	 * @param name
	 * 			the name of this entry
	 * @param text
	 * 			the SD file (or equivalent) for this entry
	 */
	public final void addEntry(String name, final String text) {
		// "$$$$" followed by a newline separates records in the serialized form. A name such as
		// "A$$$$" would end its own record early, so every "$ " becomes "_".
		if (name.contains("$")) {
			name = name.replace("$", "_");
		}
		entries.add(new ResidueEntry(name, text));
		// The list is re-sorted after each add, so entries stay in ResidueEntry order. The JList
		// built in init is not updated here.
		Collections.sort(entries);
	}
	
	@Override
	public final int compareTo(final Object object) {
		// Templates order by title, so both titles must be set. Any other type throws
		// ClassCastException, as Comparable allows.
		if (object instanceof Template) {
			return title.compareTo(((Template) object).title);
		} else {
			throw new ClassCastException("A Template object is expected.");
		}
	}
	
	/**
	 * Creates the component views representing the content of this
	 * template.
	 */
	private void createTemplateViews() {
		final JPanel panel 					= new JPanel(new GridBagLayout());
		/* A constraints object to control the layout of the grid bag. */
		final GridConstraints constraints 	= new GridConstraints(5);
		/* Parses the record of each entry. */
		final DocumentWriter writer 		= new DocumentWriter();
		writer.setCompact(true);
		
		// This is the column of the next thumbnail in the current row. Rows hold three thumbnails,
		// or two for "Cycloalkanes".
		int current = 0;
		
		// This branch only assembles template text and shows it in a dialog. It adds no
		// thumbnails, so the content pane wraps an empty panel.
		if (title.equals("SugarsBase")) {
			/* Generate the sugars template text: for each sugar, the
			 * position-labelled atoms of each entry are set to oxygen or
			 * hydrogen, and the resulting structure is written out. */
			System.err.println("Creating the sugars template, remove for production " +
					"build.");
			
			final StringBuilder b = new StringBuilder();
			String[] names = {"Allose", "Altrose", "Glucose", "Mannose", "Gulose", 
					"Idose", "Galactose", "Talose"};
			
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < entries.size(); j++) {
					/* Entry 1 applies only to the first four sugars and
					 * entry 2 only to the last four. */
					if (j == 1 && i > 3 || j == 2 && i < 4) {
						continue;
					}
					final ResidueEntry entry = (ResidueEntry) entries.get(j);
				
					final String source = entry.data;
					try (final InputSource input = new InputSource(source)) {
						writer.read(input);
					} catch (final Exception e) {
						new MessageDialog(MessageType.ERROR, 
								new ErrorDetails(), context.getWindows().getFrame(), 
								null).initialize();
						continue;
					}
				
					/* Get the molecule by accessing the parsed list. */
					final DrawableMolecule mol = (DrawableMolecule) writer.getFragments()
							.get(0);
					
					// The value is a single digit from 1 to 8. For Glucose (i = 2) it is "3": an
					// atom labelled "2,3,4" becomes oxygen and "1,5" becomes hydrogen. Labels
					// without a comma are left unchanged.
					final String value = Integer.toString(i + 1);
					/* Atoms whose symbol lists positions become oxygen if
					 * the list includes this sugar's position, and hydrogen
					 * otherwise. */
					for (final DrawableAtom atom : 
							(ArrayList<DrawableAtom>) mol.getAtoms()) {
						final DrawableAtom highlighted;
						
						if ((highlighted = atom).getSymbol().contains(",")) {
							if (highlighted.getSymbol().contains(value)) {
								highlighted.setSymbol(Element3.OXYGEN.getSymbol());
							} else {
								highlighted.setSymbol(Element3.HYDROGEN.getSymbol());
							}
						}
					}
					
					/* Write the modified structure. */
					final DocumentWriter seqWriter = new DocumentWriter();
					seqWriter.setCompact(true);
					final StringWriter output = new StringWriter();
					try (final BufferedWriter out = new BufferedWriter(output)) {
						
						seqWriter.writeWithCopies(out, "", mol.getAtoms(), mol.getBonds(), 
							ActionKind.EXPORT, new DocumentProperties());
						
						/* Add the title line of this entry. */
						b.append("<html>" + names[i] + " <i>" + entry.name + 
								"</i></html>\n");
					} catch (final IOException exception) {
						exception.printStackTrace();
					} catch (FormatException e) {
						e.printStackTrace();
					} catch (ExportException e) {
						e.printStackTrace();
					}
					
					// This is read only after the BufferedWriter has been closed, so its buffer
					// has been flushed into output. Each record then matches what init parses: a
					// name line, the structure text, and a "$$$$" line.
					if (output.toString().length() != 0) {
						b.append(output.toString());
						b.append("$$$$\n");
					}
				}

			}

			SwingUtil.showMessageDialog("Templates", b.toString(), 
					context.getWindows().getFrame(), false);
			
		} else {
		
			// Each entry becomes a thumbnail. Some categories also get full-width section labels
			// placed before particular entries.
			for (final ResidueEntry entry : (ArrayList<ResidueEntry>) entries) {
				final String source = entry.data;
				try (final InputSource input = new InputSource(source)) {
					writer.read(input);
				} catch (final Exception e) {
					new MessageDialog(MessageType.ERROR, 
							new ErrorDetails(), context.getWindows().getFrame(), 
							null).initialize();
					continue;
				}
				
				if (title.equals("Amino Acids")) {
					if (entry.name.contains("<b>")) {
						final JLabel l = new JLabel(entry.name);
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();	
					}
				} else if (title.equals("Sugars (Hexoses)")) {
					if (current == 0) {
						// The label is the text after the 6-character "<html>" prefix, up to the
						// first space. For example, "<html>Glucose <i>…" gives "Glucose". A name
						// with no space at or after index 6 throws.
						final JLabel l = new JLabel(entry.name.substring(6, 
								entry.name.indexOf(' ')));
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
					}
				} else if (title.equals("Sugars (Other Monosaccharides)")) {
					// Sections start at fixed indices, which is why init keeps the file order for
					// this title. The nextRow before each later label closes a partly filled row.
					// Resetting current starts the column count again.
					if (entries.indexOf(entry) == 0) {
						final JLabel l = new JLabel("Trioses");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
					} else if (entries.indexOf(entry) == 1) {
						constraints.nextRow();
						final JLabel l = new JLabel("Tetroses");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
						current = 0;
					} else if (entries.indexOf(entry) == 3) {
						constraints.nextRow();
						final JLabel l = new JLabel("Pentoses");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
						current = 0;
					}
				} else if (title.equals("Cycloalkanes")) {
					if (current == 0) {
						final JLabel l = new JLabel(
								entry.name.substring(0, entry.name.indexOf("<i>") - 
										1) + "</html>");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
					}
				} else if (title.equals("Nucleotides")) {
					// Sections begin at indices 0, 5, 10 and 15: five bases, five ribonucleosides,
					// five deoxyribonucleosides, then the rest. These indices depend on the
					// unsorted file order.
					if (entries.indexOf(entry) == 0) {
						final JLabel l = new JLabel("Bases");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
					} else if (entries.indexOf(entry) == 5) {
						constraints.nextRow();
						final JLabel l = new JLabel("Ribonucleosides");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
						current = 0;
					} else if (entries.indexOf(entry) == 10) {
						constraints.nextRow();
						final JLabel l = new JLabel("Deoxyribonucleosides");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
						current = 0;
					} else if (entries.indexOf(entry) == 15) {
						constraints.nextRow();
						final JLabel l = new JLabel("Other");
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.weighty = 0;
						constraints.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(l, constraints);
						constraints.nextRow();
						current = 0;
					} 
				}

			
				// The thumbnail always shows the first molecule in the writer's list.
				final TemplateThumbnail thumbnail = new TemplateThumbnail(
						entry, (DrawableMolecule) writer.getFragments().get(0), owner);
				constraints.fill = GridBagConstraints.BOTH;
				panel.add(thumbnail, constraints);
				
				
				// When current is 2, the third cell has just been filled; Cycloalkanes wrap after
				// the second. Hexoses and Cycloalkanes therefore get a label at the start of every
				// row.
				if (current == 2 || (title.equals("Cycloalkanes") && current == 1)) {
					current = 0;
					constraints.nextRow();
				} else {
					current++;
					constraints.nextCell();
				}
			}
		}

		/* Place the panels of the resulting container within a scroll
		 * pane, so that it can be more easily viewed. */
		final ScrollPane paneSpane = new ScrollPane(panel);
		contentPane = paneSpane;
	}

	/**
	 * Returns the user-friendly title for this object.
	 * 
	 * @return the title of this object
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * Returns the name of this object.
	 * 
	 * @return the template object name
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Returns the list for this object.
	 * 
	 * @return the list of entries in this object
	 */
	public final JList getList() {
		return list;
	}
	
	/**
	 * Returns a list of names for the entries in this object.
	 * 
	 * @return a list of the template's entry names, or <code>null</code>
	 * 			if there are none
	 */
	public final String[] getEntryNames() {
		// Returns null rather than an empty array when there are no entries.
		if (entries == null || entries.size() == 0) {
			return null;
		}
		final String[] names = new String[entries.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((ResidueEntry) entries.get(i)).name;
		}
		return names;
	}
	
	/**
	 * Returns a parent component that contains the list of molecules in 
	 * this category.
	 * 
	 * @return the list component
	 */
	public final JComponent getListPane() {
		return listPane;
	}
	
	/**
	 * Returns a parent component that contains the entries for this 
	 * template.
	 * 
	 * @return the content view
	 */
	public final JComponent getContentPane() {
		return contentPane;
	}
	
	/**
	 * Initializes the template, loading it from the file.
	 */
	public final void init() {
		// Entries are replaced on every call, so calling init again reloads from the source and
		// discards entries added since.
		entries = new ArrayList();
		String content = null;
		final String name = this.name;
		if (file != null) {
			// A missing file returns before anything else is set, leaving title, list and both
			// panes null.
			if (!Files.exists(file)) {
				return;
			}
			try {
				// If reading fails, it returns as for a missing file.
				content = FileUtil.readFile(file);
			} catch (final IOException e) {
				e.printStackTrace();
				return;
			}
		} else {
			final InputStream stream = 
					FileUtil.getResourceStream("materials/templates/" + 
							name + ".cdt");
			
			try {
				content = FileUtil.readAll(stream);
			} catch (final IOException e) {
				e.printStackTrace();
				return;
			}
		}
		
		/*
		 * The first line is the category title.
		 */
		final int line;
		if ((line = content.indexOf('\n')) != -1) {
			title = content.substring(0, line);
			final String data;
			/* If there is content left, then the category has entries, 
			 * so parse them. */
			if ((data = content.substring(line + 1)).length() > 0) {
				// String.split drops trailing empty strings, so a final "$$$$\n" yields no empty
				// record. For example, "A\nx\n$$$$\nB\ny\n$$$$\n" gives "A\nx\n" and "B\ny\n".
				final String[] rows = data.split("\\$\\$\\$\\$\n");
				for (final String row : rows) {
					/* Trim a trailing record terminator. */
					final String record = row.endsWith("$$$$") ?
							row.substring(0, row.length() - 4) : row; 
					// The first line of a record is the entry name and the rest, including its
					// trailing newline, is the data. A record without a newline throws here.
					final int offset = record.indexOf('\n');
					final ResidueEntry entry = new ResidueEntry(record.substring(0, 
							offset), record.substring(offset + 1));
					entries.add(entry);
				}
			}
			/* Sort the entries, except in categories that keep the order
			 * of the file. */
			if (!title.equals("Nucleotides") && 
				!title.equals("Sugars (Other Monosaccharides)")) {
				// Nucleotides and Other Monosaccharides keep their file order because their
				// section labels sit at fixed entry indices.
				Collections.sort(entries);	
			}
		} else {
			/* The entire content is the title. */
			title = content;
		}
		
		list = new StripedList();
		// The list receives a copy of the entries as they are now. Later calls to addEntry and
		// removeEntry change only the entries list.
		list.setListData((ResidueEntry[]) entries.toArray(
				new ResidueEntry[entries.size()]));
		list.addMouseListener(new TemplateMouseListener(this));
		list.addKeyListener(new ListKeyListener(this));		
		list.setSelectedIndex(0);		
		listPane = new ScrollPane(list);
		// The views are built last because they branch on the title and read the loaded entries.
		createTemplateViews();
		
	}
			
	/**
	 * Removes the entry at the specified row.
	 * 
	 * @param row
	 * 			the row of the entry to remove
	 */
	public final void removeEntry(final int row) {
		entries.remove(row);
	}

	/**
	 * Returns a text representation of this object.
	 * 
	 * @return this object's title
	 */
	@Override
	public final String toString() {
		return title;
	}
	
	/**
	 * Serializes this object to a string for a string-enabled output
	 * stream.
	 * 
	 * @return this object's serial representation
	 */
	public final String serialize() {
		// This writes the format init reads. For example, an entry read from "B\ny\n$$$$\n" has
		// data "y\n" and is written back the same way. Data without a trailing newline would put
		// "$$$$" on its own data line.
		final StringBuilder out = new StringBuilder(title + "\n");
		for (final ResidueEntry entry : (ArrayList<ResidueEntry>) entries) {
			out.append(entry.name + "\n" + entry.data + "$$$$\n");
		}
		return out.toString();
	}

	/**
	 * @return the file
	 */
	protected final Path getFile() {
		return file;
	}

	/**
	 * @return the entries
	 */
	protected final ArrayList getEntries() {
		return entries;
	}
	
}
