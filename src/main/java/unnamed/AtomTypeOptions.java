/*
 * Builds a query-attribute editor where the user picks chemical elements from a periodic-table
 * grid of toggle buttons plus five generic check boxes, and converts between that panel and an
 * AtomTypeSettings value. getInputPanel builds the panel once, then on every call loads the first
 * AtomTypeSettings found in the inherited values, or a default one. It clears every element
 * toggle, reselects the ones whose element the settings list, and copies the generic flags onto
 * the check boxes. createValue reads the same controls back into a new AtomTypeSettings. The
 * toggles list, filled while buttons are created, is the only link between a button and its
 * element in both directions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class AtomTypeOptions extends QueryAttributeEditor
{
	/**
	 * Holds Pair(button, element) entries in the order createToolBar creates the buttons;
	 * getInputPanel and createValue both walk it.
	 */
	private final ArrayList toggles = new ArrayList();
	
	private JPanel panel;
	private JCheckBox anyBox, hydrogenBox, heteroatomBox, halideBox, metalBox;
	
	public AtomTypeOptions(EditorApp app)
	{
		super(app, "ID", "This attribute specifies the atom element types. "
				+ "Select all that apply. Elements can be mixed with generics. The default is "
				+ "<em>ANY</em> when no atom types are specified.");
		
		this.updateIcon();
	}
	
	@Override
	protected final String getIconPath()
	{
		return null;
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		// Under the inherited symbol it fills three column blocks whose tops are at y 9, 12 and
		// 10, all down to y 16, then a separate three-pixel strip at y 18 to 20.
		this.drawSymbol(g);
		
		g.drawLine(1, 9, 1, 16);
		g.drawLine(2, 9, 2, 16);
		g.drawLine(3, 9, 3, 16);
		
		g.drawLine(4, 12, 4, 16);
		g.drawLine(5, 12, 5, 16);
		g.drawLine(6, 12, 6, 16);
		g.drawLine(7, 12, 7, 16);
		g.drawLine(8, 12, 8, 16);
		g.drawLine(9, 12, 9, 16);
		g.drawLine(10, 12, 10, 16);
		g.drawLine(11, 12, 11, 16);
		g.drawLine(12, 12, 12, 16);
		
		g.drawLine(13, 10, 13, 16);
		g.drawLine(14, 10, 14, 16);
		g.drawLine(15, 10, 15, 16);
		g.drawLine(16, 10, 16, 16);
		g.drawLine(17, 10, 17, 16);
		g.drawLine(18, 10, 18, 16);
		
		g.drawLine(3, 18, 17, 18);
		g.drawLine(3, 19, 17, 19);
		g.drawLine(3, 20, 17, 20);
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Element Types";
	}
	
	@Override
	public final Class getEditorClass()
	{
		return AtomTypeSettings.class;
	}
	
	@Override
	public final JPanel getInputPanel()
	{
		// The grid is built only once, because every build appends a new Pair for each button to
		// toggles.
		if (this.panel == null)
		{
			this.panel = new JPanel(new BorderLayout());
			this.panel.add(this.createToolBar(), BorderLayout.CENTER);
			
			// Six rows: one heading label followed by the five generic check boxes.
			JPanel checkBoxPanel = new JPanel(new GridLayout(6, 1));
			
			checkBoxPanel.add(new JLabel("Generics"));
			checkBoxPanel.add(this.anyBox = new JCheckBox("(a) Any"));
			checkBoxPanel.add(this.hydrogenBox = new JCheckBox("(r) !Hydrogen"));
			checkBoxPanel.add(this.heteroatomBox = new JCheckBox("(q) Heteroatom"));
			checkBoxPanel.add(this.halideBox = new JCheckBox("(x) Halide"));
			checkBoxPanel.add(this.metalBox = new JCheckBox("(m) Metal"));
			
			this.panel.add(checkBoxPanel, BorderLayout.EAST);
		}
		
		AtomTypeSettings settings = null;
		
		// Only the first AtomTypeSettings counts; any later ones and values of other types are
		// ignored.
		for (Object value : values)
		{
			if (value instanceof AtomTypeSettings)
			{
				settings = (AtomTypeSettings) value;
				
				break;
			}
		}
		
		// With no matching value the controls show a default AtomTypeSettings.
		if (settings == null)
		{
			settings = new AtomTypeSettings();
		}
		
		// Set toolbar button selection states.
		
		for (Pair pair : (ArrayList<Pair>) this.toggles)
		{
			((BaseToolButton) pair.getFirst()).setSelected(false);
		}
		
		// Matching is by reference, so an element selects a button only if it is the same Element3
		// object stored in that button's pair; elements without a button, such as atomic numbers
		// from 113 up, select nothing.
		for (Element3 element : (ArrayList<Element3>) settings.getElements())
		{
			for (Pair pair : (ArrayList<Pair>) this.toggles)
			{
				if (pair.getSecond() == element)
				{
					((BaseToolButton) pair.getFirst()).setSelected(true);
					
					break;
				}
			}
		}
		
		// Set generic properties check box states.
		
		this.anyBox.setSelected(settings.isAny());
		this.hydrogenBox.setSelected(settings.isHydrogen());
		this.heteroatomBox.setSelected(settings.isHeteroatom());
		this.halideBox.setSelected(settings.isHalide());
		this.metalBox.setSelected(settings.isMetal());
		
		return this.panel;
	}
	
	private JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar();
		
		toolBar.setFloatable(false);
		// With a nonzero row count, GridLayout derives the number of columns from the component
		// count, so the 10 rows come out 18 wide only when exactly 180 cells are added.
		toolBar.setLayout(new GridLayout(10, 18));
		
		Element3[] elements = Element3.copyOfValues();
		int i, spaceCount = 0;
		
		for (Element3 element : elements)
		{
			spaceCount = 0;
			
			// Padding places elements in their table columns: 16 blank cells before atomic number
			// 2 push it from column 2 to column 18, and 10 cells before 5 and 13 skip the gap
			// after the first two columns (2 + 10 + 6 = 18).
			if (element.getAtomicNumber() == 2)
			{
				spaceCount = 16;
			}
			else if (element.getAtomicNumber() == 5 || element.getAtomicNumber() == 13)
			{
				spaceCount = 10;
			}
			
			for (i = 0; i < spaceCount; i++)
			{
				toolBar.add(new JLabel());
			}
			
			// Atomic numbers 58 to 71 and 90 to 103 go to the two lower rows built below, and
			// numbers from 113 up get no button.
			if (!((element.getAtomicNumber() >= 58 && element.getAtomicNumber() <= 71)
				|| (element.getAtomicNumber() >= 90 && element.getAtomicNumber() <= 103)
				|| element.getAtomicNumber() >= 113))
			{
				toolBar.add(this.createAtomButton(this.actionMediator, element,
					element.getSymbol(), element.getName()));
			}
		}
		
		// With one element per atomic number from 1 to 112 or beyond, in order, the main table
		// fills 120 cells. These 27 blanks finish row 7 (6), leave row 8 empty (18) and indent row
		// 9 by 3 columns.
		for (i = 0; i < 27; i++)
		{
			toolBar.add(new JLabel());
		}

		for (Element3 element : elements)
		{
			spaceCount = 0;
			
			// Four blanks end row 9 after the 14 buttons for 58 to 71 and indent row 10 by 3
			// columns, so 90 to 103 line up under them.
			if (element.getAtomicNumber() == 90)
			{
				spaceCount = 4;
			}
			
			for (i = 0; i < spaceCount; i++)
			{
				toolBar.add(new JLabel());
			}
			
			if ((element.getAtomicNumber() >= 58 && element.getAtomicNumber() <= 71)
				|| (element.getAtomicNumber() >= 90 && element.getAtomicNumber() <= 103))
			{
				toolBar.add(this.createAtomButton(this.actionMediator, element,
					element.getSymbol(), element.getName()));
			}
		}
		
		// This last blank fills cell 180, completing the 10 by 18 grid.
		toolBar.add(new JLabel());
		
		return toolBar;
	}
	
	private BaseToolButton createAtomButton(EditorApp app, Element3 element,
		String symbol, String name)
	{
		BaseToolButton button = new TextToggleButton(this, app, 14, null, symbol);
		button.setPreferredSize(new Dimension(14, 14));
		button.setToolTipText(name);
		// Registering the pair here is what lets getInputPanel and createValue find this button's
		// element.
		this.toggles.add(new Pair(button, element));
		
		return button;
	}
	
	@Override
	protected final OptionSettings createValue()
	{
		AtomTypeSettings settings = new AtomTypeSettings();
		
		Pair pair;
		
		for (Pair value : (ArrayList<Pair>) this.toggles)
		{
			// Selected elements are added in toggle order, which is creation order in the grid.
			if (((BaseToolButton) (pair = value).getFirst()).isSelected())
			{
				settings.getElements().add((Element3) pair.getSecond());
			}
		}
		
		settings.setAny(this.anyBox.isSelected());
		settings.setHydrogen(this.hydrogenBox.isSelected());
		settings.setHeteroatom(this.heteroatomBox.isSelected());
		settings.setHalide(this.halideBox.isSelected());
		settings.setMetal(this.metalBox.isSelected());
		
		return settings;
	}
}
