/*
 * Builds the color options panel: eight target check boxes, each paired with a swatch that shows
 * that target's Settings color, plus an Empty Color button. Changes in the chooser's selection
 * model reach ColorOptionsChangeListener, which keeps selectedColor current and recolors the
 * checked target. Clicking a check box applies selectedColor to that target through its own
 * listener. The button clears the checked target through ClearColorListener. Each of these paths
 * writes Settings directly and then calls the owner's app onUpdate, while refreshSwatches resets
 * all eight settings to their defaults.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.colorchooser.ColorSelectionModel;

final class ColorOptionsPanel extends JPanel{

	/**
	 * One ButtonGroup makes these mutually exclusive; the selected box decides which target
	 * chooser changes and Empty Color act on.
	 */
	JCheckBox linesCheckBox,
	fillCheckBox,
	backgroundCheckBox,
	otherTextCheckBox,
	attributesCheckBox,
	atomLabelsCheckBox,
	bondsCheckBox,
	plotsCheckBox;
	/**
	 * Each swatch shows one target's Settings color; the listeners set a swatch and its setting
	 * together so the two stay in step.
	 */
	ColorSwatchPanel linesSwatch,
	fillSwatch,
	backgroundSwatch,
	otherTextSwatch,
	attributesSwatch,
	atomLabelsSwatch,
	bondsSwatch,
	plotsSwatch;
	/**
	 * Last chooser color with the alpha panel's value applied; it starts as the chooser's color
	 * without that alpha step, and it is what a clicked check box receives.
	 */
	Color selectedColor;
	private final ColorSelectionModel selectionModel;
	/**
	 * Gives the listeners the app whose onUpdate they call after every change.
	 */
	final ColorChooserDialog2 owner;

	/**
	 * Each setting is reset to its default before its swatch is set, so the swatches show the defaults;
	 * the view is redrawn last so drawings match.
	 */
	public final void refreshSwatches(){
		Settings.colorOther.resetToDefault();
		this.linesSwatch.setColor(Settings.colorOther.value);
		Settings.colorFill.resetToDefault();
		this.fillSwatch.setColor(Settings.colorFill.value);
		Settings.colorAtomText.resetToDefault();
		this.atomLabelsSwatch.setColor(Settings.colorAtomText.value);
		Settings.colorText.resetToDefault();
		this.otherTextSwatch.setColor(Settings.colorText.value);
		Settings.colorAttributeText.resetToDefault();
		this.attributesSwatch.setColor(Settings.colorAttributeText.value);
		Settings.colorBackground.resetToDefault();
		this.backgroundSwatch.setColor(Settings.colorBackground.value);
		Settings.colorBond.resetToDefault();
		this.bondsSwatch.setColor(Settings.colorBond.value);
		Settings.colorPlots.resetToDefault();
		this.plotsSwatch.setColor(Settings.colorPlots.value);
		this.owner.app.onUpdate();
	}

	public ColorOptionsPanel(final ColorChooserDialog2 owner, final JColorChooser chooser, final ColorPanel alphaSource){
		super();
		this.owner = owner;
		// Seeded from the chooser so that a check box clicked before any color change still has a
		// color to apply.
		this.selectedColor = chooser.getColor();
		this.selectionModel = chooser.getSelectionModel();
		// Registered before the swatches and check boxes exist; the listener reads them only in
		// stateChanged, after construction has finished.
		this.selectionModel.addChangeListener(new ColorOptionsChangeListener(this, owner, alphaSource));
		this.setLayout(new BorderLayout());
		// Swatches start from the current settings, not the defaults; only refreshSwatches resets
		// to defaults.
		this.linesSwatch = new ColorSwatchPanel(Settings.colorOther.value);
		this.fillSwatch = new ColorSwatchPanel(Settings.colorFill.value);
		this.attributesSwatch = new ColorSwatchPanel(Settings.colorAttributeText.value);
		this.otherTextSwatch = new ColorSwatchPanel(Settings.colorText.value);
		this.atomLabelsSwatch = new ColorSwatchPanel(Settings.colorAtomText.value);
		this.backgroundSwatch = new ColorSwatchPanel(Settings.colorBackground.value);
		this.bondsSwatch = new ColorSwatchPanel(Settings.colorBond.value);
		this.plotsSwatch = new ColorSwatchPanel(Settings.colorPlots.value);
		this.linesCheckBox = new JCheckBox("Lines/Borders");
		this.linesCheckBox.addActionListener(new LinesColorListener(this));
		this.fillCheckBox = new JCheckBox("Fill");
		this.fillCheckBox.addActionListener(new FillColorListener(this));
		this.backgroundCheckBox = new JCheckBox("Background");
		this.backgroundCheckBox.addActionListener(new BackgroundColorListener(this));
		this.atomLabelsCheckBox = new JCheckBox("Atom Labels");
		this.atomLabelsCheckBox.addActionListener(new AtomLabelsColorListener(this));
		this.attributesCheckBox = new JCheckBox("Attributes");
		this.attributesCheckBox.addActionListener(new AttributesColorListener(this));
		this.otherTextCheckBox = new JCheckBox("Other Text");
		this.otherTextCheckBox.addActionListener(new OtherTextColorListener(this));
		this.bondsCheckBox = new JCheckBox("Bonds");
		this.bondsCheckBox.addActionListener(new BondsColorListener(this));
		this.plotsCheckBox = new JCheckBox("Plots");
		this.plotsCheckBox.addActionListener(new PlotsColorListener(this));
		final ButtonGroup group;
		(group = new ButtonGroup()).add(this.linesCheckBox);
		group.add(this.fillCheckBox);
		group.add(this.backgroundCheckBox);
		group.add(this.bondsCheckBox);
		group.add(this.atomLabelsCheckBox);
		group.add(this.otherTextCheckBox);
		group.add(this.attributesCheckBox);
		group.add(this.plotsCheckBox);
		// Lines starts selected, so chooser changes go to lines by default; setSelected fires no
		// ActionEvent, so this does not copy selectedColor into the lines setting.
		this.linesCheckBox.setSelected(true);
		final JPanel p;
		(p = new JPanel(new GridBagLayout())).setBorder(new EmptyBorder(10, 10, 10, 10));
		final GridConstraints gridBagConstraints;
		GridConstraints cell;
		(gridBagConstraints = new GridConstraints()).anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		p.add(this.backgroundSwatch, gridBagConstraints);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.backgroundCheckBox, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.atomLabelsSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.atomLabelsCheckBox, cell);
		(cell = gridBagConstraints.nextRow()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.fillSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.fillCheckBox, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.attributesSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.attributesCheckBox, cell);
		(cell = gridBagConstraints.nextRow()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.linesSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.linesCheckBox, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.otherTextSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.otherTextCheckBox, cell);
		(cell = gridBagConstraints.nextRow()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.bondsSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.bondsCheckBox, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_END;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.plotsSwatch, cell);
		(cell = gridBagConstraints.nextCell()).anchor = GridBagConstraints.LINE_START;
		cell.weightx = 0;
		cell.weighty = 0;
		p.add(this.plotsCheckBox, cell);
		final JButton b;
		(b = new JButton("<html><body><center>Empty<br>Color</center></body></html>")).addActionListener(new ClearColorListener(this));
		// The Empty Color button goes in column 4 at row 1 and spans two rows. Reusing
		// gridBagConstraints here is harmless because GridBagLayout copies constraints when a
		// component is added, so the background swatch placed with it earlier keeps its cell.
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		p.add(b, gridBagConstraints);
		this.add(p, BorderLayout.CENTER);
	}

}
