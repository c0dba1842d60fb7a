/*
 * Bitmap format that passes null as the Commons Imaging format and leaves every preparation hook
 * empty. Reading and writing go straight to the shared bitmap code. The no-argument form uses
 * ImageFormat.RAW, and the other takes any given ImageFormat.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

public final class RawFormat extends BitmapWriter {

	public RawFormat() {
		// null is passed as the Commons Imaging format, the same as in the other constructor.
		super(ImageFormat.RAW, null);
	}

	/** A format that ImageIO writes alone, such as JPEG. */
	public RawFormat(ImageFormat format) {
		super(format, null);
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
