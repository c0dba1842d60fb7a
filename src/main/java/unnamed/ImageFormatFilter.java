package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** For filtering saved images. */
final class ImageFormatFilter extends FileFilter {
	private ImageFormat format;
	private ImageSaveDialog dialog;

	ImageFormatFilter(ImageSaveDialog dialog, ImageFormat format) {
		this.dialog = dialog;
		this.format = format;
	}

	@Override
	public final boolean accept(File f) {
		boolean ret = f.isDirectory();
		String ext1 = FileUtil.getExtension(f.getName());
		// A directory always passes; a file passes only when the image format accepts its extension.
		if (format.getDescriptor().accepts(ext1)) {
			ret = true;
		}
		return ret;
	}

	@Override
	public final String getDescription() {
		// The label shown is the image format's description.
		return format.getDescriptor().getHtmlLabel();
	}
}
