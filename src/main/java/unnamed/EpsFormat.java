/*
 * Reads and writes EPS images that carry the program's document in a header comment. readImage
 * scans text lines until %%EndComments for the document line and parses it into metadata.
 * writeContent builds a PsWriter and may add that comment. It then writes the header, draws
 * through the writer's Graphics2D and writes the trailer, in that order.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import lombok.SneakyThrows;


public final class EpsFormat extends VectorWriter {

	public EpsFormat() {
		super(ImageFormat.EPS);
	}

	@Override
	@SneakyThrows
	public final void readImage(BufferedInputStream bis, String filePath, String fileName) {
		metadata = null;
		try (BufferedReader rin = new BufferedReader(new InputStreamReader(bis))) {
			String line;
			while ((line = rin.readLine()) != null) {
				// substring(14) removes the 14-character prefix, and each literal backslash-n pair
				// becomes a real newline again, so the whole document can sit on one header line.
				if (line.startsWith("%%ChemDoodle: ")) {
					metadata = new DocumentWriter();
					try (InputSource is = new InputSource(line.substring(14).replaceAll("\\\\n", "\n"))) {
						metadata.read(is);
					} catch (FormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only the first document line is used, and the scan also ends at
					// %%EndComments because header comments come before it.
					break;
				} else if (line.startsWith("%%EndComments"))
					break;
			}
		} catch (IOException io) {
			io.printStackTrace();
		}
		// metadata is set before parsing, so a document line that fails to parse still counts;
		// only a file without the line raises ImageReadError.
		if (metadata == null)
			throw new ImageReadError(fileName);
	}
	
	@Override
	public final void writeContent(BufferedOutputStream bos, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		// Text is written as UTF-8, and closing this writer also closes the stream passed in.
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(bos, "UTF-8"))) {
			Rectangle bounds = getImageBounds(atoms, bonds, shapes);
			PsWriter psWriter = new PsWriter(out, bounds);
			psWriter.setResolution(Preferences.imageBitmapResolution.value);
			// embed the document data as a header comment
			if (enabled && !LicenseChecker.heliumPresent) {
				psWriter.getHeaderComments().put("ChemDoodle", getMetadataText(atoms, bonds, shapes));
			}
			// The header is written after the comment is put in the map, so the comment is
			// included.
			psWriter.writeHeader();
			Graphics2D g = psWriter.getDrawer();
			drawWithWatermark(g, bounds, atoms, bonds, shapes);
			g.dispose();
			psWriter.writeTrailer();
		} catch (IOException io) {
			throw new UncheckedIOException(io);
		}
	}
	
	@Override
	public final void addSettings(ExportSettingsPanel dl) {}

}
