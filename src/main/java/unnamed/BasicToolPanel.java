/*
 * Builds a horizontal, non-floating toolbar of bond query editors, led by a pointer toggle and
 * closed by cancel and remove query actions. clearSelection and setToolsEnabled(true) both
 * re-enable each QueryAttributeEditor child and highlight it when the shared
 * QueryAttributeEditor.values holds an OptionSettings of exactly that editor's class, while
 * setToolsEnabled(false) disables and unhighlights them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.SwingConstants;

public final class BasicToolPanel extends NonFloatingToolBar
{
	private final ToolbarToggleButton pointerTool;

	public BasicToolPanel(EditorApp owner)
	{
		super(SwingConstants.HORIZONTAL);

		this.add(this.pointerTool = new ManualInputAction(owner));

		this.addSeparator();

		this.add(new BondOrderOptions(owner));

		this.addSeparator();

		this.add(new AromaticBondProperty(owner));

		this.add(new BondRingCountEditor(owner));
		this.add(new StereochemistryEditor(owner));

		this.addSeparator();

		this.add(new CancelQueryAction(owner));
		this.add(new RemoveQueryButton(owner));
	}

	public final void clearSelection()
	{
		this.pointerTool.setSelected(false);
		this.refreshToolStates();
		this.repaint();
	}
	
	private void refreshToolStates()
	{
		for (final Component t:this.getComponents())
		{
			if (t instanceof QueryAttributeEditor)
			{
				QueryAttributeEditor ae = (QueryAttributeEditor)t;
				ae.setEnabled(true);

				boolean found = false;
				for (Object attributeValue: QueryAttributeEditor.values)
				{
					if (!(attributeValue instanceof OptionSettings))
						continue;

					// The match uses exact class equality, so an instance of an OptionSettings
					// subclass does not highlight the editor for its parent class.
					if (ae.getEditorClass() == attributeValue.getClass())
					{
						found = true;
						break;
					}
				}

				ae.setHighlighted(found);
			}
		}
	}
	
	public final void setToolsEnabled(final boolean b)
	{
		if (b)
		{
			this.refreshToolStates();
		}
		else
		{
			for (final Component t:this.getComponents())
			{
				if (t instanceof QueryAttributeEditor)
				{
					QueryAttributeEditor ae = (QueryAttributeEditor)t;
					ae.setEnabled(false);
					ae.setHighlighted(false);
				}
			}
		}

		this.repaint();
	}

	@Override
	public final void paint(Graphics g)
	{
		super.paint(g);

		if (!Environment.isMac)
		{
			g.setColor(Color.GRAY);
			// Width and height minus one keep the gray outline's right and bottom edges inside the
			// component.
			g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		}
	}

	public final ToolbarToggleButton getPointerTool()
	{
		return this.pointerTool;
	}
}
