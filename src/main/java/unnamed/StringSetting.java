package unnamed;

import org.jdom.Element;

/**
 * A StringSetting is a type of setting that stores a String.
 *
 */
public final class StringSetting extends Setting
{

    //Value of the string setting
    public String value;

    //Default value from which this setting starts
    private final String defaultValue;

    //Saved value; this allows our values to be saved
    private String savedValue;

    //Indicates whether or not this setting can be restored to defaults
    private final boolean restorable;

    /**
     * This constructor creates a String setting. It sets the default value to
     * the inputted value.
     *
     * @param val The default value of the string setting
     * @param loc The location of the setting
     * @param des A description of the setting that appears in the preferences;
     *            keep this short - roughly ten words or less - if you do not
     *            want it to overlap something else in the window
     */
    public StringSetting(final String val, final String loc, final String des)
    {
        // Settings made here are restorable.
        this(val, loc, true, des);
    }

    /**
     * This constructor creates a String setting. It sets the default value to
     * the inputted value. In addition, you can specify whether or not the
     * setting can be restored to its default value (i.e. "reset").
     *
     * StringSettings that are not restorable are neither reset to their
     * default nor restored to their saved value.
     *
     * @param val The default value of the string setting
     * @param loc The location of the setting
     * @param restorable Indicates whether or not this setting can be restored to
     *                   its default setting
     * @param des A description of the setting that appears in the preferences;
     *            keep this short - roughly ten words or less - if you do not
     *            want it to overlap something else in the window
     */
    public StringSetting(final String val, final String loc, final boolean restorable, final String des)
    {
        super(loc, des);

        // The flag only guards resetToDefault and restoreSaved; saveCurrent, copyValueFrom,
        // readXml and copyDefaultTo still change values.
        this.restorable = restorable;
        value = val;
        defaultValue = val;
    }

    @Override
    public final void copyValueFrom(Setting copyMe)
    {
        // A setting of any other type is ignored without error, leaving value unchanged.
        if(copyMe instanceof StringSetting)
            value = ((StringSetting) copyMe).value;
    }

    /**
     * Reads in the value from the "value" attribute of the element passed as
     * the parameter. A missing attribute sets the value to null.
     *
     * @param el The element containing the XML information
     */
    @Override
    public final void readXml(final Element el)
    {
        // A missing attribute becomes null, while value="" stays the empty string; together with
        // writeXml this round-trips null.
        if(el.getAttribute("value") == null)
            value = null;
        else
            value = el.getAttributeValue("value");
    }

    /**
     * This method creates an XML element holding the name and, if it is not
     * null, the value of this setting and returns it.
     *
     * @param writer The XML writer that will make a new element
     *
     * @return The new element in DOM format
     */
    @Override
    public final org.w3c.dom.Element writeXml(final XmlWriter writer)
    {
        org.w3c.dom.Element newEl = writer.createElement("string");

        newEl.setAttribute("name", name);
        // A null value is written by leaving out the attribute, which readXml reads back as null.
        if(value != null)
            newEl.setAttribute("value", value);

        return newEl;
    }

    /**
     * This method resets this setting to the original setting, i.e. it
     * restores it to its default value.
     */
    @Override
    public final void resetToDefault()
    {
        // A non-restorable setting keeps its current value.
        if(restorable)
            value = defaultValue;
    }

    /**
     * This method takes the saved value and restores it to the current value.
     */
    @Override
    public final void restoreSaved()
    {
        if(restorable)
            value = savedValue;
    }

    /**
     * This method saves the current value.
     */
    @Override
    public final void saveCurrent()
    {
        // Runs even when not restorable, though restoreSaved then never uses it.
        savedValue = value;
    }

    /**
     * This method returns the value in String format, so that other classes
     * do not need unique implementations to read the value but all unique
     * implementations can still retrieve it easily.
     *
     * @return The value of the variable in String form
     */
    @Override
    public final String toString()
    {
        // Returns null when the value is null.
        return value;
    }

    public final StringSetting duplicate()
    {
        // Keeps the restorable flag; the current value becomes the duplicate's default, and its
        // saved value starts as null.
        return new StringSetting(value, name, restorable, code);
    }

    /**
     * This method determines whether or not the setting is set to the default.
     *
     * @return True is the setting is set to the default, false if it is not
     */
    @Override
    public final boolean isDefault()
    {
        // Null-aware: a null value matches only a null default.
        if(value == null ? defaultValue == null : value.equals(defaultValue))
            return true;
        return false;
    }

    /**
     * This method compares this setting to another setting to determine whether
     * or not they are the same setting: both must be string settings with the
     * same name and equal (or both null) values.
     *
     * @param setting The setting to be compared for equality
     *
     * @return True if it is the same setting, false if it is not.
     */
    @Override
    public final boolean equalsSetting(Setting setting)
    {
        // Names are compared first; two null values are equal, one null value is not.
        if(setting instanceof StringSetting && name.equals(setting.name) )
        {
            if(value != null && ((StringSetting) setting).value != null)
                return value.equals(((StringSetting) setting).value);
            else
            {
                if(value == null && ((StringSetting) setting).value == null)
                    return true;
                return false;
            }
        }
        else
            return false;
    }

    /**
     * This method sets the specified setting to the default value. The
     * specified setting must be of the same type as the setting that originally
     * calls this method.
     *
     * @param setting The specified setting that will be set to default
     */
    @Override
    public final void copyDefaultTo(Setting setting)
    {
        // Writes the default into the target even if the target is not restorable; the target's
        // own default is not changed.
        if(setting instanceof StringSetting)
            ((StringSetting) setting).value = defaultValue;
    }

    @Override
    public final Setting copy()
    {
        return duplicate();
    }
}
