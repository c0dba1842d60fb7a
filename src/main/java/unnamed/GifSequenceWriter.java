/*
 * Turns a series of rendered frames into an animated GIF through the first Image I/O writer
 * registered for the "gif" suffix. The constructor edits that writer's default image metadata
 * once, setting the frame delay, disposal and a looping extension, then opens a write sequence on
 * the stream. Every writeFrame reuses that single metadata object, so all frames share the delay
 * and the image type given here. close must follow the last frame to finish the sequence.
 */
package unnamed;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes frames of one image type into an animated GIF, each shown for the given delay, looping
 * or not. Closing ends the sequence; the caller closes the stream.
 */
public final class GifSequenceWriter implements AutoCloseable {

    /**
     * One writer, parameter set and metadata object are made in the constructor and shared by
     * every frame.
     */
    private final ImageWriter writer;
    private final ImageWriteParam param;
    private final IIOMetadata metadata;

    /**
     * @param imageType a BufferedImage type
     * @param delay the time a frame is shown, in milliseconds
     */
    public GifSequenceWriter(ImageOutputStream output, int imageType, int delay, boolean loop) throws IOException {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersBySuffix("gif");
        // If no GIF writer is installed, construction fails here and nothing is written to the
        // stream.
        if (!writers.hasNext()) {
            throw new IOException("No GIF writer");
        }
        writer = writers.next();
        param = writer.getDefaultWriteParam();
        metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromBufferedImageType(imageType), param);
        String format = metadata.getNativeMetadataFormatName();
        // The metadata is edited as a tree in the writer's native format, and the edits take
        // effect only when setFromTree writes the tree back below.
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);

        // Fetched or created by child; the delay set below is an example of integer division at
        // work: 250 ms gives 25 hundredths and 5 ms gives 0.
        IIOMetadataNode control = child(root, "GraphicControlExtension");
        control.setAttribute("disposalMethod", "none");
        control.setAttribute("userInputFlag", "FALSE");
        control.setAttribute("transparentColorFlag", "FALSE");
        // GIF counts the delay in hundredths of a second
        control.setAttribute("delayTime", Integer.toString(delay / 10));
        control.setAttribute("transparentColorIndex", "0");

        IIOMetadataNode application = new IIOMetadataNode("ApplicationExtension");
        application.setAttribute("applicationID", "NETSCAPE");
        application.setAttribute("authenticationCode", "2.0");
        // Netscape loop block: sub-block id 1, then a two-byte loop count, low byte first; a count
        // of 0 loops forever, while not looping stores 1.
        application.setUserObject(new byte[] { 1, (byte) (loop ? 0 : 1), 0 });
        child(root, "ApplicationExtensions").appendChild(application);

        metadata.setFromTree(format, root);
        writer.setOutput(output);
        // No stream metadata is supplied, so the writer's defaults are used for the file header.
        writer.prepareWriteSequence(null);
    }

    /**
     * Returns the first direct child whose name matches, ignoring case, or else appends a new
     * empty node, so callers can always set attributes on the result.
     */
    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }

    public void writeFrame(RenderedImage image) throws IOException {
        writer.writeToSequence(new IIOImage(image, null, metadata), param);
    }

    @Override
    public void close() throws IOException {
        // Completes the sequence begun in the constructor; nothing in the class starts a new one,
        // so each instance writes a single file.
        writer.endWriteSequence();
    }
}
