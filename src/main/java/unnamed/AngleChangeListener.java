/*
 * Converts the slider position into the setting's integer value. Unless panels are being updated
 * or the value is unchanged, it then stores the value, updates the cached value and the text
 * field, marks the owner modified, and dispatches and reports the change.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes a moved slider into the integer setting and the text field, and reports the change.
 */
final class AngleChangeListener implements ChangeListener {
  private final SliderField owner;
  private final int scale;
  private final boolean degrees, percent;
  private final IntegerSetting angleHolder;
  private final UnitField linkedField;

  AngleChangeListener(SliderField owner, int scale, boolean degrees, IntegerSetting angleHolder, boolean percent, UnitField linkedField) {
    this.owner = owner;
    this.scale = scale;
    this.degrees = degrees;
    this.angleHolder = angleHolder;
    this.percent = percent;
    this.linkedField = linkedField;
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    int s = owner.slider.getValue();
    // Degree sliders are converted to radians. Other sliders are divided by scale, and by 100 more
    // for percent. For example, scale 10 with percent and a slider at 250 gives round(0.25) = 0.
    int value = (int) Math.round(degrees ? Math.toRadians(s) : s / (double) (scale * (percent ? 100 : 1)));
    // The check comes after the conversion, so a move that rounds to the current value changes
    // nothing.
    if (AbstractSettingPanel.updating || value == angleHolder.value) return;
    angleHolder.value = value;
    owner.cachedAngle = value;
    // The stored value is converted back for display.
    owner.angleField.setText(TextMeasure.DecimalFormatter.format(degrees ? Math.toDegrees(value) : percent ? value * 100 : value));
    owner.markModified(true);
    owner.dispatch(angleHolder);
    owner.notifyChanged();
  }
}
