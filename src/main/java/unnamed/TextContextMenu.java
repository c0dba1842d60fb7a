/*
 * Mouse listener that shows a popup with Cut, Copy, Paste and Select All for one text component.
 * The four actions are built once in the constructor. On each popup-trigger click, their enabled
 * state is recomputed from the component's enabled, editable, text and selection state, and from
 * the system clipboard, before the menu is shown.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Cut, copy, paste and select-all popup menu for a text component.
 */
public final class TextContextMenu extends MouseAdapter {
  // =========================================================================
  private final JPopupMenu menu;
  private final JTextComponent textComponent;
  private final Action copyAction, cutAction, pasteAction, selectAllAction;
  // =========================================================================
  public TextContextMenu(JTextComponent textComponent) {
    this.textComponent = textComponent;
    // Construct JPopupMenu
    menu = new JPopupMenu();
    // Add actions
    this.cutAction = new CutAction(this, "Cut", textComponent);
    menu.add(this.cutAction);
    this.copyAction = new TextComponentCopyAction(this, "Copy", textComponent);
    menu.add(this.copyAction);
    this.pasteAction = new TextComponentPasteAction(this, "Paste", textComponent);
    menu.add(this.pasteAction);
    menu.addSeparator();
    this.selectAllAction = new SelectAllAction(this, "Select All", textComponent);
    menu.add(this.selectAllAction);
  }

  public final void mouseClicked(MouseEvent event) {
    // Show menu on a popup trigger
    if (SwingUtil.isPopupTrigger(event)) {
      // Events whose source is not a text component are ignored, even though the menu acts on the
      // stored component.
      if (!(event.getSource() instanceof JTextComponent))
        return;
      textComponent.requestFocus();
      boolean enabled = textComponent.isEnabled();
      boolean editable = textComponent.isEditable();
      // Empty text disables Select All, and null text counts as empty.
      boolean nonempty = !(textComponent.getText() == null || textComponent.getText().equals(""));
      boolean marked = textComponent.getSelectedText() != null;
      boolean pasteAvailable = Toolkit.getDefaultToolkit().getSystemClipboard()
          .isDataFlavorAvailable(DataFlavor.stringFlavor);
      cutAction.setEnabled(enabled && editable && marked);
      copyAction.setEnabled(enabled && marked);
      pasteAction.setEnabled(enabled && editable && pasteAvailable);
      selectAllAction.setEnabled(enabled && nonempty);
      // Clicks more than 500 pixels from the left edge open the menu to the left of the pointer,
      // and the y offset raises the menu by its height so it opens above the pointer.
      int nudge = event.getX();
      if (nudge > 500) {
        nudge -= menu.getSize().width;
      }
      menu.show(event.getComponent(), nudge, event.getY() - menu.getSize().height);
    }
  }
}
