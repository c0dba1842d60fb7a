package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A FloatSetting is a type of setting that stores a single precision floating
 * point value. The value is 32 bits. The float is stored as a java primitive
 * float, and adheres to IEEE 754.
 *
 */
public final class FloatSetting extends Setting
{
    //Value of the float setting
    public float value;

    //Default value from which this setting starts
    private final float defaultValue;

    //Saved value; this allows our values to be saved
    private float savedValue;

    /**
     * This constructor creates a float setting. It sets the default value to
     * the inputted value.
     *
     * @param val The value of the default setting
     * @param loc The location of the setting
     * @param des A description of the setting that appears in the preferences;
     *            keep this short - roughly ten words or less - if you do not
     *            want it to overlap something else in the window
     */
    public FloatSetting(final float val, final String loc, final String des)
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
        if(copyMe instanceof FloatSetting)
            value = ((FloatSetting) copyMe).value;
    }

    /**
     * This method will retrieve the default value of the FloatSetting, as
     * specified by the constructor
     *
     * @return The default value
     */
    public final float getDefault()
    {
        return defaultValue;
    }

    /**
     * Reads in the value from the "value" attribute of the element passed as
     * the parameter.
     *
     * @param el The element containing the XML information
     * @throws DataConversionException if the attribute is not a float
     */
    @Override
    public final void readXml(final Element el) throws DataConversionException
    {
        value = el.getAttribute("value").getFloatValue();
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
        org.w3c.dom.Element newEl = writer.createElement("float");

        newEl.setAttribute("name", name);
        // Float.toString writes enough digits for the text to parse back to the same float, for
        // example 0.1f as "0.1".
        newEl.setAttribute("value", Float.toString(value));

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
        return Float.toString(value);
    }

    public final FloatSetting duplicate()
    {
        // The duplicate's default is this setting's current value, not its default; its saved
        // value starts at 0.0.
        return new FloatSetting(value, name, code);
    }

    /**
     * This method determines whether or not the setting is set to the default.
     *
     * @return True is the setting is set to the default, false if it is not
     */
    @Override
    public final boolean isDefault()
    {
        // Exact == comparison: NaN is never the default, and -0.0f counts as equal to 0.0f.
        if(value == defaultValue)
            return true;
        return false;
    }

    /**
     * This method compares this setting to another setting to determine whether
     * or not they are the same setting: both must be float settings with the
     * same name and the same value.
     *
     * @param setting The setting to be compared for equality
     *
     * @return True if it is the same setting, false if it is not.
     */
    @Override
    public final boolean equalsSetting(Setting setting)
    {
        if(setting instanceof FloatSetting)
        {
            // A NaN value never matches, so such a setting is not equal even to itself.
            if((value == ((FloatSetting) setting).value) && name.equals(setting.name) )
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
        if(setting instanceof FloatSetting)
            ((FloatSetting) setting).value = defaultValue;
    }

    @Override
    public final Setting copy()
    {
        // copy and duplicate give the same result; duplicate keeps the FloatSetting type for
        // callers.
        return duplicate();
    }
}
