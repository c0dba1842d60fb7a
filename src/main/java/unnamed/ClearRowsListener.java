/*
 * Puts every existing spin row of the host tool back to its starting values; no rows are added or
 * removed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ClearRowsListener implements ActionListener
{
    private InputParametersDialogListener host;

    ClearRowsListener(InputParametersDialogListener host)
    {
        this.host = host;
    }

    public final void actionPerformed(ActionEvent event)
    {
        for(SpinRow spinRow : (ArrayList<SpinRow>)this.host.tool.multiplets)
        {
            // These are the same defaults a SpinRow gets on construction: spin index 0, count "1"
            // and value "0".
            spinRow.setValues(0, "1", "0");
        }
    }
}
