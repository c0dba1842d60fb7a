package unnamed;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parses XML text into its root element.
 */
public final class XmlParser {

	private XmlParser() {
	}

	/**
	 * Text that is not well-formed XML is reported as an IllegalArgumentException.
	 */
	public static Element parse(final String xml) {
		try {
			final SAXBuilder builder = new SAXBuilder(false);
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(final String publicId, final String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			return builder.build(new StringReader(xml)).getRootElement();
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
