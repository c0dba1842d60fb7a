package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;

/**
 * SWF is supported in neither direction: readImage always throws ImageReadError and
 * writeContent always throws ImageFormatError.
 */
public final class SwfFormat extends VectorWriter {
	public SwfFormat(){
		super(ImageFormat.SWF);
	}
	
	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) throws ImageReadError {
		throw new ImageReadError(inText);
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) throws ImageFormatError {
		throw new ImageFormatError(ImageFormat.SWF);
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
	}
}
