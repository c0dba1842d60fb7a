/*
 * Runs command-mode commands directly and checks what they print or write. ProgramInfo is set once
 * when no other class has set it. A shared helper points a command's output at a buffer, runs it
 * with an argument map keyed by option letter ("i" input, "o" output, "f" format) and returns the
 * printed text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The command mode's commands, run as CommandRunner runs them once the licence check has passed.
 */
public class AppCommandModeTest {

    @BeforeClass
    public static void program() {
        // Only fills it in when empty, so a ProgramInfo set by another test class is kept.
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
    }

    private static String run(OutputTask command, HashMap arguments) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer before the text is read.
        command.setOutput(new PrintStream(buffer, true));
        command.run(arguments);
        return buffer.toString();
    }

    @Test
    public void versionPrintsTheProductAndItsVersion() {
        // The trimmed output must be exactly the product name, " v" and the version.
        assertEquals(ProgramInfo.current.getProductName() + " v" + ProgramInfo.current.getVersion(),
                run(new VersionCommand(), new HashMap()).trim());
    }

    @Test
    public void file2imageWritesTheImageOfAMolFile() throws Exception {
        Path dir = Files.createTempDirectory("file2image");
        Path in = dir.resolve("ethanol.mol");
        // A V2000 molfile with three atoms and two bonds: C-C-O, single bonds 1-2 and 2-3.
        Files.writeString(in, "ethanol\n\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    0.8660    0.5000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.7321    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "  1  2  1  0\n  2  3  1  0\nM  END\n");
        Path out = dir.resolve("ethanol.png");
        HashMap arguments = new HashMap();
        arguments.put("i", in.toString());
        arguments.put("o", out.toString());
        arguments.put("f", "png");
        String printed = run(new FileToImageCommand(), arguments);
        // The printed output is the failure message, so any error the command reports shows up
        // there.
        assertTrue(printed, Files.size(out) > 0);
        assertTrue(javax.imageio.ImageIO.read(out.toFile()).getWidth() > 0);
    }

    /** A spectrum file's image draws the curve up to the plot's top, however tall its peak. */
    @Test
    public void file2imageDrawsASpectrumToItsPeak() throws Exception {
        Path dir = Files.createTempDirectory("file2image");
        StringBuilder jdx = new StringBuilder("##TITLE=peak\n##XYPOINTS=(XY..XY)\n");
        // A hundred points at height 5, apart from x 50 at 1000.
        for (int x = 0; x < 100; x++) jdx.append(x).append(", ").append(x == 50 ? 1000 : 5).append('\n');
        Files.writeString(dir.resolve("peak.jdx"), jdx + "##END=\n");
        HashMap arguments = new HashMap();
        arguments.put("i", dir.resolve("peak.jdx").toString());
        arguments.put("o", dir.resolve("peak.png").toString());
        arguments.put("f", "png");
        run(new FileToImageCommand(), arguments);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(dir.resolve("peak.png").toFile());
        boolean halfWay = false;
        // Scans the middle row of the image, starting a fifth of the way in.
        for (int x = image.getWidth() / 5; x < image.getWidth(); x++) {
            int pixel = image.getRGB(x, image.getHeight() / 2);
            // The top byte is alpha and the low byte is blue, so an opaque pixel with little blue
            // counts as drawn curve; only the line up to the peak crosses this row.
            halfWay |= pixel >>> 24 > 100 && (pixel & 0xff) < 128;
        }
        assertTrue(halfWay);
    }

    @Test
    public void file2imageReportsAMissingInputFile() {
        HashMap arguments = new HashMap();
        arguments.put("i", "/nonexistent/x.mol");
        // With no input file, the command prints this exact error with the path, and no image is
        // written.
        assertEquals("ERROR: File does not exist (/nonexistent/x.mol)", run(new FileToImageCommand(), arguments).trim());
    }
}
