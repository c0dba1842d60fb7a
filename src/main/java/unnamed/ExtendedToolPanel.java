/*
 * Builds a horizontal, non-floating toolbar of atom query editors, led by a pointer toggle and
 * closed by cancel and remove query actions, with separators between the groups. clearSelection
 * and setToolsEnabled(true) both re-enable each QueryAttributeEditor child and highlight it when
 * the shared QueryAttributeEditor.values holds an OptionSettings of exactly that editor's class,
 * while setToolsEnabled(false) disables and unhighlights them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.SwingConstants;

public final class ExtendedToolPanel extends NonFloatingToolBar
{
	private final ToolbarToggleButton pointerTool;

	public ExtendedToolPanel(EditorApp owner)
	{
		super(SwingConstants.HORIZONTAL);

		this.add(this.pointerTool = new ManualInputAction(owner));

		this.addSeparator();

		this.add(new AtomTypeOptions(owner));

		this.addSeparator();

		this.add(new AromaticAtomProperty(owner));
		this.add(new ChargeProperty(owner));
		this.add(new TotalHydrogenCountProperty(owner));
		this.add(new AtomRingCountEditor(owner));
		this.add(new SaturationEditor(owner));
		this.add(new TotalConnectivityProperty(owner));
		this.add(new ConnectivityWithoutHydrogensProperty(owner));
		this.add(new ChiralityProperty(owner));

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
				for (Object attributeValue : QueryAttributeEditor.values)
				{
					if (!(attributeValue instanceof OptionSettings))
						continue;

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
			for (final Component t: this.getComponents())
			{
				if (t instanceof QueryAttributeEditor)
				{
					QueryAttributeEditor ae = (QueryAttributeEditor)t;
					ae.setEnabled(false);
					// Highlights are dropped rather than kept, so re-enabling recomputes them from
					// QueryAttributeEditor.values instead of restoring the earlier state.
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
			// On non-Mac platforms a gray one-pixel outline is drawn over the finished toolbar
			// painting; the minus one keeps it inside the bounds.
			g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		}
	}

	public final ToolbarToggleButton getPointerTool()
	{
		return this.pointerTool;
	}
}
