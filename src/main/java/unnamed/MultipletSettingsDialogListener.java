/*
 * Builds and shows the settings dialog for the multiplet tool each time its action fires. It
 * creates no controls of its own for the settings. Instead it places the tool's existing check
 * boxes, fields, unit combo and radio-group panels into five titled sections, so every edit made
 * in the dialog lands directly in the tool's state. One GridConstraints object is reused across
 * the sections, with its position reset between them. Reset hands off to the tool's resetControls,
 * while Done, which is also the Enter default, disposes the dialog and redraws the multiplet.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

final class MultipletSettingsDialogListener implements ActionListener
{
    /**
     * This field is read by the reset and close listeners, which reach the tool through this host.
     */
    final MultipletTool multipletPanel;
    private EditorApp app;

    MultipletSettingsDialogListener(MultipletTool tool, EditorApp app)
    {
        this.multipletPanel = tool;
        this.app = app;
    }

    public final void actionPerformed(ActionEvent event)
    {
        GridConstraints constraints = new GridConstraints();
        GridConstraints cellConstraints;
        // A new dialog is built on each action and is owned by the application's main frame.
        final ModalDialog dialog = new ModalDialog(this.app.getWindows().getFrame(),
                "Multiplet Tool Settings");
        JComponent envelope = dialog.getMainPanel();

        // The display section holds a centred note across the full width, then an Include row of
        // three check boxes, then three more check boxes, each on its own full-width row aligned
        // to the start.
        JPanel displayPanel = new JPanel(new GridBagLayout());
        displayPanel.setBorder(new TitledBorder("Display"));
        JLabel displayNote = new JLabel("<html><center><small><p>The <b>Multiplet Tool"
                + "</b> widget's small panel size may cause crowding. Press"
                + "<br>the <b>Add to Doodle Board</b> button or drag and drop to paste and resize the output.</p></small></center></html>");
        JPanel notePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        notePanel.add(displayNote);
        // GridConstraints is passed to a GridBagLayout panel, so REMAINDER makes the note take
        // every column left in its row.
        constraints.gridwidth = GridConstraints.REMAINDER;
        displayPanel.add(notePanel, constraints);
        displayPanel.add(new JLabel("Include:"), constraints.nextRow());
        // These components belong to the tool. Adding them here takes them out of any container
        // they were in before, since a Swing component has only one parent.
        displayPanel.add(this.multipletPanel.treeCheck, constraints.nextCell());
        displayPanel.add(this.multipletPanel.simulationCheck, constraints.nextCell());
        displayPanel.add(this.multipletPanel.scaleCheck, constraints.nextCell());
        cellConstraints = constraints.nextRow();
        cellConstraints.gridwidth = GridConstraints.REMAINDER;
        cellConstraints.anchor = GridConstraints.LINE_START;
        displayPanel.add(this.multipletPanel.titleCheck, cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.gridwidth = GridConstraints.REMAINDER;
        cellConstraints.anchor = GridConstraints.LINE_START;
        displayPanel.add(this.multipletPanel.parametersCheck, cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.gridwidth = GridConstraints.REMAINDER;
        cellConstraints.anchor = GridConstraints.LINE_START;
        displayPanel.add(this.multipletPanel.statisticsCheck, cellConstraints);
        // Returns to the first cell so the next section starts at its own top left corner.
        constraints.resetPosition();

        // The parameters section holds the unit combo and the pulse frequency in MHz. Peak center
        // and line width each follow with a unit label that the tool keeps in its couplingLabels
        // list.
        JPanel parametersPanel = new JPanel(new GridBagLayout());
        parametersPanel.setBorder(new TitledBorder("Parameters"));
        parametersPanel.add(new JLabel("Units"), constraints);
        parametersPanel.add(this.multipletPanel.unitCombo, constraints.nextCell());
        parametersPanel.add(new JLabel("Pulse Frequency"), constraints.nextRow());
        parametersPanel.add(this.multipletPanel.pulseField, constraints.nextCell());
        parametersPanel.add(new JLabel("MHz"), constraints.nextCell());
        parametersPanel.add(new JLabel("Peak Center"), constraints.nextRow());
        parametersPanel.add(this.multipletPanel.peakCenterField, constraints.nextCell());
        // labelList entry 1 is the peak center unit label and entry 2 the line width unit label.
        // MultipletUnitListener rewrites both when the unit changes.
        parametersPanel.add((Component)this.multipletPanel.couplingLabels.get(1), constraints.nextCell());
        parametersPanel.add(new JLabel("Line Width"), constraints.nextRow());
        parametersPanel.add(this.multipletPanel.lineWidthField, constraints.nextCell());
        parametersPanel.add((Component)this.multipletPanel.couplingLabels.get(2), constraints.nextCell());
        constraints.resetPosition();

        // In the tree section, each control is anchored right against a caption anchored left,
        // first the ratio check box and then the branch display radio panel.
        JPanel integralPanel = new JPanel(new GridBagLayout());
        integralPanel.setBorder(new TitledBorder("Multiplet Tree"));
        constraints.anchor = GridConstraints.LINE_END;
        integralPanel.add(this.multipletPanel.splitRatioCheck, constraints);
        cellConstraints = constraints.nextCell();
        cellConstraints.anchor = GridConstraints.LINE_START;
        integralPanel.add(new JLabel("Display Splitting Ratios"), cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.anchor = GridConstraints.LINE_END;
        integralPanel.add(new JLabel("Display on Branches:"), cellConstraints);
        cellConstraints = constraints.nextCell();
        cellConstraints.anchor = GridConstraints.LINE_START;
        integralPanel.add(this.multipletPanel.baseGroupPanel, cellConstraints);
        constraints.resetPosition();

        // The simulation section has two plain rows, one for the line shape radio panel and one
        // for the harmonic radio panel.
        JPanel simulationPanel = new JPanel(new GridBagLayout());
        simulationPanel.setBorder(new TitledBorder("Simulation"));
        simulationPanel.add(new JLabel("Line Shape:"), constraints);
        simulationPanel.add(this.multipletPanel.shapeGroupPanel, constraints.nextCell());
        simulationPanel.add(new JLabel("Harmonic:"), constraints.nextRow());
        simulationPanel.add(this.multipletPanel.orderGroupPanel, constraints.nextCell());
        constraints.resetPosition();

        // The scale section uses the same right and left anchor pairing as the tree section, for
        // the edge check box and the direction panel.
        JPanel scalingPanel = new JPanel(new GridBagLayout());
        scalingPanel.setBorder(new TitledBorder("Scale"));
        constraints.anchor = GridConstraints.LINE_END;
        scalingPanel.add(this.multipletPanel.edgeCheck, constraints);
        cellConstraints = constraints.nextCell();
        cellConstraints.anchor = GridConstraints.LINE_START;
        scalingPanel.add(new JLabel("Display Edges"), cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.anchor = GridConstraints.LINE_END;
        scalingPanel.add(new JLabel("Direction:"), cellConstraints);
        cellConstraints = constraints.nextCell();
        cellConstraints.anchor = GridConstraints.LINE_START;
        scalingPanel.add(this.multipletPanel.slopeGroupPanel, cellConstraints);
        constraints.resetPosition();

        // In the main grid, display spans the top, parameters and scale share the second row, and
        // tree and simulation each take a full row below. Fill BOTH stretches each section to its
        // cell.
        final JPanel mainPanel = new JPanel(new GridBagLayout());
        constraints.gridwidth = GridConstraints.REMAINDER;
        constraints.fill = GridConstraints.BOTH;
        mainPanel.add(displayPanel, constraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.fill = GridConstraints.BOTH;
        mainPanel.add(parametersPanel, cellConstraints);
        cellConstraints = constraints.nextCell();
        cellConstraints.fill = GridConstraints.BOTH;
        mainPanel.add(scalingPanel, cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.gridwidth = GridConstraints.REMAINDER;
        cellConstraints.fill = GridConstraints.BOTH;
        mainPanel.add(integralPanel, cellConstraints);
        cellConstraints = constraints.nextRow();
        cellConstraints.gridwidth = GridConstraints.REMAINDER;
        cellConstraints.fill = GridConstraints.BOTH;
        mainPanel.add(simulationPanel, cellConstraints);

        envelope.add(mainPanel, BorderLayout.CENTER);
        SwingUtil.setOpaqueRecursive(envelope);
        final JButton resetButton = new JButton("Reset");
        // Reset restores the tool's controls through resetControls and leaves the dialog open.
        resetButton.addActionListener(new ResetMultipletListener(this));
        final JButton doneButton = new JButton("Done");
        // Done is the root pane's default button, so pressing Enter in the dialog runs the
        // close-and-redraw listener.
        dialog.getRootPane().setDefaultButton(doneButton);
        doneButton.addActionListener(new MultipletDialogCloseListener(this, dialog));
        envelope.add(SwingUtil.createPanel(
                new Component[]
                { resetButton, doneButton },
                new Component[]
                { SwingUtil.createCloseButton(dialog, null) }),
                BorderLayout.SOUTH);
        // The dialog is shown only after every control and listener is attached.
        dialog.setVisible(true);
    }
}
