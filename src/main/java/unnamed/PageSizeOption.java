/*
 * Names one stored page preset, picked by index from either the loadPresets list or the files list
 * of StyleSheets.getPresets(), and shown by its description. applyTo parses that preset's XML and
 * pushes its page size, row count and column count into the given input controls.
 */
package unnamed;

import javax.measure.Measure;
import javax.measure.unit.NonSI;

import org.jdom.Element;

public final class PageSizeOption
{
    private final int index;
    private final boolean fallback;
    private final String description;

    public PageSizeOption(final int index, final boolean fallback,
            final String description)
    {
        this.index = index;
        this.fallback = fallback;
        this.description = description;
    }

    public final int getIndex()
    {
        return this.index;
    }

    public final boolean isFallback()
    {
        return this.fallback;
    }

    public final void applyTo(final SizeInputPanel sizeInputPanel,
            final NumericTextField txtRowCount,
            final NumericTextField txtColumnCount)
    {
        // The fallback flag selects loadPresets, otherwise files; both lists are read at the same
        // index.
        final String data = this.fallback ? (String) StyleSheets.getPresets().loadPresets
                .get(this.index) : (String) StyleSheets.getPresets().files
                .get(this.index);

        // Everything up to and including the first newline is dropped before parsing; with no
        // newline, indexOf gives -1 and the whole string is parsed.
        final Element reader = XmlParser.parse(data.substring(data
                .indexOf("\n") + 1));

        // Width and height start from the current settings and change only when a child element
        // names them, and the row and column fields change only likewise. Width and height values
        // must be integer text, or parseInt throws.
        float fw = Settings.pageWidth.value;
        float fh = Settings.pageHeight.value;

        for (final Object o : reader.getChildren())
        {
            final Element e = (Element) o;
            if (e.getAttributeValue("name").equals(Settings.pageWidth.getName()))
                fw = Integer.parseInt(e.getAttributeValue("value"));
            else if (e.getAttributeValue("name").equals(
                    Settings.pageHeight.getName()))
                fh = Integer.parseInt(e.getAttributeValue("value"));
            else if (e.getAttributeValue("name").equals(
                    Settings.pageRowCount.getName()))
                txtRowCount.setText(e.getAttributeValue("value"));
            else if (e.getAttributeValue("name").equals(
                    Settings.pageColumnCount.getName()))
                txtColumnCount.setText(e.getAttributeValue("value"));
        }
        // The resulting width and height are shown as pixel measures.
        sizeInputPanel.showMeasures(Measure.valueOf(fw, NonSI.PIXEL),
                Measure.valueOf(fh, NonSI.PIXEL));
    }

    @Override
    public final String toString()
    {
        return this.description;
    }
}
