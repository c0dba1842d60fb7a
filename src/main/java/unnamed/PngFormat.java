/*
 * Reads and writes PNG through the shared bitmap code, with the transparency and resolution
 * options shown. prepareMetadata is the only hook that does any work. It puts a pixel size derived
 * from the resolution setting into the standard ImageIO metadata tree, with the same value for
 * both axes.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.apache.commons.imaging.ImageFormats;

public final class PngFormat extends BitmapWriter {

	public PngFormat() {
		super(ImageFormat.PNG, ImageFormats.PNG);
		showTransparency = true;
		showResolution = true;
	}

	@Override
	public final void readImage(BufferedInputStream bis, String filePath, String fileName) {
		readBitmap(bis, filePath, fileName);
	}
	
	@Override
	public final void writeContent(BufferedOutputStream bos, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		writeTo(bos, atoms, bonds, shapes);
	}

	@Override
	protected final void prepareImage(BufferedImage image) {}

	@Override
	protected final void prepareMetadata(IIOMetadata metadata) throws IIOInvalidTreeException {
		// specify resolution in png
		double dotsPerMeter = resolution.value / 10.0 / 2.54;
		IIOMetadataNode horiz = new IIOMetadataNode("HorizontalPixelSize");
		horiz.setAttribute("value", Double.toString(dotsPerMeter));
		IIOMetadataNode vert = new IIOMetadataNode("VerticalPixelSize");
		vert.setAttribute("value", Double.toString(dotsPerMeter));
		IIOMetadataNode dim = new IIOMetadataNode("Dimension");
		dim.appendChild(horiz);
		dim.appendChild(vert);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
		root.appendChild(dim);
		// mergeTree adds these nodes to the writer's existing standard-format metadata rather than
		// replacing it.
		metadata.mergeTree("javax_imageio_1.0", root);
	}

	@Override
	protected final HashMap getImagingParams() {
		return null;
	}

	@Override
	public final void addSettings(ExportSettingsPanel dl) {}

}
