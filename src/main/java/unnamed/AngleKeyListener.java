package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Moves the slider to a number typed into the integer text field; the slider's change listener
 * then writes the setting.
 */
final class AngleKeyListener extends KeyAdapter {
  private final SliderField owner;
  private final UnitField linkedField;
  private final int scale;

  AngleKeyListener(SliderField owner, UnitField linkedField, int scale) {
    this.owner = owner;
    this.linkedField = linkedField;
    this.scale = scale;
  }

  @Override
  public final void keyReleased(KeyEvent e) {
    if (owner.angleField.getText().trim().isEmpty()) return;
    owner.slider.setValue((int) Math.round(owner.angleField.getValue() * scale));
  }
}
