/*
 * Bitmap writer for BMP. It passes the BMP format types to BitmapWriter and routes reading and
 * writing to readBitmap and writeTo. Its image, metadata and settings hooks do nothing, and
 * getImagingParams returns null.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

import org.apache.commons.imaging.ImageFormats;

public final class BmpWriter extends BitmapWriter {

	public BmpWriter() {
		super(ImageFormat.BMP, ImageFormats.BMP);
	}

	@Override
	public final void readImage(BufferedInputStream stream, String path, String filename) {
		readBitmap(stream, path, filename);
	}

	@Override
	public final void writeContent(BufferedOutputStream writer, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		writeTo(writer, atoms, bonds, shapes);
	}

	@Override
	protected final void prepareImage(BufferedImage image) {

	}

	@Override
	protected final void prepareMetadata(IIOMetadata im) {

	}

	@Override
	protected final HashMap getImagingParams() {
		return null;
	}

	@Override
	public final void addSettings(ExportSettingsPanel dialog) {

	}
}
