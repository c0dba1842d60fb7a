/*
 * Rewrites the unit labels and adjusts dependent controls whenever the tool's unit combo fires.
 * The coupling and line width labels take the unit that CouplingUtil maps from the selection. The
 * peak center label shows ppm when the delta character is selected and otherwise shows the unit
 * name itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class MultipletUnitListener implements ActionListener
{
    private MultipletTool panel;

    MultipletUnitListener(MultipletTool panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ((JLabel)this.panel.couplingLabels.get(0)).setText("Coupling Constant ("
                + CouplingUtil.couplingUnit((String)this.panel.unitCombo.getSelectedItem())
                + ")");
        ((JLabel)this.panel.couplingLabels.get(1)).setText(((String)this.panel.unitCombo.getSelectedItem())
                .equals(Character.toString(CaseLetter.DELTA.getChar())) ? "ppm"
                : (String)this.panel.unitCombo.getSelectedItem());
        ((JLabel)this.panel.couplingLabels.get(2)).setText(
                CouplingUtil.couplingUnit((String)this.panel.unitCombo.getSelectedItem()));
        // Pulse frequency is editable only for units other than G and Hz.
        this.panel.pulseField.setEnabled(
        !((String)this.panel.unitCombo.getSelectedItem()).equals("G")
        && !((String)this.panel.unitCombo.getSelectedItem()).equals("Hz"));

        // Each unit picks a fixed radio pair: G gives first and right, Hz gives zeroth and right,
        // and any other unit gives zeroth and left.
        if(((String)this.panel.unitCombo.getSelectedItem()).equals("G"))
        {
            this.panel.firstRadio.setSelected(true);
            this.panel.rightRadio.setSelected(true);
        }
        else if(((String)this.panel.unitCombo.getSelectedItem()).equals("Hz"))
        {
            this.panel.zerothRadio.setSelected(true);
            this.panel.rightRadio.setSelected(true);
        }
        else
        {
            this.panel.zerothRadio.setSelected(true);
            this.panel.leftRadio.setSelected(true);
        }
    }
}
