/*
 * Context-menu action that pastes clipboard contents into the text component, replacing any
 * selection; TextContextMenu enables it only for enabled, editable components while the clipboard
 * holds string data.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class TextComponentPasteAction extends AbstractAction {
  // =========================================================================
  private JTextComponent textComponent;
  private TextContextMenu owner;
  // =========================================================================
  TextComponentPasteAction(TextContextMenu owner, String text, JTextComponent textComponent) {
    super(text);
    this.owner = owner;
    this.textComponent = textComponent;
  }
  public final void actionPerformed(ActionEvent event) {
    textComponent.paste();
  }
}
