/*
 * Key listener for DimensionPanel unit input that sets the shared preferences flag on each typed
 * character; key presses and releases are ignored, so only keys that produce characters count.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class UnitKeyListener implements KeyListener {
  // =========================================================================
  private DimensionPanel owner;
  // =========================================================================
  UnitKeyListener(DimensionPanel owner) {
    this.owner = owner;
  }
  // =========================================================================
  public final void keyTyped(KeyEvent event) {
    PreferencesDialog.defaultState.value = true;
  }

  public final void keyPressed(KeyEvent event) { }
  public final void keyReleased(KeyEvent event) { }
}
