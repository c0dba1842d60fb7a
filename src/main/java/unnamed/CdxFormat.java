/*
 * Reads and writes the binary form of a chemical drawing document. read walks a stream of 2-byte
 * record codes and hands each to CdxPropertyType or CdxObjectType, which fill the state inherited
 * from AbstractCdxFormat (colors, fontNames, objectsById) before finish() is called. writeBinary
 * copies the caller's fragments, graphics and id registry into that same state, runs prepare(),
 * writes a fixed header and passes output to CdxObjectType.DOCUMENT. Both paths call reset()
 * first, so one instance can be reused for successive reads and writes. Text output through write
 * is refused.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CdxFormat extends AbstractCdxFormat {
    /**
     * Bibliographic data for the format's reference document, filled once in the static
     * initializer when the class loads.
     */
    public static final Reference INFO;

    /**
     * A null source gives FormatException before any state is reset. The three Preferences values
     * set below are global, so they stay changed after the read returns, whatever the file holds.
     */
    @Override
    public final void read(final InputSource inputSource) throws IOException, FormatException {
        if (inputSource == null) {
            throw new FormatException();
        }

        this.reset();
        try {
        final ByteReader byteReader = new ByteReader(inputSource.getInputStream());
        Preferences.atomsShowTerminalCarbonLabels1.value = false;
        Preferences.carbonsViewLabels.value = 0;
        Preferences.atomsShowImplicitHydrogens.value = true;
        // skip the file header
        byteReader.readBytes(28, false);
        this.objectsById = new HashMap<>();
        final ArrayList<CdxPropertyType> list = new ArrayList<CdxPropertyType>();
        // This one DocumentEntity receives both the buffered styles and every document-level
        // property read in the loop.
        final DocumentEntity document2 = new DocumentEntity();
        int intValue;
        // Each record starts with a 2-byte code. Codes known to CdxPropertyType are handled before
        // CdxObjectType codes.
        while ((intValue = ((Integer) ValueCodec.UINT_16.decode(byteReader.readBytes(2, false))).intValue()) != -1) {
            if (!CdxPropertyType.byCode.containsKey(intValue)) {
                // Defaults are filled in lazily at the first object record that finds no color or
                // font table yet, so a table read earlier in the stream takes precedence; the font
                // default maps id 1 to the current display font family.
                if (CdxObjectType.byCode.containsKey(intValue)) {
                    // default color table: foreground, background, highlight, outline
                    if (this.colors == null) {
                        this.colors = new ArrayList<Color>();
                        this.colors.add(Color.BLACK);
                        this.colors.add(Color.WHITE);
                        this.colors.add(Color.WHITE);
                        this.colors.add(Color.BLACK);
                    }
                    if (this.fontNames == null) {
                        (this.fontNames = new HashMap<Integer, String>(1)).put(1, Preferences.displayFont.value.getFamily());
                    }
                    final CdxObjectType objectType = CdxObjectType.byCode.get(intValue);
                    // styles read before the first page are applied to the document
                    if (!list.isEmpty() && objectType == CdxObjectType.PAGE) {
                        // Styles seen before the first PAGE are applied once and the buffer is
                        // cleared. Styles seen later are buffered again and applied at the next
                        // PAGE, since only a non-empty list triggers this.
                        for (final CdxPropertyType style : list) {
                            style.applyTo(this, document2, CdxObjectType.DOCUMENT);
                        }
                        list.clear();
                    }
                    objectType.read(byteReader, this);
                    continue;
                }
                // Codes that are neither property nor object codes go to END_OBJECT.read with a null
                // document instead of ending the loop.
                CdxPropertyType.END_OBJECT.read(byteReader, this, null, CdxObjectType.DOCUMENT);
                continue;
            }
            final CdxPropertyType property = CdxPropertyType.byCode.get(intValue);
            // Style properties are only buffered here; they take effect at the next PAGE tag.
            if (property == CdxPropertyType.LABEL_STYLE || property == CdxPropertyType.CAPTION_STYLE) {
                property.readStyle(byteReader);
                list.add(property);
                continue;
            }
            // An END_OBJECT code that reaches this loop closes the document itself and leaves the
            // loop.
            if (property == CdxPropertyType.END_OBJECT) {
                break;
            }
            property.read(byteReader, this, document2, CdxObjectType.DOCUMENT);
            // After a font table, the display font takes the family of the map's first entry in
            // HashMap iteration order, which is unspecified. It keeps the current size, and style
            // 0 is Font.PLAIN.
            if (property == CdxPropertyType.FONT_TABLE && !this.fontNames.isEmpty()) {
                Preferences.displayFont.value = new Font(this.fontNames.values().iterator().next(), 0, Preferences.displayFont.value.getSize());
            }
        }
        // finish is reached only when the loop ends normally; the source is closed either way.
        this.finish();
        } finally {
            inputSource.close();
        }
    }

    /**
     * Plain-text output is not offered: the writer, if given, is closed and ExportException is
     * always thrown.
     */
    @Override
    public final void write(final BufferedWriter writer, final String name, final ArrayList atoms, final ArrayList bonds, final DocumentProperties idRegistry) throws IOException, ExportException {
        if (writer != null) {
            writer.close();
        }
        throw new ExportException(this.getClass());
    }

    /**
     * Every argument must be non-null, otherwise FormatException carries all five. The stream is
     * closed at the end of a successful write.
     */
    public final void writeBinary(final BufferedOutputStream outputStream, final String name, final ArrayList fragments, final ArrayList graphics, final DocumentProperties idRegistry) throws IOException, FormatException {
        if (outputStream != null && name != null && fragments != null && graphics != null && idRegistry != null) {
            this.reset();
            this.name = name;
            this.fragments.addAll(fragments);
            this.graphics.addAll(graphics);
            this.idRegistry.copyFrom(idRegistry);
            this.prepare();
            // header: signature, byte order mark and reserved bytes
            outputStream.write("VjCD0100".getBytes());
            outputStream.write(new byte[] { 4, 3, 2, 1 });
            // The 8 signature bytes, 4 order bytes and these 16 zeros make up the 28-byte header
            // that read skips.
            for (int i = 0; i < 16; ++i) {
                outputStream.write(0);
            }
            CdxObjectType.DOCUMENT.write(outputStream, this, this);
            outputStream.close();
            return;
        }
        throw new FormatException(outputStream, name, fragments, graphics, idRegistry);
    }

    static {
        (INFO = new Reference(ReferenceType.WEBSITE)).setPublisher("CambridgeSoft");
        CdxFormat.INFO.setTitle("CDX File Format");
        CdxFormat.INFO.setUrl("http://www.cambridgesoft.com/services/documentation/sdk/chemdraw/cdx/");
        CdxFormat.INFO.setEdition(10);
        CdxFormat.INFO.setMonth(Month.APRIL);
        CdxFormat.INFO.setYear(2010);
    }
}
