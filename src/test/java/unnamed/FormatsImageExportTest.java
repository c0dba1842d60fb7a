package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.commons.imaging.Imaging;
import org.junit.Test;

public class FormatsImageExportTest {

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

    /** Bytes that are no image are refused with the image reader's own error. */
    @Test
    public void damagedImageIsRefused() {
        try {
            ImageFormat.PNG.createReader().readImage(new BufferedInputStream(new ByteArrayInputStream("no image".getBytes())), null, "paste");
            fail();
        } catch (ImageReadException2 e) {
            assertTrue(e.getMessage().contains("paste"));
        }
    }
}
