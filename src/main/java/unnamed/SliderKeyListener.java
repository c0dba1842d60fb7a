package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.measure.unit.NonSI;

/**
 * Moves the slider to a number typed into its text field; the slider's change listener then
 * writes the setting. A number in another unit than pixels is converted back first.
 */
final class SliderKeyListener extends KeyAdapter {
  private final SliderField owner;
  private final UnitField linkedField;
  private final int scale;

  SliderKeyListener(SliderField owner, UnitField linkedField, int scale) {
    this.owner = owner;
    this.linkedField = linkedField;
    this.scale = scale;
  }

  @Override
  public final void keyReleased(KeyEvent e) {
    if (owner.valueField.getText().trim().isEmpty()) return;
    double typed = owner.valueField.getValue();
    if (linkedField != null && linkedField.getUnit() != NonSI.PIXEL)
      typed = linkedField.getConverter().inverse().convert(typed);
    owner.slider.setValue((int) Math.round(typed * scale));
  }
}
