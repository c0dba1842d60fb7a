package unnamed;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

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
			return new SAXBuilder(false).build(new StringReader(xml)).getRootElement();
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
