/*
 * Callers make elements from one shared DOM document, give it a root through createRoot, setRoot
 * or write(Element), and then write serializes it through a JAXP transformer. The flags for
 * indenting, embedding and doctype live in fields that are read only when write runs, so they may
 * be set in any order beforehand. The static parse stands apart: it reads text into a JDOM tree,
 * not into this writer's document.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds one XML document in memory and writes it, indented, to a writer that stays open for the
 * caller to close.
 */
public final class XmlWriter {

    private final Writer writer;
    private final Document document;
    private boolean embedded;
    private String doctypePublic;
    private String doctypeSystem;
    private boolean indenting = true;

    public XmlWriter(Writer writer) {
        this.writer = writer;
        try {
            // Elements must come from this writer's createElement, since DOM appendChild rejects a
            // node owned by another document.
            this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads XML text into a JDOM tree and returns its root, or null when the text is not XML. */
    public static org.jdom.Element parse(String text) {
        try {
            SAXBuilder builder = new SAXBuilder(false);
            // These two features stop the parser from loading external general and parameter
            // entities named in the text.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return builder.build(new StringReader(text)).getRootElement();
        } catch (JDOMException | IOException e) {
            // On a parse failure the trace is printed and null returned, so callers must check for
            // null.
            e.printStackTrace();
            return null;
        }
    }

    public Element createElement(String name) {
        return document.createElement(name);
    }

    /** Creates the root element, which is what write puts out. */
    public Element createRoot(String name) {
        Element root = createElement(name);
        setRoot(root);
        return root;
    }

    public Element createRootElement(String name) {
        return createRoot(name);
    }

    public void setRoot(Element root) {
        // A DOM document holds at most one element child, so the old root is taken out first;
        // appending a second one would throw.
        if (document.getDocumentElement() != null) {
            document.removeChild(document.getDocumentElement());
        }
        document.appendChild(root);
    }

    /** An embedded document is written without the XML declaration, inside the caller's text. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setIndenting(boolean indenting) {
        this.indenting = indenting;
    }

    public void writeDoctype(String publicId, String systemId) {
        this.doctypePublic = publicId;
        this.doctypeSystem = systemId;
    }

    public void write() throws IOException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, indenting ? "yes" : "no");
            // Sets an indent of two spaces per level, for transformers that read this key.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, embedded ? "yes" : "no");
            // A public id is written only when a system id is set too; a public id on its own is
            // dropped.
            if (doctypeSystem != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctypeSystem);
                if (doctypePublic != null) {
                    transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctypePublic);
                }
            }
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            // Flushes the writer but leaves it open.
            writer.flush();
        } catch (TransformerException e) {
            // Transformer failures are rethrown as IOException, so callers handle a single
            // exception type.
            throw new IOException(e);
        }
    }

    /**
     * Replaces any current root before writing.
     */
    public void write(Element root) throws IOException {
        setRoot(root);
        write();
    }

    public void writeDocument() throws IOException {
        write();
    }

    public void flush() throws IOException {
        writer.flush();
    }
}
