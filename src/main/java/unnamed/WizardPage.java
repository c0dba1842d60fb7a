package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One page of the activation window: its panel, its default button, the component that takes the
 * focus and the label that shows the step number; all but the panel may be null.
 */
final class WizardPage {
    private final JButton defaultButton;
    private final JPanel panel;
    private final Component focusComponent;
    private final JLabel stepLabel;

    WizardPage(JButton defaultButton, JPanel panel, Component focusComponent, JLabel stepLabel) {
        this.defaultButton = defaultButton;
        this.panel = panel;
        this.focusComponent = focusComponent;
        this.stepLabel = stepLabel;
    }

    final JButton getDefaultButton() {
        return defaultButton;
    }

    final JPanel getPanel() {
        return panel;
    }

    final Component getFocusComponent() {
        return focusComponent;
    }

    final JLabel getStepLabel() {
        return stepLabel;
    }
}
