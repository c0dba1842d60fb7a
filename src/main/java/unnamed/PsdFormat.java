package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

import org.apache.commons.imaging.ImageFormats;

/**
 * Reading and writing go through the shared bitmap code, which hands PSD encoding to
 * writeImaging. PSD adds no pixel changes, metadata, imaging parameters or settings, so the other
 * hooks are empty.
 */
public final class PsdFormat extends BitmapWriter {

	/**
	 * Both the program's own format and the commons-imaging format are PSD.
	 */
	public PsdFormat() {
		super(ImageFormat.PSD, ImageFormats.PSD);
	}

	@Override
	public final void readImage(BufferedInputStream bis, String filePath, String fileName) {
		readBitmap(bis, filePath, fileName);
	}
	
	@Override
	public final void writeContent(BufferedOutputStream bos, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		writeTo(bos, atoms, bonds, shapes);
	}

	/**
	 * Commons Imaging reads PSD but can't write it, so the flattened RGB image is written here:
	 * the header, empty colour-mode, resource and layer sections, then raw planar R, G, B rows.
	 */
	@Override
	protected final void writeImaging(BufferedImage img, OutputStream output) throws IOException {
		DataOutputStream out = new DataOutputStream(output);
		out.writeBytes("8BPS");
		out.writeShort(1);
		out.write(new byte[6]);
		out.writeShort(3);
		out.writeInt(img.getHeight());
		out.writeInt(img.getWidth());
		out.writeShort(8);
		out.writeShort(3);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		for (int shift = 16; shift >= 0; shift -= 8) {
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					out.write(img.getRGB(x, y) >> shift);
				}
			}
		}
		out.flush();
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
