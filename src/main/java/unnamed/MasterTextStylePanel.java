/*
 * Builds a horizontal, non-floating text style toolbar whose first button, a
 * ChemicalInterpretAction toggle, acts as a master switch over the rest. The master starts
 * selected, and while it is selected updateEnabled disables the style, alignment and color
 * controls; each action on the master runs MasterToggleListener, which calls updateEnabled again.
 * The other buttons are handed out through the TextStyleControls getters, and this panel has no
 * justify button.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.text.StyleConstants;

public final class MasterTextStylePanel extends NonFloatingToolBar implements TextStyleControls
{
	private final ToolbarToggleButton masterToggle;
	private final ToolbarToggleButton boldToggle;
	private final ToolbarToggleButton italicToggle;
	private final ToolbarToggleButton underlineToggle;
	private final ToolbarToggleButton strikeThroughToggle;
	private final ToolbarToggleButton superscriptToggle;
	private final ToolbarToggleButton subscriptToggle;
	private final ToolbarToggleButton backgroundToggle;
	private final ToolbarToggleButton leftAlignToggle;
	private final ToolbarToggleButton rightAlignToggle;
	private final ToolbarToggleButton centerAlignToggle;
	private final ColorChooserPanel colorButton;

	public MasterTextStylePanel(EditorApp owner, boolean enabled, boolean flat)
	{
		super(SwingConstants.HORIZONTAL);

		this.masterToggle = new ChemicalInterpretAction(owner);
		this.masterToggle.addActionListener(new MasterToggleListener(this));
		// Selected from the start, so the panel opens with every style control disabled until the
		// master is turned off.
		this.masterToggle.setSelected(true);
		this.add(this.masterToggle);

		this.addSeparator();

		this.boldToggle = new BoldAction(owner, 1);
		this.add(this.boldToggle);

		this.italicToggle = new ItalicAction(owner, 1);
		this.add(this.italicToggle);

		this.underlineToggle = new ScriptStyleAction(owner, StyleConstants.Underline);
		// Action enabling is set to true for every style button; component enabling is left to
		// updateEnabled, which runs at the end of the constructor.
		this.underlineToggle.setActionEnabled(true);
		this.add(this.underlineToggle);

		this.strikeThroughToggle = new ScriptStyleAction(owner, StyleConstants.StrikeThrough);
		this.strikeThroughToggle.setActionEnabled(true);
		this.add(this.strikeThroughToggle);

		this.superscriptToggle = new ScriptStyleAction(owner, StyleConstants.Superscript);
		this.superscriptToggle.setActionEnabled(true);
		this.add(this.superscriptToggle);

		this.subscriptToggle = new ScriptStyleAction(owner, StyleConstants.Subscript);
		this.subscriptToggle.setActionEnabled(true);
		this.add(this.subscriptToggle);

		this.backgroundToggle = new ScriptStyleAction(owner, StyleConstants.Background);
		this.backgroundToggle.setActionEnabled(true);
		this.add(this.backgroundToggle);

		this.addSeparator();

		// The group is local and shared by the three alignment actions only; the panel keeps no
		// reference to it.
		ButtonGroup group = new ButtonGroup();

		this.leftAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_LEFT);
		this.leftAlignToggle.setActionEnabled(true);
		this.add(this.leftAlignToggle);

		this.centerAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_CENTER);
		this.centerAlignToggle.setActionEnabled(true);
		this.add(this.centerAlignToggle);

		this.rightAlignToggle = new AlignmentAction(owner, group, StyleConstants.ALIGN_RIGHT);
		this.rightAlignToggle.setActionEnabled(true);
		this.add(this.rightAlignToggle);

		this.addSeparator();

		// The color button starts at black; its swatch gets the action enabling, while the button
		// itself is enabled by updateEnabled.
		this.colorButton = new ColorButton(owner, new ColorSetting(Color.BLACK, null, null));
		this.colorButton.getSwatch().setActionEnabled(true);
		this.add(this.colorButton);

		// Must run after every control exists, because it reads the master toggle's initial
		// selection and sets each other control's enabled state to the opposite.
		this.updateEnabled();
	}

	public final void updateEnabled()
	{
		// Inverted: a selected master disables the eleven other controls and an unselected master
		// enables them. After the constructor the master is selected, so flag is false and all
		// eleven start disabled.
		boolean flag = !this.masterToggle.isSelected();
		this.boldToggle.setEnabled(flag);
		this.italicToggle.setEnabled(flag);
		this.underlineToggle.setEnabled(flag);
		this.strikeThroughToggle.setEnabled(flag);
		this.superscriptToggle.setEnabled(flag);
		this.subscriptToggle.setEnabled(flag);
		this.backgroundToggle.setEnabled(flag);
		this.leftAlignToggle.setEnabled(flag);
		this.centerAlignToggle.setEnabled(flag);
		this.rightAlignToggle.setEnabled(flag);
		this.colorButton.setEnabled(flag);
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

	public final ToolbarToggleButton getMasterToggle()
	{
		return this.masterToggle;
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

	public final ToolbarToggleButton getBackgroundToggle()
	{
		return this.backgroundToggle;
	}

	@Override
	public final ToolbarToggleButton getUnderlineButton()
	{
		return this.underlineToggle;
	}

	/**
	 * This panel has no justify alignment, so callers going through TextStyleControls must handle
	 * a null result.
	 */
	@Override
	public final ToolbarToggleButton getJustifyButton()
	{
		return null;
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

		// Draws a gray one-pixel outline on non-Mac platforms after the regular toolbar painting.
		if (!Environment.isMac)
		{
			g.setColor(Color.GRAY);
			g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		}
	}
}
