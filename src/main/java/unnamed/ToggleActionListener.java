/*
 * Relays each action event of a ToolbarToggleButton to that button's onAction, where subclasses
 * put their behaviour.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener {

    private ToolbarToggleButton button;

    ToggleActionListener(ToolbarToggleButton buttonToggle) {
        button = buttonToggle;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        button.onAction();
    }
}
