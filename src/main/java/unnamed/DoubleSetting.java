package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A DoubleSetting is a type of setting that stores a double precision
 * floating point value. The value is 64 bits. The double is stored as a java
 * primitive double, and adheres to IEEE 754.
 *
 */
public final class DoubleSetting extends Setting
{
    //Value of the double setting
    public double value;

    //Default value from which this setting starts
    private final double defaultValue;

    //Saved value; this allows our values to be saved
    private double savedValue;

    /**
     * This constructor creates a double setting. It sets the default value to
     * the inputted value.
     *
     * @param val The value of the default setting
     * @param loc The location of the setting
     * @param des A description of the setting that appears in the preferences;
     *            keep this short - roughly ten words or less - if you do not
     *            want it to overlap something else in the window
     */
    public DoubleSetting(final double val, final String loc, final String des)
    {
        super(loc, des);

        value = val;
        // The default is fixed here; resetToDefault, isDefault and copyDefaultTo all use it, while
        // savedValue stays 0.0 until saveCurrent is first called.
        defaultValue = val;
    }

    @Override
    public final void copyValueFrom(Setting copyMe)
    {
        // A setting of any other type is ignored without error, leaving value unchanged.
        if(copyMe instanceof DoubleSetting)
            value = ((DoubleSetting) copyMe).value;
    }


    /**
     * Reads in the value from the "value" attribute of the element passed as
     * the parameter.
     *
     * @param el The element containing the XML information
     * @throws DataConversionException if the attribute is not a double
     */
    @Override
    public final void readXml(final Element el) throws DataConversionException
    {
        value = el.getAttribute("value").getDoubleValue();

    }

    /**
     * This method creates an XML element holding the name and value of this
     * setting and returns it.
     *
     * @param writer The XML writer that will make a new element
     *
     * @return The new element in DOM format
     */
    @Override
    public final org.w3c.dom.Element writeXml(final XmlWriter writer)
    {
        org.w3c.dom.Element newEl = writer.createElement("double");

        newEl.setAttribute("name", name);
        // Double.toString writes enough digits for the text to parse back to the same double, for
        // example 0.1 as "0.1".
        newEl.setAttribute("value", Double.toString(value));

        return newEl;
    }

    /**
     * This method resets this setting to the original setting, i.e. it
     * restores it to its default value.
     */
    @Override
    public final void resetToDefault()
    {
        value = defaultValue;
    }

    /**
     * This method takes the saved value and restores it to the current value.
     */
    @Override
    public final void restoreSaved()
    {
        // Before any saveCurrent call this sets value to 0.0.
        value = savedValue;
    }

    /**
     * This method saves the current value.
     */
    @Override
    public final void saveCurrent()
    {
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
        return Double.toString(value);
    }

    /**
     * This method determines whether or not the setting is set to the default.
     *
     * @return True is the setting is set to the default, false if it is not
     */
    @Override
    public final boolean isDefault()
    {
        // Plain == comparison: NaN is never reported as the default, and -0.0 counts as equal to
        // 0.0.
        if(value == defaultValue)
            return true;
        return false;
    }

    /**
     * This method compares this setting to another setting to determine whether
     * or not they are the same setting: both must be double settings with the
     * same name and the same value.
     *
     * @param setting The setting to be compared for equality
     *
     * @return True if it is the same setting, false if it is not.
     */
    @Override
    public final boolean equalsSetting(Setting setting)
    {
        if(setting instanceof DoubleSetting)
        {
            // The same == rules as isDefault apply to the value; names must match exactly.
            if((value == ((DoubleSetting) setting).value) && name.equals(setting.name) )
                return true;
            return false;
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
        // Writes this setting's default into the target's value; the target's own default is not
        // changed.
        if(setting instanceof DoubleSetting)
            ((DoubleSetting) setting).value = defaultValue;
    }

    @Override
    public final Setting copy()
    {
        // The copy takes the current value as its default, and its saved value starts at 0.0.
        return new DoubleSetting(value, name, code);
    }
}
