/*
 * Builds a horizontal, non-floating text style toolbar: style toggles, four alignment toggles
 * sharing one ButtonGroup, and a color button starting at black. The constructor's enabled flag
 * sets each control's action enabling once, and flat removes the toolbar border; the
 * TextStyleControls getters hand out every button, including justify.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.text.StyleConstants;

public final class TextStylePanel extends NonFloatingToolBar implements TextStyleControls
{
	private final ToolbarToggleButton boldToggle;
	private final ToolbarToggleButton italicToggle;
	private final ToolbarToggleButton underlineToggle;
	private final ToolbarToggleButton strikeThroughToggle;
	private final ToolbarToggleButton superscriptToggle;
	private final ToolbarToggleButton subscriptToggle;
	private final ToolbarToggleButton leftAlignToggle;
	private final ToolbarToggleButton rightAlignToggle;
	private final ToolbarToggleButton centerAlignToggle;
	private final ToolbarToggleButton justifyAlignToggle;
	private final ColorChooserPanel colorButton;

	public TextStylePanel(EditorApp owner, boolean enabled, boolean flat)
	{
		super(SwingConstants.HORIZONTAL);

		// A flat panel drops the toolbar border, but paint still draws the gray outline on non-Mac
		// platforms.
		if (flat)
			this.setBorder(null);

		this.boldToggle = new BoldAction(owner, 1);
		// Each control's action enabling comes from the constructor flag alone; this panel has no
		// master toggle and no background toggle.
		this.boldToggle.setActionEnabled(enabled);
		this.add(this.boldToggle);

		this.italicToggle = new ItalicAction(owner, 1);
		this.italicToggle.setActionEnabled(enabled);
		this.add(this.italicToggle);

		this.underlineToggle = new ScriptStyleAction(owner, StyleConstants.Underline);
		this.underlineToggle.setActionEnabled(enabled);
		this.add(this.underlineToggle);

		this.strikeThroughToggle = new ScriptStyleAction(owner, StyleConstants.StrikeThrough);
		this.strikeThroughToggle.setActionEnabled(enabled);
		this.add(this.strikeThroughToggle);

		this.superscriptToggle = new ScriptStyleAction(owner, StyleConstants.Superscript);
		this.superscriptToggle.setActionEnabled(enabled);
		this.add(this.superscriptToggle);

		this.subscriptToggle = new ScriptStyleAction(owner, StyleConstants.Subscript);
		this.subscriptToggle.setActionEnabled(enabled);
		this.add(this.subscriptToggle);

		this.addSeparator();

		// All four alignment toggles, including justify, share this group, and nothing else is
		// added to it.
		ButtonGroup group = new ButtonGroup();

		this.leftAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_LEFT);
		this.leftAlignToggle.setActionEnabled(enabled);
		this.add(this.leftAlignToggle);

		this.centerAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_CENTER);
		this.centerAlignToggle.setActionEnabled(enabled);
		this.add(this.centerAlignToggle);

		this.rightAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_RIGHT);
		this.rightAlignToggle.setActionEnabled(enabled);
		this.add(this.rightAlignToggle);

		// Justify exists here, so getJustifyButton returns a button, while the master panel
		// returns null.
		this.justifyAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_JUSTIFIED);
		this.justifyAlignToggle.setActionEnabled(enabled);
		this.add(this.justifyAlignToggle);

		this.addSeparator();

		this.colorButton = new ColorButton(owner, new ColorSetting(Color.BLACK, null, null));
		// Enabling goes to the color button's swatch rather than to the button itself.
		this.colorButton.getSwatch().setActionEnabled(enabled);
		this.add(this.colorButton);
	}

	@Override
	public final ToolbarToggleButton getCenterAlignButton()
	{
		return this.centerAlignToggle;
	}

	@Override
	public final ToolbarToggleButton getLeftAlignButton()
	{
		return this.leftAlignToggle;
	}

	@Override
	public final ToolbarToggleButton getRightAlignButton()
	{
		return this.rightAlignToggle;
	}

	@Override
	public final ToolbarToggleButton getBoldButton()
	{
		return this.boldToggle;
	}

	@Override
	public final ToolbarToggleButton getItalicButton()
	{
		return this.italicToggle;
	}

	@Override
	public final ToolbarToggleButton getJustifyButton()
	{
		return this.justifyAlignToggle;
	}

	@Override
	public final ToolbarToggleButton getStrikeThroughButton()
	{
		return this.strikeThroughToggle;
	}

	@Override
	public final ToolbarToggleButton getSubscriptButton()
	{
		return this.subscriptToggle;
	}

	@Override
	public final ToolbarToggleButton getSuperscriptButton()
	{
		return this.superscriptToggle;
	}

	@Override
	public final ToolbarToggleButton getUnderlineButton()
	{
		return this.underlineToggle;
	}

	@Override
	public final ColorChooserPanel getColorButton()
	{
		return this.colorButton;
	}
	

	@Override
	public final void paint(Graphics g)
	{
		super.paint(g);

		// On non-Mac platforms a gray one-pixel rectangle outlines the toolbar; the minus one
		// keeps its right and bottom edges within the painted area.
		if (!Environment.isMac)
		{
			g.setColor(Color.GRAY);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
