/*
 * Reads and writes the XML form of the same chemical drawing documents, sharing the state and the
 * CdxObjectType and CdxPropertyType dispatch of AbstractCdxFormat. read parses the whole input
 * into a JDOM tree and loads the color and font tables first. It then applies the root attributes
 * as document properties, and finally hands each known child element to its CdxObjectType before
 * calling finish(). write follows the binary writer: it resets, copies the caller's fragments,
 * graphics and id registry, and runs prepare(). It then emits a DOCTYPE and the output that
 * CdxObjectType.DOCUMENT produces.
 */
package unnamed;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class CdxmlFormat extends AbstractCdxFormat
{
    /**
     * The method declares no checked exceptions. Even so, any Throwable, including FormatException
     * for a null source and parse or I/O errors, passes unchanged through rethrow, so callers can
     * still receive checked exceptions.
     */
    @Override
    public final void read(final InputSource inputSource) {
        try {
            if (inputSource == null) {
                throw new FormatException();
            }
            this.reset();
            this.objectsById = new HashMap<>();
            final SAXBuilder saxBuilder;
            (saxBuilder = new SAXBuilder(false)).setFeature("http://xml.org/sax/features/validation", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
            try {
                final Document build = saxBuilder.build(inputSource.getReader());
                final Element rootElement;
                final List children = (rootElement = build.getRootElement()).getChildren();
                // color and font tables first, other elements refer to them
                for (final Object next : children) {
                    // If the root holds several color or font tables, each one replaces the
                    // previous, so the last of each kind takes effect.
                    final Element element = (Element) next;
                    if (CdxObjectType.COLOR_TABLE.getTagName().equals(element.getName())) {
                        final ArrayList colors = (ArrayList) ValueCodec.COLOR_TABLE.decode(element, null);
                        this.colors = new ArrayList<Color>(colors.size());
                        for (final Object color : colors) {
                            this.colors.add((Color) color);
                        }
                        continue;
                    }
                    if (CdxObjectType.FONT_TABLE.getTagName().equals(element.getName())) {
                        final HashMap map = (HashMap) ValueCodec.FONT_TABLE.decode(element, null);
                        this.fontNames = new HashMap<Integer, String>(map.size());
                        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            this.fontNames.put((Integer) entry.getKey(), (String) entry.getValue());
                        }
                    }
                }
                // Root attributes go through CdxPropertyType by name, and unknown names are ignored.
                // Each attribute gets its own new DocumentEntity, which is not kept.
                for (final Object next3 : rootElement.getAttributes()) {
                    final Attribute attribute = (Attribute) next3;
                    if (CdxPropertyType.byName.containsKey(attribute.getName())) {
                        CdxPropertyType.byName.get(attribute.getName()).read(attribute, this, new DocumentEntity(), CdxObjectType.DOCUMENT);
                    }
                }
                // The second pass skips both tables, which were already read, and any element name
                // CdxObjectType does not know.
                for (final Object next4 : children) {
                    final Element element = (Element) next4;
                    if (CdxObjectType.COLOR_TABLE.getTagName().equals(element.getName())) {
                        continue;
                    }
                    if (CdxObjectType.FONT_TABLE.getTagName().equals(element.getName())) {
                        continue;
                    }
                    if (!CdxObjectType.byName.containsKey(element.getName())) {
                        continue;
                    }
                    // Unlike the binary reader, only colors get a default here; fontNames stays
                    // null when the file has no font table.
                    if (this.colors == null) {
                        this.colors = new ArrayList<Color>();
                        this.colors.add(Color.BLACK);
                        this.colors.add(Color.WHITE);
                        this.colors.add(Color.WHITE);
                        this.colors.add(Color.BLACK);
                    }
                    // Elements are read in document order and only in this second pass, so both
                    // tables are already set when any object element is read.
                    CdxObjectType.byName.get(element.getName()).read(this, element);
                }
            }
            catch (UnknownHostException ex) {
                // An UnknownHostException from the inner block is only printed. Parsing stops
                // there, but finish() below still runs on whatever was gathered, and the source is
                // still closed.
                ex.printStackTrace();
            }
            this.finish();
            }
            finally {
                inputSource.close();
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * All arguments are checked before any state is touched; a null one gives FormatException
     * carrying all five.
     */
    @Override
    public final void write(final BufferedWriter writer, final String name, final ArrayList fragments, final ArrayList graphics, final DocumentProperties idRegistry) throws FormatException, IOException {
        if (writer == null || name == null || fragments == null || graphics == null || idRegistry == null) {
            throw new FormatException(writer, name, fragments, graphics, idRegistry);
        }
        this.reset();
        this.name = name;
        this.fragments.addAll(fragments);
        this.graphics.addAll(graphics);
        this.idRegistry.copyFrom(idRegistry);
        this.prepare();
        try {
            final XmlWriter xmlWriter;
            (xmlWriter = new XmlWriter(writer)).writeDoctype(null, "http://www.cambridgesoft.com/xml/cdxml.dtd");
            // The value DOCUMENT.write returns is passed to xmlWriter.write after the DOCTYPE
            // line.
            xmlWriter.write(CdxObjectType.DOCUMENT.write(xmlWriter, this, this));
            xmlWriter.flush();
        }
        finally {
            // The writer is closed on every path, and an I/O failure reaches the caller.
            writer.close();
        }
    }

    // rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the cast and
        // throw while the original exception object, checked or not, propagates unchanged. The
        // RuntimeException return type exists only so callers can write throw rethrow(...) and end
        // a path.
        throw (T) thrown;
    }
}
