/*
 * Immutable holder that bundles a button, a panel, a component and a label built together for one
 * dialog, so they travel as a single value. Only code in this package can create it, and each
 * getter returns the exact instance it was given.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DialogParts {
   private final JButton button;
   private final JPanel panel;
   private final Component component;
   private final JLabel label;

   DialogParts(JButton button, JPanel panel, Component component, JLabel label) {
      this.button = button;
      this.panel = panel;
      this.component = component;
      this.label = label;
   }

   public final JButton getButton() {
      return this.button;
   }

   public final Component getComponent() {
      return this.component;
   }

   public final JPanel getPanel() {
      return this.panel;
   }

   public final JLabel getLabel() {
      return this.label;
   }
}
