/*
 * Holds a color setting with a current value, a default fixed at construction, and a snapshot used
 * by saveCurrent and restoreSaved. Null is a valid value on every path. writeXml leaves out the r,
 * g and b attributes for null, and readXml turns a missing "r" back into null, so a null color
 * survives a write and read.
 */
package unnamed;

import java.awt.Color;

import org.jdom.Element;

public final class ColorSetting extends Setting {
  public Color value;
  private final Color defaultValue;
  private Color savedValue;

  public ColorSetting(Color value, String name, String code) {
    super(name, code);
    this.value        = value;
    this.defaultValue = value;
  }

  @Override
  public final void copyValueFrom(Setting setting) {
    value = ((setting instanceof ColorSetting) ? ((ColorSetting)setting).value : value);
  }
  
  @Override
  public final void readXml(Element element) {
    // Only "r" is checked. If "r" is present but "g" or "b" is missing, Integer.parseInt(null) on
    // the next line throws NumberFormatException.
    if (element.getAttribute("r") == null) {
      value = null;
      return;
    }
    // Alpha is not stored, so a translucent color comes back fully opaque after a write and read.
    value = new Color(Integer.parseInt(element.getAttributeValue("r")), Integer.parseInt(element.getAttributeValue("g")), Integer.parseInt(element.getAttributeValue("b")));
  }

  @Override
  public final org.w3c.dom.Element writeXml(XmlWriter f) {
    org.w3c.dom.Element e = f.createElement("color");
    e.setAttribute("name", name);
    if (value != null) {
      e.setAttribute("r", Integer.toString(value.getRed()));
      e.setAttribute("g", Integer.toString(value.getGreen()));
      e.setAttribute("b", Integer.toString(value.getBlue()));
    }
    return e;
  }
  
  @Override
  public final void resetToDefault() {
    value = defaultValue;
  }
  
  @Override
  public final void restoreSaved() {
    value = savedValue;
  }
  
  @Override
  public final void saveCurrent() {
    savedValue = value;
  }
  
  @Override
  public final String toString() {
    // String.valueOf gives "null" for a null color instead of throwing.
    return String.valueOf(value);
  }

  public final ColorSetting duplicate() {
    return new ColorSetting(value, name, code);
  }

  @Override
  public final boolean isDefault() {
    // Null-aware: the value counts as default when both are null, or when they are equal by
    // Color.equals.
    return (value == null) ? (defaultValue == null) : value.equals(defaultValue);
  }

  @Override
  public final boolean equalsSetting(Setting setting) {
    if (setting instanceof ColorSetting && name.equals(setting.name)) {
      // Two non-null colors are compared by Color.equals, which compares the packed RGBA value.
      if (value != null && ((ColorSetting)setting).value != null) {
        return value.equals(((ColorSetting)setting).value);
      }
      // Reached when at least one value is null, so the result is true only when both are null.
      return (value == null && ((ColorSetting)setting).value == null);
    }
    return false;
  }

  @Override
  public final void copyDefaultTo(Setting setting) {
    if (setting instanceof ColorSetting) {
      ((ColorSetting)setting).value = defaultValue;
    }
  }

  @Override
  public final ColorSetting copy() {
    return duplicate();
  }
}
