/*
 * Relays each action event of a ToolbarButton to that button's onAction, so subclasses handle
 * clicks without a listener of their own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonClickListener implements ActionListener {

    private ToolbarButton button;

    ButtonClickListener(ToolbarButton button) {
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        button.onAction();
    }
}
