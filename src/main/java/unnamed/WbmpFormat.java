/*
 * Reads and writes WBMP through the shared bitmap code, with useImageIO turned on. Every
 * preparation hook is empty and addSettings adds nothing, so the image is passed on exactly as
 * drawn.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

import org.apache.commons.imaging.ImageFormats;

public final class WbmpFormat extends BitmapWriter {

	public WbmpFormat() {
		super(ImageFormat.WBMP, ImageFormats.WBMP);
		// ImageIO's WBMP writer takes only one-bit images and writes nothing for others.
		useImageIO = true;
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
	protected final void prepareMetadata(IIOMetadata metadata) {}

	@Override
	protected final HashMap getImagingParams() {
		return null;
	}

	@Override
	public final void addSettings(ExportSettingsPanel dl) {}

}
