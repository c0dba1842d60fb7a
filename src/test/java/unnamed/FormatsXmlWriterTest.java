package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;

public class FormatsXmlWriterTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    /** What XmlWriter writes is read back by its parse, as settings and documents are. */
    @Test
    public void writtenDocumentParsesBack() throws Exception {
        StringWriter text = new StringWriter();
        XmlWriter writer = new XmlWriter(text);
        org.w3c.dom.Element root = writer.createRoot("preferences");
        org.w3c.dom.Element entry = writer.createElement("entry");
        entry.setAttribute("value", "a <b> & \"c\"");
        root.appendChild(entry);
        writer.write();

        org.jdom.Element read = XmlWriter.parse(text.toString());
        assertEquals("preferences", read.getName());
        assertEquals("a <b> & \"c\"", read.getChild("entry").getAttributeValue("value"));
    }

    /** Text that is not XML gives no tree. */
    @Test
    public void damagedTextGivesNull() {
        assertNull(XmlWriter.parse("<preferences><entry></preferences>"));
    }

    /** Save As IC3 from the 2D editor writes the drawn molecules into the scene, and the 3D window reads them back. */
    @Test
    public void sceneFromTheEditorHoldsItsMolecules() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsMenuTest.chain(app, 3);
        StringWriter text = new StringWriter();
        app.getFileExporter().save(FileFormat.IC3, new BufferedWriter(text), "x", new DocumentProperties());
        Document3 scene = FileFormat.IC3.createDocument();
        // as the 3D window reads a scene
        scene.setKind(new RenderableMolecule());
        scene.read(new InputSource(text.toString()));
        assertEquals(3, scene.getRings().size());
    }
}
