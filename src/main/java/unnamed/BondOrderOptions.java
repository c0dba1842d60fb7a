/*
 * Builds a one-row toolbar with a toggle for each of ten bond types and converts its state to and
 * from BondOrderSettings. getInputPanel builds the toolbar once, then loads the first
 * BondOrderSettings in the inherited values, or a default one. It clears every toggle, selects the
 * listed types, and also selects the last button when the settings' ANY flag is set. createValue
 * reverses this and sends the ANY button to the flag instead of the list. Both methods depend on
 * ANY being the last button added.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Query attribute editor for bond orders: one toggle per BondType, with ANY kept as a separate
 * flag.
 */
public final class BondOrderOptions extends QueryAttributeEditor
{
	/**
	 * Pair(button, BondType) entries in toolbar order; the ANY entry is last, and both methods
	 * reach it by index size() - 1.
	 */
	private final ArrayList buttons = new ArrayList();
	
	private JPanel panel;
	
	public BondOrderOptions(EditorApp app)
	{
		super(app, "ID", "This attribute specifies the bond order types. Select "
				+ "all that apply. The default is <em>ANY</em> when no bond types are specified.");
		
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
		this.drawSymbol(g);
		g.setFont(Preferences.font10);
		
		g.drawLine(3, 15, 7, 15);
		g.drawString("?", 8, 19);
		g.drawLine(13, 15, 17, 15);
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Bond Order Types";
	}
	
	@Override
	public final Class getEditorClass()
	{
		return BondOrderSettings.class;
	}
	
	@Override
	public final JPanel getInputPanel()
	{
		// Built only once, because every build appends new pairs to buttons.
		if (this.panel == null)
		{
			this.panel = new JPanel(new BorderLayout());
			
			JToolBar toolBar = new JToolBar();
			toolBar.setFloatable(false);
			toolBar.setLayout(new GridLayout(1, 10));
			
			toolBar.add(this.createButton(this.actionMediator, BondType.ZERO));
			toolBar.add(this.createButton(this.actionMediator, BondType.SINGLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.DOUBLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.TRIPLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.QUADRUPLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.QUINTUPLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.SEXTUPLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.HALF_SINGLE));
			toolBar.add(this.createButton(this.actionMediator, BondType.RESONANCE));
			toolBar.add(this.createButton(this.actionMediator, BondType.ANY));
			
			this.panel.add(toolBar, BorderLayout.CENTER);
		}
		
		BondOrderSettings settings = null;
		Pair pair;
		
		// Only the first BondOrderSettings counts; other values are ignored.
		for (Object value : values)
		{
			if (value instanceof BondOrderSettings)
			{
				settings = (BondOrderSettings) value;
				
				break;
			}
		}
		
		if (settings == null)
		{
			settings = new BondOrderSettings();
		}
		
		// Set toolbar button selection states.
		
		for (Pair value : (ArrayList<Pair>) this.buttons)
		{
			((BaseToolButton) (pair = value).getFirst()).setSelected(false);
		}
		
		for (BondType value : (ArrayList<BondType>) settings.getBondTypes())
		{
			for (Pair value2 : (ArrayList<Pair>) this.buttons)
			{
				// Bond types are matched by reference to the button's BondType.
				if ((pair = value2).getSecond() == value)
				{
					((BaseToolButton) pair.getFirst()).setSelected(true);
					
					break;
				}
			}
		}
		
		// ANY is shown from the flag, separately from the type list.
		if (settings.isAny())
		{
			pair = (Pair) this.buttons.get(this.buttons.size() - 1);
			((BaseToolButton) pair.getFirst()).setSelected(true);
		}
		
		return this.panel;
	}
	
	private BaseToolButton createButton(EditorApp app, BondType bondType)
	{
		// Each button is created with a null group and registered with its type so it can be
		// looked up later.
		BondOrderButton button = new BondOrderButton(this, app, null, bondType);
		button.setToolTipText(bondType.getLabel());
		this.buttons.add(new Pair(button, bondType));
		
		return button;
	}
	
	@Override
	protected final OptionSettings createValue()
	{
		BondOrderSettings settings = new BondOrderSettings();
		Pair pair;
		
		for (Pair value : (ArrayList<Pair>) this.buttons)
		{
			// The ANY button never adds to the type list; the flag below records it instead.
			if ((pair = value).getSecond() != BondType.ANY)
			{
				if (((BaseToolButton) pair.getFirst()).isSelected())
				{
					settings.getBondTypes().add((BondType) pair.getSecond());
				}
			}
		}
		
		// Depends on getInputPanel having run first: with an empty list, get(-1) throws
		// IndexOutOfBoundsException.
		pair = (Pair) this.buttons.get(this.buttons.size() - 1);
		
		if (((BaseToolButton) pair.getFirst()).isSelected())
		{
			settings.setAny(true);
		}
		
		return settings;
	}
}
