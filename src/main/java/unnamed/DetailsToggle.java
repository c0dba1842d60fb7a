/*
 * A toggle button that adds the details component to the panel under the given constraints when
 * selected and removes it when deselected, then packs the dialog so its size follows.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Shows or hides a message dialog's details below the message and resizes the dialog to fit.
 */
final class DetailsToggle extends JToggleButton implements ActionListener {
    private final MessageDialog dialog;
    private final JPanel panel;
    private final GridConstraints constraints;
    private final Component details;

    DetailsToggle(MessageDialog dialog, String text, JPanel panel, GridConstraints constraints, Component details) {
        super(text);
        this.dialog = dialog;
        this.panel = panel;
        this.constraints = constraints;
        this.details = details;
        // The button listens to itself, so each click runs actionPerformed below.
        addActionListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (isSelected()) {
            panel.add(details, constraints);
        } else {
            panel.remove(details);
        }
        // pack recomputes the dialog's size for the panel's new contents.
        dialog.pack();
    }
}
