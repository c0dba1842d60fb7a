package unnamed;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * An IntegerSetting is a type of setting that stores a 32 bit number, stored
 * as an int.
 *
 */
public final class IntegerSetting extends Setting
{
    //Value of the int setting
    public int value;

    //Default value from which this setting starts
    private final int defaultValue;

    //Saved value; this allows our values to be saved
    private int savedValue;

    /**
     * This constructor creates a int setting. It sets the default value to the
     * inputted value.
     *
     * @param val The value of the int setting
     * @param loc The location of the setting
     * @param des A description of the int setting that appears in the
     *            preferences; keep this short, roughly ten words or less.
     */
    public IntegerSetting(final int val, final String loc, final String des)
    {
        super(loc, des);
        value = val;
        // The default is fixed here; resetToDefault, isDefault and copyDefaultTo all use it, while
        // savedValue stays 0 until saveCurrent is first called.
        defaultValue = val;
    }

    @Override
    public final void copyValueFrom(Setting copyMe)
    {
        // A setting of any other type is ignored without error, leaving value unchanged.
        if(copyMe instanceof IntegerSetting)
            value = ((IntegerSetting) copyMe).value;
    }

    /**
     * This method will retrieve the default value of the IntegerSetting, as
     * specified by the constructor
     *
     * @return The default value
     */
    public final int getDefault()
    {
        return defaultValue;
    }

    /**
     * Reads in the value from the "value" attribute of the element passed as
     * the parameter.
     *
     * @param el The element containing the XML information
     * @throws DataConversionException if the attribute is not an integer
     */
    @Override
    public final void readXml(final Element el) throws DataConversionException
    {
        // The text must parse as an int; "1.5" or a number beyond the int range raises
        // DataConversionException.
        value = el.getAttribute("value").getIntValue();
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
        org.w3c.dom.Element newEl = writer.createElement("integer");

        newEl.setAttribute("name", name);
        // Integer.toString gives plain decimal text, for example -42 as "-42", which readXml
        // parses back exactly.
        newEl.setAttribute("value", Integer.toString(value));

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
        // Before any saveCurrent call this sets value to 0.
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
        return Integer.toString(value);
    }

    public final IntegerSetting duplicate()
    {
        // The duplicate's default is this setting's current value, not its default; its saved
        // value starts at 0.
        return new IntegerSetting(value, name, code);
    }

    /**
     * This method determines whether or not the setting is set to the default.
     *
     * @return True is the setting is set to the default, false if it is not
     */
    @Override
    public final boolean isDefault()
    {
        if(value == defaultValue)
            return true;
        return false;
    }

    /**
     * This method compares this setting to another setting to determine whether
     * or not they are the same setting: both must be integer settings with the
     * same name and the same value.
     *
     * @param setting The setting to be compared for equality
     *
     * @return True if it is the same setting, false if it is not.
     */
    @Override
    public final boolean equalsSetting(Setting setting)
    {
        if(setting instanceof IntegerSetting)
        {
            if((value == ((IntegerSetting) setting).value) && name.equals(setting.name) )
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
        if(setting instanceof IntegerSetting)
            ((IntegerSetting) setting).value = defaultValue;
    }
    
    @Override
    public final Setting copy()
    {
        // copy and duplicate give the same result; duplicate keeps the IntegerSetting type for
        // callers.
        return duplicate();
    }
}
