/*
 * Reads and writes PPM through the shared bitmap code, using the Commons Imaging PPM format passed
 * to the constructor. Every preparation hook is empty and no settings are added, so the format
 * makes no changes of its own to pixels or metadata.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

import org.apache.commons.imaging.ImageFormats;

public final class PpmFormat extends BitmapWriter {

	public PpmFormat() {
		// Unlike PNG or TIFF, this constructor turns on no transparency or resolution option.
		super(ImageFormat.PPM, ImageFormats.PPM);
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
