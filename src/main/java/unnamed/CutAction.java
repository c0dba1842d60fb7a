/*
 * Swing menu action that cuts the component's current selection to the clipboard when triggered;
 * the owning TextContextMenu decides when it is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class CutAction extends AbstractAction {
  // =========================================================================
  private JTextComponent textComponent;
  private TextContextMenu owner;
  // =========================================================================
  CutAction(TextContextMenu owner, String text, JTextComponent textComponent) {
    super(text);
    this.owner = owner;
    this.textComponent = textComponent;
  }
  public final void actionPerformed(ActionEvent event) {
    // JTextComponent.cut moves the selected text to the system clipboard and removes it from the
    // document.
    textComponent.cut();
  }
}
