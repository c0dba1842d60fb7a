/*
 * Reads and writes GIF through the shared bitmap code, with useImageIO and showTransparency turned
 * on. GIF stores only on/off transparency. So before writing, prepareImage can blend
 * semi-transparent pixels onto white, chosen by a setting shown in addSettings. The metadata and
 * imaging-parameter hooks add nothing.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOMetadata;

import org.apache.commons.imaging.ImageFormats;

public final class GifFormat extends BitmapWriter {

	/**
	 * Per-instance setting taken from the preference through duplicate(); the check box in
	 * addSettings is bound to it.
	 */
	private BooleanSetting mergeSemiTransparent = Preferences.imagesGifSemiTransparentToWhite.duplicate();

	public GifFormat() {
		super(ImageFormat.GIF, ImageFormats.GIF);
		useImageIO = true;
		showTransparency = true;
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
	protected final void prepareImage(BufferedImage image) {
		// Pixels change only when transparency is on and merging is chosen.
		if (transparency.value && mergeSemiTransparent.value) {
			for (int i = 0; i < image.getHeight(); i++) {
				// Works one row at a time; with a single row, the scansize argument only affects
				// the offsets of later rows.
				int[] pixels = image.getRGB(0, i, image.getWidth(), 1, null, 0, image.getWidth() << 2);
				for (int j = 0; j < pixels.length; j++) {
					int rgba = pixels[j];
					// alpha is the top byte, from 0 to 255. Each channel becomes (c*alpha +
					// 255*(255-alpha))/255; for example, red 200 at alpha 128 gives
					// (25600+32385)/255 = 227.
					int alpha = rgba >>> 24;
					// Fully opaque and fully clear pixels are kept as they are, since GIF can
					// store both. Semi-transparent pixels are blended with white and made
					// opaque.
					if (alpha != 255 && alpha != 0) {
						// replace with the colour blended over white, made opaque
						pixels[j] = new Color(((rgba >> 16 & 0xFF) * alpha + 255 * (255 - alpha)) / 255, ((rgba >> 8 & 0xFF) * alpha + 255 * (255 - alpha)) / 255, ((rgba & 0xFF) * alpha + 255 * (255 - alpha)) / 255, 255).getRGB();
					}
				}
				// The changed row is written back before the next row is read.
				image.setRGB(0, i, image.getWidth(), 1, pixels, 0, image.getWidth() << 2);
			}
		}
	}

	@Override
	protected final void prepareMetadata(IIOMetadata metadata) {}

	@Override
	protected final HashMap getImagingParams() {
		return null;
	}

	@Override
	public final void addSettings(ExportSettingsPanel dl) {
		dl.addSection("GIF Options");
		dl.addLabeledComponent("Semi-transparent Pixel Merge", new CheckBoxPanel(mergeSemiTransparent, ""));
		dl.addIndentedNote("GIF images only support binary transparency, so " + ProgramInfo.current.getProductName() + " will merge all semi-transparent pixels with white. Otherwise, all semi-transparent pixels will be dropped, unless you select a <strong>Monochrome</strong> color space or disable <strong>Transparency</strong>.");
	}

}
