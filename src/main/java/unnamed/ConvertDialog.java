package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A dialog for converting a file from one format to another.
 */
public final class ConvertDialog extends ModalDialog {

    // The owner, JTextFields, JComboBoxes and JEditorPane of ConvertDialog:
    final EditorApp owner;
    final JTextField inputPathField = new JTextField(25);
    final JTextField outputPathField = new JTextField(25);
    final JComboBox inputFormatBox;
    final JComboBox outputVariantBox;
    final JComboBox outputFormatBox;
    final JEditorPane messagePane;

    /**
     * Constructs a ConvertDialog.
     *
     * @param p the EditorApp
     */
    public ConvertDialog(EditorApp p) {
        super(p.getWindows().getFrame(), "Convert");
        owner = p;
        JComponent content = this.getMainPanel();

        // JPanel for input/output and the confirmation panel of the Convert window:
        JPanel conversionPanel = new JPanel(new BorderLayout());
        JPanel inputOutputPanel;
        JPanel input;
        JPanel output;

        // One constraints object serves both the input and output grids; its position is reset
        // before the output grid is filled.
        GridConstraints constraints = new GridConstraints();

        { //BEGIN Input
            // The JTextField for the inputPathField cannot be edited directly.
            inputPathField.setEnabled(false);

            // Adds the name of every supported input format to an ArrayList.
            ArrayList<String> inputFormatStrings = new ArrayList<String>(FileFormat.getAll().length);
            // Names are sorted first and "Unknown" inserted afterwards so it always sits at index
            // 0, the default here and the fallback ChooseInputListener keeps when no extension
            // matches.
            for (FileFormat format : FileFormat.getAll()) {
                inputFormatStrings.add(format.getInfo().getName());
            }
            // Sort elements alphabetically, ignoring case
            Collections.sort(inputFormatStrings, String.CASE_INSENSITIVE_ORDER);
            // The default option if input format is unknown.
            inputFormatStrings.add(0, "Unknown");

            // JComboBox for the input formats.
            inputFormatBox = new JComboBox(inputFormatStrings.toArray(new String[inputFormatStrings.size()]));
            // Defaults to the "Unknown" option.
            inputFormatBox.setSelectedIndex(0);

            // Creates the button and action listener for choosing Input:
            JButton inputBtn = new JButton("Choose Input");
            inputBtn.addActionListener(new ChooseInputListener(this));

            // Creating the JPanel for Input:
            input = new JPanel(new GridBagLayout());
            input.setBorder(new TitledBorder("Input"));

            // Place the JTextField, JButton and JComboBox in the input JPanel:
            constraints.fill = GridBagConstraints.BOTH;
            input.add(inputPathField, constraints);
            input.add(inputBtn, constraints.nextCell());
            input.add(inputFormatBox, constraints.nextRow());
        } //END Input

        { //BEGIN Output

            // Adds every supported output format string to an ArrayList.
            outputVariantBox = new JComboBox();
            // The variant box is seeded only with the extensions of the first format in getAll
            // order; the selection below replaces them.
            ArrayList<String> outputFormatStrings = new ArrayList<String>(FileFormat.getAll().length);
            for (FileFormat format : FileFormat.getAll()) {
                outputFormatStrings.add(format.getInfo().getName());
                if (outputVariantBox.getItemCount() == 0) {
                    for (String variantStr : format.getInfo().getExtensions()) {
                        outputVariantBox.addItem(variantStr);
                    }
                }
            }
            // Sort elements alphabetically, ignoring case
            Collections.sort(outputFormatStrings, String.CASE_INSENSITIVE_ORDER);

            // JComboBox for the output formats.
            outputFormatBox = new JComboBox(outputFormatStrings.toArray(new String[outputFormatStrings.size()]));
            // Registered before the selection below: JComboBox.setSelectedIndex fires an action
            // event even when the item is already selected, so the listener fills the variant box
            // with the extensions of the first sorted format.
            outputFormatBox.addActionListener(new OutputFormatListener(this));
            // Defaults to the first supported output format.
            outputFormatBox.setSelectedIndex(0);
            // If the selected format lists no extensions, index 0 is out of range and JComboBox
            // throws IllegalArgumentException.
            outputVariantBox.setSelectedIndex(0);

            // Creates the button and action listener for choosing Output:
            JButton outputBtn = new JButton("Choose Location");
            outputBtn.addActionListener(new ChooseOutputListener(this));

            /* Creates the JPanel for Output (to be placed in Input/Output JPanel):
             */
            output = new JPanel(new GridBagLayout());
            output.setBorder(new TitledBorder("Output"));

            // Place the JTextField, JButton and JComboBoxes in the output JPanel:
            constraints.resetPosition();
            constraints.fill = GridBagConstraints.BOTH;
            output.add(outputPathField, constraints);
            output.add(outputBtn, constraints.nextCell());
            output.add(outputFormatBox, constraints.nextRow());
            GridConstraints variantConstraints = constraints.nextCell();
            variantConstraints.anchor = GridBagConstraints.LINE_START;
            output.add(outputVariantBox, variantConstraints);
        } //END Output

        inputOutputPanel = new JPanel(new BorderLayout());

        // BEGIN Confirmation JPanel
        JPanel confirmation = new JPanel();

        // Sets the border of confirmation to a TitledBorder named "Confirmation"
        confirmation.setBorder(new TitledBorder("Confirmation"));

        // Build a HTML page that will contain the conversion results:
        messagePane = new JEditorPane();
        messagePane.setEditorKit(new ImageEditorKit());
        // The pane only displays conversion results: it is read-only and skipped by keyboard
        // focus.
        messagePane.setFocusable(false);
        messagePane.addHyperlinkListener(new HyperlinkHandler());
        messagePane.setEditable(false);

        // Scroll pane with the message pane placed within Confirmation:
        ScrollPane editorScrollPane = new ScrollPane(messagePane);
        // About 400 by 100 pixels, room for a few lines of results before scrolling.
        editorScrollPane.setPreferredSize(new Dimension(400, 100));

        confirmation.add(editorScrollPane);

        inputOutputPanel.add(input, BorderLayout.NORTH);
        inputOutputPanel.add(output, BorderLayout.SOUTH);
        conversionPanel.add(inputOutputPanel, BorderLayout.NORTH);
        conversionPanel.add(confirmation, BorderLayout.SOUTH);

        JButton convertButton = new JButton("Convert");
        convertButton.addActionListener(new ConvertListener(this));
        // Enter in the dialog triggers Convert.
        this.getRootPane().setDefaultButton(convertButton);
        content.add(conversionPanel, BorderLayout.NORTH);
        content.add(SwingUtil.createPanel(new Component[]{convertButton}, new Component[]{SwingUtil.createCloseButton(this, "Close")}), BorderLayout.SOUTH);

        // Comes last so the dialog is shown only once fully built.
        setVisible(true);
    }
}
