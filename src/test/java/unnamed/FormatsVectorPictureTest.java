package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.junit.Test;

public class FormatsVectorPictureTest {

    private static void draw(Graphics2D g) {
        g.setColor(Color.RED);
        g.fill(new Rectangle(10, 10, 20, 20));
        g.setColor(Color.BLUE);
        g.draw(new Ellipse2D.Double(40, 10, 30, 30));
        g.dispose();
    }

    /** An EMF picture opens with its header, whose file size and record count match the file. */
    @Test
    public void emfPictureHasConsistentHeader() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BufferedOutputStream out = new BufferedOutputStream(bytes)) {
            EmfWriter writer = new EmfWriter(out, new Rectangle(0, 0, 100, 50));
            writer.drawFrame();
            draw(writer.getDrawer());
            writer.startDocument();
        }
        ByteBuffer emf = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, emf.getInt(0));
        assertEquals(0x464D4520, emf.getInt(40));
        assertEquals(bytes.size(), emf.getInt(48));
        assertEquals(14, emf.getInt(bytes.size() - 20));
    }

    /** The EMF picture that Save As Image writes of a structure given as SMILES. */
    private static ByteBuffer savedAsEmf(String smiles) throws Exception {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        DrawableMolecule m = (DrawableMolecule) IupacNamingOptions.parseMolecule(smiles);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageFormat.EMF.create().write(new BufferedOutputStream(bytes), m.getAtoms(), m.getBonds(), new ArrayList());
        return ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Save As Image's EMF of a structure gives its size alike in the header's millimetres and micrometres. */
    @Test
    public void emfPictureGivesOneSizeInMillimetresAndMicrometres() throws Exception {
        ByteBuffer emf = savedAsEmf("CCO");
        assertTrue(emf.getInt(80) > 0);
        assertEquals(emf.getInt(80), emf.getInt(100) / 1000.0, 1);
        assertEquals(emf.getInt(84), emf.getInt(104) / 1000.0, 1);
    }

    /** Save As Image's EMF of a structure in more than one colour deletes each pen and colour object that it makes. */
    @Test
    public void emfPictureDeletesEachObjectItMakes() throws Exception {
        ByteBuffer emf = savedAsEmf("CCO");
        java.util.Set<Integer> made = new java.util.TreeSet<>(), deleted = new java.util.TreeSet<>();
        for (int at = 0; at < emf.capacity(); at += emf.getInt(at + 4)) {
            if (emf.getInt(at) == 38 || emf.getInt(at) == 39) made.add(emf.getInt(at + 8));
            if (emf.getInt(at) == 40) deleted.add(emf.getInt(at + 8));
        }
        assertTrue(made.size() > 2);
        assertEquals(made, deleted);
    }

    /** Save As Image's EMF of a ring, whose bonds set a clip and then clear it, is written to its end. */
    @Test
    public void emfPictureOfARingIsWrittenWhole() throws Exception {
        ByteBuffer emf = savedAsEmf("C1CCCCC1");
        assertEquals(emf.capacity(), emf.getInt(48));
        assertEquals(14, emf.getInt(emf.capacity() - 20));
    }

    /** An ODG page holds one path a filled outline, styled with its colour, and is valid XML. */
    @Test
    public void odgContentHasStyledPaths() throws Exception {
        StringWriter text = new StringWriter();
        try (BufferedWriter out = new BufferedWriter(text)) {
            OdgGraphicsWriter writer = new OdgGraphicsWriter(out, new Rectangle(0, 0, 100, 50));
            writer.writeHeader();
            draw(writer.getDrawer());
            writer.writeTrailer();
        }
        org.jdom.Element root = XmlWriter.parse(text.toString());
        assertEquals("document-content", root.getName());
        assertTrue(text.toString().contains("draw:fill-color=\"#ff0000\""));
        assertTrue(text.toString().contains("draw:fill-color=\"#0000ff\""));
        assertEquals(2, text.toString().split("<draw:path ").length - 1);
    }

    /** A PICT picture of a drawing opens with the blank 512-byte file header, then its version 2 opcodes. */
    @Test
    public void pictFileHasItsHeader() throws Exception {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource("CO\n  test\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.5000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n  1  2  1  0\nM  END\n"));
        mol.getFragments();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageFormat.PICT.create().write(new BufferedOutputStream(bytes), mol.getAtoms(), mol.getBonds(), new ArrayList());
        ByteBuffer pict = ByteBuffer.wrap(bytes.toByteArray());
        for (int i = 0; i < 512; i++) {
            assertEquals(0, pict.get(i));
        }
        assertEquals(0x001102ff, pict.getInt(522));
    }

    /** Under a moved origin, a fill inside a clip, whether set by clip or by setClip, still reaches the PICT picture. */
    @Test
    public void pictFillInsideAClipIsWritten() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(bytes);
        Graphics2D g = new MacPictGraphics(out, new Rectangle(0, 0, 300, 300)).getDrawer();
        g.setColor(Color.RED);
        g.translate(100, 100);
        g.clip(new Rectangle(0, 0, 50, 50));
        out.flush();
        int before = bytes.size();
        g.fill(new Rectangle(10, 10, 20, 20));
        out.flush();
        assertTrue("clip", bytes.size() > before);
        g.setClip(new Rectangle(0, 0, 50, 50));
        before = bytes.size();
        g.fill(new Rectangle(10, 10, 20, 20));
        out.flush();
        assertTrue("setClip", bytes.size() > before);
    }
}
