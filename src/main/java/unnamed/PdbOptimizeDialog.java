/*
 * Builds and shows the optimize dialog, with an input panel holding a disabled path field and a
 * chooser button, an output panel, two option boxes, and Optimize and Close buttons. The three
 * button listeners get this dialog and read its package-private fields directly, so these fields
 * are how the panels and the conversion share state. The PDB chooser is static, so its folder and
 * selection carry over between dialog instances.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog that converts a PDB file into a JavaScript file holding its JSON data.
 */
public final class PdbOptimizeDialog extends ModalDialog
{
	/**
	 * Editor whose frame parents every dialog opened from here.
	 */
	final Project editor;
	final JTextField inputField;
	final JTextField outputField;
	final JCheckBox includeHetatmBox;
	final JCheckBox ligandDistanceBox;
	/**
	 * Created once in the static block; it accepts files only and offers only the PDB filter, with
	 * no all-files option.
	 */
	static final JFileChooser fileChooser;

	static
	{
		fileChooser = new JFileChooser();
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		ExtensionFileFilter extFilter = new ExtensionFileFilter(FileFormat.PDB.getSpec());
		fileChooser.addChoosableFileFilter(extFilter);
	}

	public PdbOptimizeDialog(final Project editor)
	{
		super(editor.getViewHost().getFrame(), "Optimize PDB to JSON");
		this.editor = editor;
		// inputField is disabled below, so its path is only filled by InputButtonListener.
		this.inputField = new JTextField(25);
		this.outputField = new JTextField(25);
		final GridConstraints wo = new GridConstraints();
		final JComponent c = getMainPanel();

		// input panel
		this.inputField.setEnabled(false);
		final ArrayList<String> strings = new ArrayList<>(FileFormat.getFormats().length);
		for (final FileFormat format : FileFormat.getFormats())
		{
			strings.add(format.getSpec().getName());
		}
		Collections.sort(strings, String.CASE_INSENSITIVE_ORDER);
		strings.add(0, "Unknown");
		final JButton input = new JButton("Choose Input");
		input.addActionListener(new InputButtonListener(this));

		final JPanel inputLabel = new JPanel(new GridBagLayout());
		inputLabel.setBorder(new TitledBorder("Input"));
		wo.fill = GridBagConstraints.BOTH;
		inputLabel.add(this.inputField, wo);
		inputLabel.add(input, wo.nextCell());

		// output panel

		final JButton output = new JButton("Choose Location");
		output.addActionListener(new OutputButtonListener(this));
		final JPanel outputLabel = new JPanel(new GridBagLayout());
		outputLabel.setBorder(new TitledBorder("Output"));
		// The same GridConstraints is reused, so its position is reset for each new panel.
		wo.resetPosition();
		wo.fill = GridBagConstraints.BOTH;
		outputLabel.add(this.outputField, wo);
		outputLabel.add(output, wo.nextCell());

		final JPanel options = new JPanel(new GridBagLayout());
		options.setBorder(new TitledBorder("Options"));
		wo.resetPosition();
		this.includeHetatmBox = new JCheckBox("Only include HETATM atoms (ribbons still display)");
		// Selected by default; OptimizeButtonListener passes it to the parser's setSkipBondSearch.
		this.includeHetatmBox.setSelected(true);
		wo.anchor = GridBagConstraints.LINE_START;
		options.add(this.includeHetatmBox, wo);
		this.ligandDistanceBox = new JCheckBox("Calculate Residue to Ligand distances");
		final GridConstraints nextRow = wo.nextRow();
		nextRow.anchor = GridBagConstraints.LINE_START;
		options.add(this.ligandDistanceBox, nextRow);

		final JPanel molPanel = new JPanel(new BorderLayout());
		molPanel.add(inputLabel, BorderLayout.NORTH);
		molPanel.add(outputLabel, BorderLayout.CENTER);
		molPanel.add(options, BorderLayout.SOUTH);
		final JButton interpret = new JButton("Optimize");
		interpret.addActionListener(new OptimizeButtonListener(this));
		// Enter in the dialog triggers Optimize.
		getRootPane().setDefaultButton(interpret);

		c.add(molPanel, BorderLayout.NORTH);
		c.add(SwingUtil.createPanel(new Component[] { interpret },
				new Component[] { SwingUtil.createCloseButton(this, "Close") }), BorderLayout.SOUTH);

		// Shown as the last constructor step, after every component and listener is in place.
		setVisible(true);
	}

}
