package unnamed;

import java.awt.Font;
import java.util.List;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A FontSetting is a type of setting that stores a java.awt.Font object.
 * FontSettings consist of a java.awt.Font object, which provides a number
 * of details regarding font size, weight, family, etc.
 *
 */
public final class FontSetting extends Setting
{
    //Value of the font setting
    public Font value;

    //Default value from which this setting starts
    private final Font defaultValue;

    //Saved value; this allows our values to be saved
    private Font savedValue;

    /**
     * This constructor creates a FontSetting. It sets the default value to the
     * given font.
     *
     * @param fontVal The value of the font
     * @param loc The location of the setting
     * @param des A description of the setting that appears in the preferences;
     *            keep this short - roughly ten words or less - if you do not
     *            want it to overlap something else in the window
     */
    public FontSetting(final Font fontVal, final String loc, final String des)
    {
        super(loc, des);

        value = fontVal;
        // savedValue stays null until saveCurrent runs, so restoreSaved before then sets value to
        // null.
        defaultValue = fontVal;
    }

    @Override
    public final void copyValueFrom(Setting copyMe)
    {
        // A setting of any other type is ignored without error, leaving value unchanged.
        if(copyMe instanceof FontSetting)
            value = ((FontSetting) copyMe).value;
    }

    /**
     * Reads in XML information from the element passed as the parameter. The
     * first listed font whose family is available on this computer is used;
     * if none is available, a warning is shown and the value is left as is.
     *
     * @param el The element containing the XML information
     * @throws DataConversionException if a font size is not an integer
     */
    @Override
    public final void readXml(final Element el) throws DataConversionException
    {

        // Font children are tried in document order, which is the order of preference; only the
        // first whose family is installed is used.
        List children = el.getChildren("font");
        Font toUse = null;
        Element currEl;
        StringBuilder unusedFontsHTMLList = new StringBuilder("<ol>");
        String fontFamily;

        for(Object child : children)
        {
            currEl = (Element) child;
            fontFamily = currEl.getAttributeValue("family");
            if(FontComboBox.getFamilies().contains(fontFamily))
            {
                // Only family and size are read, and style is always PLAIN. The size is parsed
                // only for the chosen font, so a bad size on a skipped entry raises no exception.
                toUse = new Font(fontFamily, Font.PLAIN, currEl.getAttribute("size").getIntValue());
                break;
            }
            else
                unusedFontsHTMLList.append("<li>" +
                        "<b>Family</b>- " + fontFamily + " &nbsp;&nbsp;" +
                        "<b>Size</b>- " + currEl.getAttributeValue("size") + "</li>");
        }
        // Also reached when the element has no font children. The value is left unchanged, and the
        // dialog lists every skipped entry.
        if(toUse == null)
        {
            unusedFontsHTMLList.append("</ol>");
            //none of the listed fonts is installed; warn the user
            MessageDialog dialog = new MessageDialog(MessageType.WARNING,
                new DialogMessage("Settings Incompatibility", "None of the fonts specified in this settings file were located on this computer. The other settings have all been loaded.",
                "<h2>Error</h2>" +
                    "None of the fonts specified in the chemical style sheet file you selected are present on this computer. All other settings have been loaded.<br><br>" +
                    "<i>Specified Fonts</i>: <small>in order of preference</small>" +
                    unusedFontsHTMLList.toString() +
                    "<h2>Solution</h2>" +
                    "You may want to use a similar font to match the ones listed above. If the settings are strict, you may be able to download and install one of them."),
                null, null);
            dialog.initialize();
            return;
        }
        else
            value = toUse;

    }

    /**
     * This method creates an XML element holding the name of this setting and
     * its current font, and returns it. If you need to write other fonts,
     * please use the writeFonts method instead.
     *
     * @param writer The XML writer that will make a new element
     *
     * @return The new element in DOM format
     */
    @Override
    public final org.w3c.dom.Element writeXml(final XmlWriter writer)
    {
        // Writes exactly one font child for a non-null value and none when value is null.
        return writeFonts(writer, null);
    }

    /**
     * This method creates an XML element holding the name of this setting and
     * a list of fonts, and returns it. If fontsToWrite is null, the current
     * font (if any) is written; otherwise each distinct font of fontsToWrite
     * is written instead.
     *
     * @param writer The XML writer that will make a new element
     * @param fontsToWrite The fonts that you wish to write to an XML file, or
     *                     null to write the current font
     *
     * @return The new element in DOM format
     */
    public final org.w3c.dom.Element writeFonts(final XmlWriter writer, Font[] fontsToWrite)
    {
        org.w3c.dom.Element newEl = writer.createElement("fonts");
        newEl.setAttribute("name", name);
        
        if(fontsToWrite == null)
        {
            if (value != null)
            {
                org.w3c.dom.Element fontEl = writer.createElement("font");
                fontEl.setAttribute("family", value.getFamily());
                // Only family and size are written, matching what readXml reads back; style is not
                // kept.
                fontEl.setAttribute("size", Integer.toString(value.getSize()));
                newEl.appendChild(fontEl);
            }
        }
        else
        {
            //check for duplicates!
            for(int i = 0; i < fontsToWrite.length; i++)
            {
                Font f = fontsToWrite[i];
                boolean include = true;
                // Scans earlier entries so only the first occurrence of each font, judged by
                // Font.equals, is written; the input order is kept.
                for(int k = i-1; k >= 0; k--)
                {
                    if(fontsToWrite[k].equals(f))
                        include = false;
                }
                if(include)
                {
                    org.w3c.dom.Element fontEl = writer.createElement("font");
                    fontEl.setAttribute("family", f.getFamily());
                    fontEl.setAttribute("size", Integer.toString(f.getSize()));
                    newEl.appendChild(fontEl);
                }
            }
        }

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
        return value.toString();
    }

    public final FontSetting duplicate()
    {
        //we don't need to clone the font because it's immutable
        return new FontSetting(value, name, code);
    }

    /**
     * This method determines whether or not the setting is set to the default.
     *
     * @return True is the setting is set to the default, false if it is not
     */
    @Override
    public final boolean isDefault()
    {
        return value.equals(defaultValue);
    }

    /**
     * This method determines whether or not the setting is set to the saved value.
     *
     * @return True is the setting is set to the saved value, false if it is not
     */
    public final boolean matchesSaved()
    {
        // False while savedValue is still null, that is, before the first saveCurrent.
        return value.equals(savedValue);
    }

    /**
     * This method compares this setting to another setting to determine whether
     * or not they are the same setting: both must be font settings with the
     * same name and equal (or both null) fonts.
     *
     * @param setting The setting to be compared for equality
     *
     * @return True if it is the same setting, false if it is not.
     */
    @Override
    public final boolean equalsSetting(Setting setting)
    {
        // Names are compared first; then two null fonts count as equal and one null font as
        // unequal.
        if(setting instanceof FontSetting && name.equals(setting.name))
        {
            if(value != null && ((FontSetting) setting).value != null)
                return value.equals(((FontSetting) setting).value);
            else
            {
                if(value == null && ((FontSetting) setting).value == null)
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
        // Writes this setting's default into the target's value; the target's own default is not
        // changed.
        if(setting instanceof FontSetting)
            ((FontSetting) setting).value = defaultValue;
    }

    @Override
    public final Setting copy()
    {
        // The copy's default is this setting's current font; its saved value starts as null.
        return duplicate();
    }

}
