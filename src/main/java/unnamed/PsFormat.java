package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;

/**
 * PS is supported in neither direction: readImage always throws ImageReadError and
 * writeContent always throws ImageFormatError.
 */
public final class PsFormat extends VectorWriter {
	public PsFormat(){
		super(ImageFormat.PS);
	}
	
	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) throws ImageReadError {
		throw new ImageReadError(inText);
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) throws ImageFormatError {
		throw new ImageFormatError(ImageFormat.PS);
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
	}
}
