/*
 * Context-menu action that selects the whole text of its component; TextContextMenu builds it and
 * enables it only when the component is enabled and holds text.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class SelectAllAction extends AbstractAction {
  // =========================================================================
  private JTextComponent textComponent;
  private TextContextMenu owner;
  // =========================================================================
  SelectAllAction(TextContextMenu owner2, String text, JTextComponent textComponent) {
    super(text);
    owner = owner2;
    this.textComponent = textComponent;
  }
  // =========================================================================
  public final void actionPerformed(ActionEvent event) {
    // selectAll covers the full document, wherever the caret currently is.
    textComponent.selectAll();
  }
}
