package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** For filtering saved files. */
final class DialogFormatFilter extends FileFilter {
	private FileFormat format;
	private FilterSaveDialog dialog;

	DialogFormatFilter(FilterSaveDialog dialog, FileFormat descriptor) {
		this.dialog = dialog;
		this.format = descriptor;
	}

	@Override
	public final boolean accept(File f) {
		boolean ret = f.isDirectory();
		// A directory always passes; a file passes only when the format accepts its extension.
		String ext1 = FileUtil.getExtension(f.getName());
		if (format.getDescriptor().accepts(ext1)) {
			ret = true;
		}
		return ret;
	}

	@Override
	public final String getDescription() {
		// The label shown is the format's description.
		return format.getDescriptor().getHtmlLabel();
	}
}
