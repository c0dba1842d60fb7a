/*
 * Sets the shared preferences flag whenever a character is typed into a DimensionPanel value
 * field; key presses and releases alone do nothing.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ValueKeyListener implements KeyListener {
  // =========================================================================
  private DimensionPanel owner;
  // =========================================================================
  ValueKeyListener(DimensionPanel owner) {
    this.owner = owner;
  }
  public final void keyTyped(KeyEvent event) {
    PreferencesDialog.defaultState.value = true;
  }

  public final void keyPressed(KeyEvent event) { }
  public final void keyReleased(KeyEvent event) { }
}
