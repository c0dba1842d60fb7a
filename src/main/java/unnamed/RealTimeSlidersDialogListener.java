/*
 * Opens a dialog with one slider per spin row plus a line width slider, so the multiplet can be
 * adjusted while it redraws. The tool's state is serialized before any slider is built, which
 * gives Reset a snapshot to restore. The panel and constraints are shared with the reset listener
 * so it can rebuild the rows in place.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

final class RealTimeSlidersDialogListener implements ActionListener
{
    final MultipletTool multipletPanel;
    private EditorApp app;

    RealTimeSlidersDialogListener(MultipletTool tool, EditorApp app)
    {
        this.multipletPanel = tool;
        this.app = app;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The snapshot is taken once per opening, so Reset returns to the values in effect when
        // the dialog opened, not to defaults.
        String savedParameters = this.multipletPanel.serializeState();
        GridConstraints constraints = new GridConstraints();
        final ModalDialog dialog = new ModalDialog(this.app.getWindows().getFrame(),
                "Real-Time Sliders");
        JComponent envelope = dialog.getMainPanel();
        JPanel mainPanel = new JPanel(new GridBagLayout());

        for(SpinRow spinRow : (ArrayList<SpinRow>)this.multipletPanel.multiplets)
        {
            spinRow.addSliderRow(mainPanel, constraints);
        }

        MultipletTool.addLineWidthSlider(this.multipletPanel, mainPanel, constraints);
        envelope.add(mainPanel, BorderLayout.CENTER);
        SwingUtil.setOpaqueRecursive(envelope);
        final JButton resetButton = new JButton("Reset");
        resetButton.addActionListener(new ResetSlidersListener(this, mainPanel, savedParameters,
                constraints));
        final JButton doneButton = new JButton("Done");
        dialog.getRootPane().setDefaultButton(doneButton);
        // Done only disposes the dialog, because each slider move has already redrawn the
        // multiplet as it happened.
        doneButton.addActionListener(new SliderDialogCloseListener(this, dialog));
        envelope.add(SwingUtil.createPanel(new Component[]
                { resetButton, doneButton }, null), BorderLayout.SOUTH);
        dialog.setVisible(true);
    }
}
