/*
 * Keeps three arrays: the live value, a default fixed at construction, and a saved copy that
 * saveCurrent and restoreSaved move between. Each method that moves an array between these states,
 * or to another setting, clones it, so later writes to one array do not reach another.
 */
package unnamed;

import java.util.Arrays;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A setting holding an array of floats, such as an axis. XML keeps the values comma-separated in
 * the "value" attribute.
 */
public final class FloatArraySetting extends Setting {
  public float[] value;
  private final float[] defaultValue;
  private float[] savedValue;

  public FloatArraySetting(float[] value, String name, String code) {
    super(name, code);
    // The caller's array is cloned for each state, so changing it afterwards alters none of them.
    this.value = value.clone();
    this.defaultValue = value.clone();
    this.savedValue = value.clone();
  }

  @Override
  public final void copyValueFrom(Setting setting) {
    // A setting of another kind is ignored, and the value stays as it was.
    if (setting instanceof FloatArraySetting)
      value = ((FloatArraySetting) setting).value.clone();
  }

  @Override
  public final void resetToDefault() {
    value = defaultValue.clone();
  }

  @Override
  public final void restoreSaved() {
    value = savedValue.clone();
  }

  @Override
  public final void saveCurrent() {
    savedValue = value.clone();
  }

  @Override
  public final void copyDefaultTo(Setting setting) {
    if (setting instanceof FloatArraySetting)
      ((FloatArraySetting) setting).value = defaultValue.clone();
  }

  @Override
  public final boolean isDefault() {
    // Compares contents, not identity, so a new array {1.0, 0.0} still counts as default when the
    // default is {1.0, 0.0}.
    return Arrays.equals(value, defaultValue);
  }

  @Override
  public final Setting copy() {
    // The copy takes the current value as its default and saved value too, not this setting's
    // default.
    return new FloatArraySetting(value, name, code);
  }

  @Override
  public final boolean equalsSetting(Setting setting) {
    // Only the values and the name are compared; the code takes no part.
    return setting instanceof FloatArraySetting && Arrays.equals(value, ((FloatArraySetting) setting).value)
        && name.equals(setting.name);
  }

  @Override
  public final void readXml(Element element) throws DataConversionException {
    // For example "1.5, 2" splits into two parts, which are trimmed and parsed to {1.5f, 2.0f}.
    String[] parts = element.getAttributeValue("value").split(",");
    float[] read = new float[parts.length];
    try {
      for (int i = 0; i < parts.length; i++)
        read[i] = Float.parseFloat(parts[i].trim());
    } catch (NumberFormatException e) {
      throw new DataConversionException("value", "float[]");
    }
    // Assigned only after every part has parsed, so one bad part leaves value unchanged.
    value = read;
  }

  @Override
  public final org.w3c.dom.Element writeXml(XmlWriter writer) {
    org.w3c.dom.Element e = writer.createElement("floats");
    e.setAttribute("name", name);
    StringBuilder s = new StringBuilder();
    // Writes with no spaces, so {1.5f, 2.0f} becomes "1.5,2.0", which readXml splits back into the
    // same array.
    for (int i = 0; i < value.length; i++)
      s.append(i == 0 ? "" : ",").append(value[i]);
    e.setAttribute("value", s.toString());
    return e;
  }

  @Override
  public final String toString() {
    return Arrays.toString(value);
  }
}
