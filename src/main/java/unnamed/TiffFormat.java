/*
 * Reads and writes TIFF through the shared bitmap code, with the resolution option shown. The
 * resolution setting goes to both writing paths. prepareMetadata adds X and Y resolution tags and
 * an inch unit tag to the ImageIO metadata, and getImagingParams passes a matching pixel density
 * to Commons Imaging.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;

import org.apache.commons.imaging.ImageFormats;
import org.apache.commons.imaging.PixelDensity;

public final class TiffFormat extends BitmapWriter {

	public TiffFormat() {
		super(ImageFormat.TIFF, ImageFormats.TIFF);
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
		// Builds a TIFF directory from the existing metadata, so the new fields are added to
		// whatever it already holds.
		TIFFDirectory tiffDir = TIFFDirectory.createFromMetadata(metadata);
		BaselineTIFFTagSet baseline = BaselineTIFFTagSet.getInstance();
		TIFFTag tagX = baseline.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION);
		TIFFTag tagY = baseline.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION);
		TIFFTag tagUnit = baseline.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT);
		// A TIFF rational is stored as numerator and denominator, so a resolution of 300 is
		// written as 300/1.
		long[][] data = { { resolution.value, 1 } };
		TIFFField fieldX = new TIFFField(tagX, TIFFTag.TIFF_RATIONAL, 1, data);
		long[][] data2 = { { resolution.value, 1 } };
		TIFFField fieldY = new TIFFField(tagY, TIFFTag.TIFF_RATIONAL, 1, data2);
		TIFFField fieldUnit = new TIFFField(tagUnit, BaselineTIFFTagSet.RESOLUTION_UNIT_INCH);
		tiffDir.addTIFFField(fieldX);
		tiffDir.addTIFFField(fieldY);
		tiffDir.addTIFFField(fieldUnit);
		// The directory is turned back into metadata and merged into the standard tree under the
		// same format name.
		metadata.mergeTree("javax_imageio_1.0", tiffDir.getAsMetadata().getAsTree("javax_imageio_1.0"));
	}

	@Override
	protected final HashMap getImagingParams() {
		HashMap params = new HashMap();
		// The same value is used for both axes and counted per inch, which matches the unit tag
		// set in prepareMetadata.
		params.put("PIXEL_DENSITY", PixelDensity.createFromPixelsPerInch(resolution.value, resolution.value));
		return params;
	}

	@Override
	public final void addSettings(ExportSettingsPanel dl) {}

}
