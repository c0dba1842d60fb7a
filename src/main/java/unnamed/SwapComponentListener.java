/*
 * Puts one of two slider fields into a fixed cell of the panel, choosing primary when
 * bondsAbsoluteUnsaturatedWidth is set and alternate otherwise. Both fields are first detached
 * from whatever parent holds them, so the one not chosen disappears and the chosen one is never
 * added twice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapComponentListener implements ActionListener
{
    private StylePreferencesPanel2 owner;
    private SimplePreferencesPanel panel;
    private int row;
    private SliderField primary;
    private SliderField alternate;
    
    SwapComponentListener(final StylePreferencesPanel2 owner, final SimplePreferencesPanel panel, final int row, final SliderField primary, final SliderField alternate) {
        this.owner = owner;
        this.panel = panel;
        this.row = row;
        this.primary = primary;
        this.alternate = alternate;
    }    @Override
	public final void actionPerformed(final ActionEvent e) {
        // The shared constraints are reset before column, row and anchor are set, so no value left
        // from an earlier add carries over.
        this.panel.getConstraints().resetPosition();
        GridConstraints constraints = this.panel.getConstraints();
        constraints.gridx = 1;
        constraints = this.panel.getConstraints();
        constraints.gridy = this.row;
        constraints = this.panel.getConstraints();
        constraints.anchor = 21;
        if (this.primary.getParent() != null) {
            this.primary.getParent().remove(this.primary);
        }
        if (this.alternate.getParent() != null) {
            this.alternate.getParent().remove(this.alternate);
        }
        if (Settings.bondsAbsoluteUnsaturatedWidth.value) {
            this.panel.add(this.primary, this.panel.getConstraints());
        }
        else {
            this.panel.add(this.alternate, this.panel.getConstraints());
        }
        // Revalidate runs before repaint, so the layout takes in the swapped child before it is
        // drawn.
        this.panel.revalidate();
        this.panel.repaint();
    }
}
