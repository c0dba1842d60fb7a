package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.imaging.Imaging;
import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsImageExportTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /** Each bitmap format writes the drawing's image so that a reader gets its size back. */
    @Test
    public void bitmapsAreWritten() throws Exception {
        for (ImageFormat format : new ImageFormat[] { ImageFormat.PNG, ImageFormat.GIF, ImageFormat.BMP, ImageFormat.JPG,
                ImageFormat.TIFF, ImageFormat.PPM, ImageFormat.WBMP }) {
            OutputWriter writer = format.create();
            writer.setImage(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            writer.write(new BufferedOutputStream(bytes), new ArrayList(), new ArrayList(), new ArrayList());
            BufferedImage back = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
            if (back == null) {
                back = Imaging.getBufferedImage(bytes.toByteArray());
            }
            assertEquals(format.toString(), 30, back.getWidth());
            assertEquals(format.toString(), 20, back.getHeight());
        }
    }

    /** A GIF with transparency on merges a semi-transparent pixel with white, keeping its colour. */
    @Test
    public void gifMergesSemiTransparentPixelsWithWhite() throws Exception {
        BitmapWriter writer = (BitmapWriter) ImageFormat.GIF.create();
        writer.transparency.value = true;
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        // red at a quarter alpha
        image.setRGB(0, 0, 0x40ff0000);
        writer.setImage(image);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writer.write(new BufferedOutputStream(bytes), new ArrayList(), new ArrayList(), new ArrayList());
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(0xffffbfbf, back.getRGB(0, 0));
    }

    /** Bytes that are no image are refused with the image reader's own error. */
    @Test
    public void damagedImageIsRefused() throws Exception {
        try {
            ImageFormat.PNG.createReader().readImage(new BufferedInputStream(new ByteArrayInputStream("no image".getBytes())), null, "paste");
            fail();
        } catch (ImageReadError e) {
            assertTrue(e.getMessage().contains("paste"));
        }
    }

    /** A PDF that carries no document of its own, as other programs write it, is imported as a picture of its first page. */
    @Test
    public void pdfWithoutDocumentIsImportedAsAPicture() throws Exception {
        Document3 mol = FileFormat.SMILES.newDocument();
        mol.read(new InputSource("CCO"));
        OutputWriter writer = ImageFormat.PDF.create();
        writer.enabled = false;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writer.write(new BufferedOutputStream(bytes), mol.getAtoms(), mol.getBonds(), new ArrayList());
        OutputWriter reader = ImageFormat.PDF.createReader();
        reader.readImage(new BufferedInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, "paste");
        assertTrue(reader.getImageData() instanceof PdfShape);
    }

    /** An SVG whose generator comment holds no readable document is imported as a picture. */
    @Test
    public void svgWithUnreadableDocumentIsImportedAsAPicture() throws Exception {
        Path svg = Files.createTempFile("drawing", ".svg");
        Files.write(svg, ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\"><!--Generated in "
                + new Viewer3DInfo().getProductName() + " 9.1.0: AAAA--><rect width=\"20\" height=\"10\"/></svg>").getBytes());
        OutputWriter reader = ImageFormat.SVG.createReader();
        try (BufferedInputStream in = new BufferedInputStream(Files.newInputStream(svg))) {
            reader.readImage(in, svg.toString(), "drawing.svg");
        }
        assertTrue(reader.getImageData() instanceof SvgElement);
    }

    /**
     * The headless file-to-image command draws a structure file in each image and vector format
     * that has a writer; PostScript and Flash have none and are reported.
     */
    @Test
    public void structureFileIsDrawnInEachFormat() throws Exception {
        Path dir = Files.createTempDirectory("file2image");
        Path in = dir.resolve("ethanol.mol");
        Files.write(in, ("ethanol\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    2.2500    1.2990    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n  1  2  1  0\n  2  3  1  0\nM  END\n").getBytes());
        String[][] expected = { { "png", "\u0089PNG" }, { "gif", "GIF8" }, { "bmp", "BM" }, { "tif", "MM" }, { "ppm", "P6" }, { "psd", "8BPS" },
                { "pdf", "%PDF" }, { "eps", "%!PS-Adobe" }, { "svg", "<?xml" }, { "odg", "PK" }, { "emf", "\u0001\u0000\u0000\u0000" },
                { "ps", null }, { "swf", null } };
        for (String[] format : expected) {
            Path out = dir.resolve("ethanol." + format[0]);
            HashMap arguments = new HashMap();
            arguments.put("i", in.toString());
            arguments.put("o", out.toString());
            arguments.put("f", format[0]);
            ByteArrayOutputStream messages = new ByteArrayOutputStream();
            FileToImageCommand command = new FileToImageCommand();
            command.setOutput(new PrintStream(messages, true));
            command.run(arguments);
            String header = new String(Files.readAllBytes(out), "ISO-8859-1");
            if (format[1] == null) {
                assertTrue(format[0], messages.toString().startsWith("ERROR"));
            } else {
                assertTrue(format[0] + ": " + messages, messages.toString().startsWith("SUCCESS"));
                assertTrue(format[0], header.startsWith(format[1]) && header.length() > 200);
            }
        }
        // the hydroxyl label at the top edge is inside the picture: no ink on its edges above the caption
        BufferedImage png = ImageIO.read(dir.resolve("ethanol.png").toFile());
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight() - 20; y++) {
                boolean edge = x == 0 || y == 0 || x == png.getWidth() - 1;
                assertTrue(x + "," + y, !edge || (png.getRGB(x, y) & 0xff) > 150);
            }
        }
    }

    /** Without a licence an exported drawing carries the trial caption below it. */
    @Test
    public void unlicensedExportCarriesTrialMark() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource("ethanol\n  test\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.5000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n  1  2  1  0\nM  END\n"));
        mol.getFragments();
        int[] heights = new int[2];
        for (int i = 0; i < 2; i++) {
            OutputWriter writer = ImageFormat.PNG.create();
            if (i == 1) {
                writer.setTrial(false);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            writer.write(new BufferedOutputStream(bytes), mol.getAtoms(), mol.getBonds(), new ArrayList());
            heights[i] = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray())).getHeight();
        }
        assertTrue(heights[0] > heights[1]);
    }

    /**
     * Save As Image writes each format behind its output settings dialog; PostScript and Flash
     * refuse, and a PSD file reads back with the bitmap's size and pixels.
     */
    @Test
    public void saveAsImageWritesEachFormat() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsMenuTest.chain(app, 3);
        Path dir = Files.createTempDirectory("saveAsImage");
        Thread user = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof OutputSettingsDialog && window.isShowing()) {
                        EventQueue.invokeLater(((OutputSettingsDialog) window).getRootPane().getDefaultButton()::doClick);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        user.start();
        List<ImageFormat> refused = new ArrayList<>();
        try {
            for (ImageFormat format : ImageFormat.values()) {
                if (!format.isAvailable()) {
                    continue;
                }
                Path file = dir.resolve("drawing." + format.getFileType().getDefaultExtension());
                try {
                    new SaveAsImageAction(app, false).write(format, file);
                    assertTrue(format.toString(), Files.size(file) > 100);
                } catch (ImageFormatError e) {
                    refused.add(format);
                }
            }
        } finally {
            user.interrupt();
        }
        assertEquals(Arrays.asList(ImageFormat.PS, ImageFormat.SWF), refused);
        BufferedImage bmp = ImageIO.read(dir.resolve("drawing.bmp").toFile());
        BufferedImage psd = Imaging.getBufferedImage(dir.resolve("drawing.psd").toFile());
        int w = bmp.getWidth(), h = bmp.getHeight();
        assertEquals(w, psd.getWidth());
        assertEquals(h, psd.getHeight());
        assertArrayEquals(bmp.getRGB(0, 0, w, h, null, 0, w), psd.getRGB(0, 0, w, h, null, 0, w));
    }

    /** Save As Image in ODG onto a full disk fails, rather than leaving a cut archive as saved. */
    @Test
    public void odgOnAFullDiskFails() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsMenuTest.chain(app, 3);
        try {
            new SaveAsImageAction(app, false).write(ImageFormat.ODG, Paths.get("/dev/full"));
            fail();
        } catch (UncheckedIOException expected) {
        }
    }
}
