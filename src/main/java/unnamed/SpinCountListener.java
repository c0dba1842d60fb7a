/*
 * Resizes the tool's list of spin rows to the count chosen in a combo box and rebuilds the rows
 * shown in the input dialog. Existing rows keep their values: extra rows are dropped from the end,
 * and missing rows are created with the next indices.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JPanel;

final class SpinCountListener implements ActionListener
{
    private InputParametersDialogListener host;
    private ModalDialog dialog;
    private JPanel panel;
    private GridConstraints constraints;

    SpinCountListener(InputParametersDialogListener host, ModalDialog dialog, JPanel panel, GridConstraints constraints)
    {
        this.host = host;
        this.dialog = dialog;
        this.panel = panel;
        this.constraints = constraints;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Selections made while the dialog is hidden change neither the list nor the panel.
        if(this.dialog.isVisible())
        {
            Integer selectedItem =
                    (Integer)((JComboBox)event.getSource()).getSelectedItem();

            // Keep the first four components, drop the previous spin rows
            for(int count = this.panel.getComponentCount() - 1;
                count > 3; count--)
            {
                this.panel.remove(count);
            }

            // Goes back to the origin and then one row down, so the rebuilt spin rows begin on the
            // second grid row.
            this.constraints.resetPosition();
            this.constraints.nextRow();

            // For example, with three rows and a choice of 1, the rows with indices 2 and 1 are
            // removed. With a choice of 5, rows 3 and 4 are created.
            if(selectedItem < this.host.tool.multiplets.size())
            {
                while(this.host.tool.multiplets.size() > selectedItem)
                {
                    this.host.tool.multiplets.remove(
                            this.host.tool.multiplets.size() - 1);
                }
            }
            else if(selectedItem > this.host.tool.multiplets.size())
            {
                for(int rows = this.host.tool.multiplets.size(); rows < selectedItem;
                    rows++)
                {
                    SpinRow nextRow = new SpinRow(this.host.tool, rows);
                    this.host.tool.multiplets.add(nextRow);
                }
            }

            for(SpinRow spinRow : (ArrayList<SpinRow>)this.host.tool.multiplets)
            {
                spinRow.addToPanel(this.panel, this.constraints);
            }

            // Resizes the dialog to fit the new number of rows.
            this.dialog.pack();
        }
    }
}
