/*
 * Computes one value for the first selected molecule and shows it as "name = value" in a dialog
 * with Copy to Clipboard and Paste buttons. The target's type chooses the path. A DescriptorBase
 * is evaluated directly, and a TopologicalIndex yields a float formatted by the resolution
 * preference and followed by its unit. An AbstractFormulaText is formatted as a formula, and Hill
 * formulas are converted to HTML. A molecule that cannot be expanded gets a warning instead.
 */
package unnamed;

import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action for showing descriptor values as a dialog, and copying them onto
 * the clipboard.
 */
public final class CopyValueAction extends MenuAction
{
	/**
	 * Any object; a type other than the three handled below leaves the text as just "name = ".
	 */
	private final Object target;
	private final String title;
	private final String displayName;
	
	public CopyValueAction(EditorApp mainWindow, Object target, String title, String displayName)
	{
		super(mainWindow, title);
		this.target = target;
		this.title = title;
		this.displayName = displayName;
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
		// displayName replaces title only in the value text; the dialogs keep title as their
		// heading.
		String switchTitle = displayName == null ? title : displayName;
		// get(0) needs at least one selected molecule; an empty selection throws here.
		DrawableMolecule mol = (DrawableMolecule) mainWindow.getUndoManager().getSelectedMolecules().get(0);
		
		if (!mol.isExpandable())
		{
			new MessageDialog(MessageType.WARNING, new DialogMessage(title,
					"The selected molecule cannot be expanded."), mainWindow.getWindows().getFrame(), null).initialize();
		}
		else
		{
			StringBuilder text = new StringBuilder();
			text.append(switchTitle).append(" = ");
			
			if (target instanceof DescriptorBase)
				text.append(((DescriptorBase)target).evaluate(mol));

			else if (target instanceof TopologicalIndex)
			{
				// The sulfide flag is set from preferences before every computation, so a changed
				// setting applies next time.
				if (target instanceof PolarSurfaceArea)
					((PolarSurfaceArea)target).setIncludeSulfide(Preferences.calculationTpsaUsesnp.value);
				
				float value = ((TopologicalIndex)target).compute(mol);
				// Any value under 0.0005, negatives included, goes to the small-values formatter
				// instead of the resolution setting.
				if (value < 0.0005)
					text.append(TextMeasure.DecimalFormatter.smallValues.format(value));
				else
				{
					DecimalFormat nf;
					// Settings 0 to 5 pick matching formatters; any other value falls to the
					// default label, which shares case 3, so it gets resolution3.
					switch (Preferences.calculationMfResolution.value)
					{
						case (0):
							nf = TextMeasure.DecimalFormatter.resolution0;
							break;
						case (1):
							nf = TextMeasure.DecimalFormatter.resolution1;
							break;
						case (2):
							nf = TextMeasure.DecimalFormatter.resolution2;
							break;
						default:
						case (3):
							nf = TextMeasure.DecimalFormatter.resolution3;
							break;
						case (4):
							nf = TextMeasure.DecimalFormatter.resolution4;
							break;
						case (5):
							nf = TextMeasure.DecimalFormatter.resolution5;
							break;
					}
					text.append(nf.format(value));
				}
				// The unit follows after one space in both branches, giving "name = value unit".
				text.append(' ').append(((TopologicalIndex)target).getUnit());
			}
			
			else if (target instanceof AbstractFormulaText)
			{
				if (target instanceof HillFormula)
					((HillFormula)target).setSpaced(Preferences.calculationMfUsespaces.value);
				
				String str = ((AbstractFormulaText)target).format(mol);
				
				// The HTML conversion runs after format, so the spacing preference has already
				// shaped the string.
				if (target instanceof HillFormula)
					str = HillFormula.formulaToHtml(str);
				
				text.append(str);
			}

			JButton button = new JButton("Copy to Clipboard");
			// The copy listener gets the StringBuilder itself, while the paste listener gets a
			// String taken from it at this point.
			button.addActionListener(new AnnotationListener(this, text));
			
			JButton pasteButton = new JButton("Paste");
			pasteButton.addActionListener(new CenterTextListener(mainWindow, text.toString()));
			
			new MessageDialog(MessageType.CONFIRM, new DialogMessage(title, text.toString()),
					mainWindow.getWindows().getFrame(), new JButton[] {button, pasteButton}
			).initialize();
		}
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
