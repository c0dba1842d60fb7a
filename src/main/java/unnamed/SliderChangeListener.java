package unnamed;

import javax.measure.unit.NonSI;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes a moved slider into the float setting and the text field, and reports the change.
 */
final class SliderChangeListener implements ChangeListener {
  private final SliderField owner;
  private final int scale;
  private final boolean degrees, percent;
  private final FloatSetting valueHolder;
  private final UnitField linkedField;

  SliderChangeListener(SliderField owner, int scale, boolean degrees, FloatSetting valueHolder, boolean percent, UnitField linkedField) {
    this.owner = owner;
    this.scale = scale;
    this.degrees = degrees;
    this.valueHolder = valueHolder;
    this.percent = percent;
    this.linkedField = linkedField;
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    // The inverse of SliderField.refresh: the slider holds degrees, or the value times scale and
    // times 100 for percent. A refresh that sets the slider to the stored value changes nothing.
    int s = owner.slider.getValue();
    if (AbstractSettingPanel.updating || s == Math.round(degrees ? Math.toDegrees(valueHolder.value) : valueHolder.value * scale * (percent ? 100 : 1))) return;
    float value = degrees ? (float) Math.toRadians(s) : s / (float) (scale * (percent ? 100 : 1));
    valueHolder.value = value;
    owner.cachedValue = value;
    double shown = degrees ? s : percent ? value * 100 : value;
    if (linkedField != null && linkedField.getUnit() != NonSI.PIXEL)
      shown = linkedField.getConverter().convert(shown);
    owner.valueField.setText(TextMeasure.DecimalFormatter.format(shown));
    owner.markModified(true);
    owner.dispatch(valueHolder);
    owner.notifyChanged();
  }
}
