/*
 * Builds and shows the Input Parameters dialog for a multiplet tool, laying out a count selector,
 * a Clear button, a heading and one row per coupling in a grid. The rows come from the tool's
 * multiplets list, which the dialog's listeners share with this code; the count listener rebuilds
 * rows below the fixed header, and Done closes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Opens the multiplet's input parameters: how many couplings, and for each its spin, number of
 * equivalent nuclei and coupling constant. Closing the dialog redraws the multiplet.
 */
final class InputParametersDialogListener implements ActionListener
{
    final MultipletTool tool;
    private EditorApp app;

    InputParametersDialogListener(MultipletTool tool, EditorApp app)
    {
        this.tool = tool;
        this.app = app;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // An empty list gets one default row first, so the dialog shows at least one coupling and
        // the count box has a value it can select.
        if (this.tool.multiplets.isEmpty())
        {
            this.tool.multiplets.add(new SpinRow(this.tool, 0));
        }
        final ModalDialog dialog = new ModalDialog(this.app.getWindows().getFrame(), "Input Parameters");
        JComponent envelope = dialog.getMainPanel();
        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridConstraints constraints = new GridConstraints();
        // The first four components stay when SpinCountListener rebuilds the rows below them.
        mainPanel.add(new JLabel("Number of Couplings"), constraints);
        JComboBox countBox = new JComboBox(new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
        // A list longer than 10 selects 10, the largest entry, yet every row in the list is still
        // laid out below.
        countBox.setSelectedItem(Math.min(10, this.tool.multiplets.size()));
        mainPanel.add(countBox, constraints.nextCell());
        JButton clearButton = new JButton("Clear");
        clearButton.addActionListener(new ClearRowsListener(this));
        mainPanel.add(clearButton, constraints.nextCell());
        mainPanel.add(new JLabel("Spin, equivalent nuclei and coupling constant"), constraints.nextRow().nextCell().spanColumn());
        // Rows then start at the first column of the row after the heading, so each SpinRow lays
        // out from column zero.
        constraints.resetPosition();
        constraints.nextRow();
        for (SpinRow spinRow : (ArrayList<SpinRow>) this.tool.multiplets)
        {
            spinRow.addToPanel(mainPanel, constraints);
        }
        // Added only after the selection and rows are set, so the setSelectedItem call above does
        // not trigger a rebuild; it reuses the same constraints object to place new rows.
        countBox.addActionListener(new SpinCountListener(this, dialog, mainPanel, constraints));
        envelope.add(mainPanel, BorderLayout.CENTER);
        final JButton doneButton = new JButton("Done");
        // Makes Enter close the dialog through the same listener as a click on Done.
        dialog.getRootPane().setDefaultButton(doneButton);
        doneButton.addActionListener(new ParamDialogCloseListener(this, dialog));
        envelope.add(SwingUtil.createPanel(new Component[] { doneButton }, null), BorderLayout.SOUTH);
        dialog.setVisible(true);
    }
}
