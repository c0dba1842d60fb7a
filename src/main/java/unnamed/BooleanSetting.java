/*
 * Holds a true/false setting with three copies: the current value, the default given at
 * construction, and a snapshot taken by saveCurrent that restoreSaved brings back. It reads from
 * and writes to a "boolean" XML element carrying name and value attributes.
 */
package unnamed;

import org.jdom.Element;

public final class BooleanSetting extends Setting {
  public boolean value;
  private final boolean defaultValue;
  /**
   * Stays false until saveCurrent is first called, so calling restoreSaved before that sets value
   * to false.
   */
  private boolean savedValue;

  public BooleanSetting(boolean value, String name, String code) {
    super(name, code);
    this.value        = value;
    this.defaultValue = value;
  }

  @Override
  public final void copyValueFrom(Setting setting) {
    // A setting of another type leaves value as it was.
    value = ((setting instanceof BooleanSetting) ? ((BooleanSetting)setting).value : value);
  }

  public final void toggle() {
    value = !value;
  }

  @Override
  public final void readXml(Element element) throws org.jdom.DataConversionException {
    // The element needs a "value" attribute. If it is missing, getAttribute returns null and this
    // line throws NullPointerException. Text that JDOM cannot read as a boolean raises
    // DataConversionException.
    value = element.getAttribute("value").getBooleanValue();
  }

  @Override
  public final org.w3c.dom.Element writeXml(XmlWriter f) {
    org.w3c.dom.Element e = f.createElement("boolean");
    e.setAttribute("name", name);
    e.setAttribute("value", Boolean.toString(value)); 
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
    return Boolean.toString(value);
  }

  public final BooleanSetting duplicate() {
    return new BooleanSetting(value, name, code);
  }

  @Override
  public final boolean isDefault() {
    return value == defaultValue;
  }

  @Override
  public final boolean equalsSetting(Setting setting) {
    // Compares only the current value and the name; the default and saved values are ignored.
    return (setting instanceof BooleanSetting) ? (value==((BooleanSetting)setting).value && name.equals(setting.name)) : false;
  }

  @Override
  public final void copyDefaultTo(Setting setting) {
    // Writes this setting's default into the other setting's current value, not into its default.
    if (setting instanceof BooleanSetting) {
      ((BooleanSetting)setting).value = defaultValue;
    }
  }

  @Override
  public final Setting copy() {
    return duplicate();
  }
}
