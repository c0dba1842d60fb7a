/*
 * Base for a typed preference with a name and a code. Subclasses keep the current value, a
 * default, and a saved snapshot, and move values between settings of the same type. A subclass
 * applies copyValueFrom and copyDefaultTo only when the other setting has its own type.
 */
package unnamed;

import org.jdom.Element;

public abstract class Setting {
  // <editor-fold defaultstate="collapsed" desc="ABSTRACT METHODS">
  public abstract void copyValueFrom(Setting setting);

  public abstract void resetToDefault();
  public abstract void restoreSaved();
  public abstract void saveCurrent();
  public abstract void copyDefaultTo(Setting setting);
  
  public abstract boolean isDefault();
  /**
   * copy builds a new setting whose default is this setting's current value, because subclass
   * constructors take one value as both.
   */
  public abstract Setting copy();
  public abstract boolean equalsSetting(Setting setting);
  /**
   * The reverse of writeXml: it reads back the attributes that writeXml wrote onto the element.
   */
  public abstract void readXml(Element element) throws org.jdom.DataConversionException;
  public abstract org.w3c.dom.Element writeXml(XmlWriter writer);
  // </editor-fold>
  protected final String name;
  protected final String code;

  public Setting(String name, String code) {
    this.name = name;
    this.code = code;
  }

  public final String getName() {
    return name;
  }

  public final String getCode() {
    return code;
  }
}
